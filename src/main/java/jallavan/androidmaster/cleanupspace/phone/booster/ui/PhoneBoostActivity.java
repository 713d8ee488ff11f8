/*
 * Runs the phone-boost screen. onCreate looks up views, wires clicks and schedules a DelayedTask.
 * When coreServiceConnection connects, CoreService runs its clean task and reports each scanned
 * package and then the final process list back through the CacheCleanCallback methods. onFinish
 * keeps the non-system apps other than this one, fills appInfoList and selectedItems, sums their
 * memory and schedules another DelayedTask five to seven seconds later. Tapping boost starts a
 * three-second ValueAnimator that hands over to BoostEndListener, while onBackPressed and
 * onDestroy strip that animator's listeners and release handlers, billing and the service binding.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui;

import app.ads.UtilsKt;
import ac.AppUtils;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dev.bytes.adsmanager.ADUnitPlacements;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import dots.animation.textview.TextAndAnimationView;

import e.EventBus;

import app.billing.BillingHelper;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import j4.DelayedRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import pb.ConsumeClickListener;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.service.CoreService;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.PulsatorLayout;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RadarView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

import qb.RunningAppsAdapter;

import model.AppProcessInfo;

import t3.NativeAdLoader;

import app.prefs.PreferenceStore;

import ub.MemoryEvent;

import wb.AppListEntry;

import kotlinx.coroutines.Job;
import ya.MemoryChecker;

import jallavan.androidmaster.cleanupspace.phone.booster.service.CleanerService.ScanTask;

import zb.BillingCallback;
import zb.NativeAdCallback;
import zb.DelayedTask;
import zb.BoostEndListener;
import zb.ProgressUpdateListener;

/**
 * One instance receives service callbacks, clicks from every wired view and rating changes, so all
 * shared fields below are read and written from these entry points.
 */
public class PhoneBoostActivity extends BaseActivity implements View.OnClickListener, CoreService.CacheCleanCallback, LifecycleObserver, BaseRatingBar.OnRatingChangeListener {
    public TextView ramUsedText, usedSizeSuffixText, totalRamText, newProgressText, boostingAppsText, boostingText, optimizedMemoryCompleteText
            , percentOptimizeCompleteText,cpuOptimizeText,cpuOptimizeSmallText
            ,cpuOptimizeTinyText,exBoostingText,exBoostingSmallText;
    public Group boostingTopGroup, ramPercentGroup;
    public ConstraintLayout junkSuggestionLayout, antivirusSuggestionLayout, proSuggestionLayout, boostSuggestionLayout, batterySuggestionLayout
            , appManagerSuggestionLayout, boostCompleteLayout, boostLayoutParent,
            boostingLayout, boostScrollLayout, boostingCompleteLayout, scanningLayout;
    public Button boostButton, proButton, boostoButton, boostomButton, boostomjButton;
    public FrameLayout boostingAdContainer, boostCompleteAdContainer,exBoostingAdContainer;
    public PulsatorLayout scanningPulseView, completePulseView;
    public CheckView exCheckTickView, exCompleteCheckTickView;
    public ImageView boostCompleteBackButton,exScanningBackButton;
    public ProgressBar loadingProgressBar;
    public SmoothCheckBox selectAllCheckBox;
    public ImageView scanningBackButton, boostBackButton, blinkImage;
    public TextAndAnimationView scanningDotsView;
    public RingProgressBar ringProgressBar;
    public RecyclerView listView;
    public View selectAllView;
    public LottieAnimationView lottieAnimation;
    public Dialog dialog;
    public ScaleRatingBar ratingBar;
    public ImageView feedbackEmojiView;
    public TextView feedbackText;
    public ImageView laterButton;
    /**
     * Refreshed from the "rate_us_dilog" preference on every onResume.
     */
    public boolean isRateUsShown = false;
    public String lastQuery = "";
    public ValueAnimator progressAnimator;
    public String lastMessage = "";
    public double totalPercent = 0;
    public String statusText = "";
    public long lastUpdateTime = 0;
    public boolean isFeedbackNegative = false;
    /**
     * Holds the apps kept by onFinish, in the order CoreService delivered them; the indexes stored
     * in selectedItems are positions in this list.
     */
    public ArrayList<AppProcessInfo> appInfoList = new ArrayList<AppProcessInfo>();

    /**
     * Its check in onCreate decides whether the radar animates or stays stopped.
     */
    public MemoryChecker memoryChecker = new MemoryChecker(2);

    /**
     * Apps chosen for boosting; the boost button refuses to start while this is empty, and
     * select-all switches it between empty and every app.
     */
    public ArrayList<AppListEntry> selectedItems = new ArrayList<>();
    public RadarView radarView = null;
    public int selectedCount = 0;
    public String lastState = "";
    public int scanProgress = 0;
    public boolean isBoostRunning;
    public RunningAppsAdapter scanHelper;
    public Job interstitialAd;

    public static final int ZERO_VALUE = 0;
    public Long startTimeMillis = 0L;

    public CheckView checkTickView;
    public CheckView completeCheckTickView;

    public BillingHelper removeAdsManager = null;

    public Context context;
    /**
     * Chosen once per instance: nextInt(3) yields 0, 1 or 2, so the value is 5, 6 or 7, and
     * onFinish waits that many seconds, e.g. 6 gives 6000 ms.
     */
    public final int delaySeconds = new Random().nextInt(3) + 5;
    /**
     * totalMemorySize is reset to 0 and re-summed from each kept app's memory on every onFinish.
     */
    public long totalMemorySize, elapsedTime;
    public ScanTask asyncTask;
    public double ramUsedPercent;
    /**
     * Replaced on every blink-animation repeat; onDestroy clears the queue of the latest instance.
     */
    public Handler handler;
    public Animation blinkAnimation;
    public Runnable pendingRunnable;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; onDestroy uses that to
     * decide whether to try unbinding.
     */
    public CoreService coreService;
    public ServiceConnection coreServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast requires the binder to be CoreService's local binder; any other IBinder
            // throws ClassCastException here.
            CoreService.CacheLocalBinder binder = (CoreService.CacheLocalBinder) service;
            coreService = binder.getService();
            // The callback is registered before startCleanTask so that reports from the task reach
            // this activity from its first event.
            coreService.callback = PhoneBoostActivity.this;
            coreService.startCleanTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clearing the callback first stops the service from holding a reference to this
            // activity once the link is gone.
            coreService.callback = null;
            coreService = null;
        }
    };


    /**
     * Returns the screen to the scanning state and loads a native ad for it. Apart from
     * exBoostingAdContainer, it uses views assigned in onCreate, so calling it before onCreate has
     * run throws NullPointerException.
     */
    public final void resetScanningState() {
        // Reset UI to initial state before starting
        exBoostingAdContainer = (FrameLayout) findViewById(R.id.ex_ad_view_boosting);

        // The premium flag defaults to false, so a missing preference counts as non-premium and
        // the ad loads whenever the network is connected.
        if (!PreferenceStore.getInstance(this).getPreferences().getBoolean("is_premium", false) && UtilsKt.isNetworkConnected(this)) {
            NativeAdLoader.load(this, exBoostingAdContainer, R.layout.ad_native_scanning_layout,
                    ADUnitPlacements.BOS_NATIVE, new NativeAdCallback(this, 5), null, null);
        }

        // Reset scanning views
        boostButton.setVisibility(View.GONE);
        ringProgressBar.setProgress(0);
        newProgressText.setVisibility(View.GONE);
        boostingLayout.setVisibility(View.VISIBLE);
        boostingCompleteLayout.setVisibility(View.VISIBLE);
        boostingTopGroup.setVisibility(View.GONE);
        ramPercentGroup.setVisibility(View.GONE);
        boostingText.setVisibility(View.GONE);
        scanningLayout.setVisibility(View.GONE);
        // Leaves the tick unchecked, so a later pass starts from the same state.
        exCheckTickView.uncheck();

        // Hide ad containers
        scanningAdContainer.setVisibility(View.GONE);
    }

    /**
     * Assigned in onCreate and hidden again by resetScanningState.
     */
    public FrameLayout scanningAdContainer;

    /**
     * The start of the clean task needs no UI change here; progress arrives through
     * onPackageScanned and onFinish.
     */
    @Override
    public void onStart(Context context) {
    }



    @Override
    public void onPackageScanned(Context context, final String name) {
        // Posting to the view queues the DelayedRunnable on its UI thread, whichever thread the
        // service calls from; the runnable carries the scanned package name.
        boostingAppsText.post(new DelayedRunnable(this,name));
    }

    @Override
    public void onFinish(final Context context, final List<AppProcessInfo> appList) {
        loadingProgressBar.setVisibility(View.GONE);
        // Both the list and the memory total restart from empty, so a repeated onFinish does not
        // add onto an earlier total.
        appInfoList.clear();
        totalMemorySize = 0;
        final ArrayList<AppProcessInfo> shuffledList = new ArrayList<>();
        int i = 0;
        for (AppProcessInfo appProcessInfo : appList) {
            // System processes and this app are skipped, and i advances only for kept apps, so
            // each entry's index equals its position in appInfoList: for [system, A, this app, B],
            // A gets 0, B gets 1 and totalMemorySize is A.memory + B.memory.
            if (!appProcessInfo.isSystem && !appProcessInfo.packageName.equals(this.getPackageName())) {
                appInfoList.add(appProcessInfo);
                // Every kept app starts selected, which matches the select-all box being checked
                // below.
                selectedItems.add(new AppListEntry(appProcessInfo.processName, i));
                totalMemorySize = totalMemorySize + appProcessInfo.memory;
                i = i + 1;
            }
        }
        // shuffledList is a separate copy, so shuffling it for the blink effect never reorders
        // appInfoList or breaks the stored indexes.
        shuffledList.addAll(appInfoList);
        blinkImage.setVisibility(View.VISIBLE);

        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Three or more apps reshuffle the copy and post a DelayedRunnable 10 ms later on
                // each repeat; exactly one app shows its icon; zero or two apps leave the image
                // unchanged.
                if (appInfoList.size() >= 3) {
                    Collections.shuffle(shuffledList);
                    // Each repeat replaces handler and pendingRunnable with fresh instances.
                    handler = new Handler();
                    pendingRunnable = new DelayedRunnable(PhoneBoostActivity.this, shuffledList);
                    handler.postDelayed(pendingRunnable, 10);
                } else if (appInfoList.size() == 1) {
                    Glide.with(context).load(appInfoList.get(0).icon).into(blinkImage);
                }
            }
        });

        // Refreshes the list after appInfoList has been rebuilt.
        scanHelper.notifyDataSetChanged();
        selectAllCheckBox.setChecked(true);

        // Runs DelayedTask with code 0 after delaySeconds * 1000L ms; the long literal keeps the
        // multiplication in long arithmetic.
        new Handler().postDelayed(new DelayedTask(this, 0), delaySeconds * 1000L);
    }



    @Override
    public void onBackPressed() {
        // The radar stops before the animator is torn down and the back handling runs.
        radarView.stop();

        // Listeners are removed before cancel() because cancel() still delivers onAnimationCancel
        // and onAnimationEnd to any attached listener. Removing them first keeps
        // BoostEndListener's end logic from running while the screen is being left.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        // Back navigation is delegated to AppUtils.handleBack after the animations are stopped.
        AppUtils.handleBack(this);
    }



    @Override
    public void onClick(View v) {
        // Several views share one action, so they are matched together by identity against the
        // stored fields.
        if (v == scanningBackButton || v == exScanningBackButton) {
            onBackPressed();
        } else if (v == junkSuggestionLayout || v == boostomjButton) {
            // Each navigation runs only when UtilsKt.isActionAllowed agrees, and is ignored
            // otherwise; finish() after startActivity removes this screen, so backing out of the
            // new screen does not return here.
            if (UtilsKt.isActionAllowed()) {
                Intent intent = new Intent(this, RubbishCleanActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (v == antivirusSuggestionLayout) {
            if (UtilsKt.isActionAllowed()) {
                Intent intent = new Intent(this, AntivirusScanActivity.class);
                intent.putExtra("come_start_time", System.currentTimeMillis());
                intent.putExtra("FROM", "hiboard_click");
                intent.putExtra("needscan", true);
                intent.putExtra("come_from", "button");
                intent.putExtra("come_start_time", System.currentTimeMillis());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } else if (v == proSuggestionLayout || v == proButton) {
            // The purchase is not gated by isActionAllowed and uses the same "remove_ads" product
            // id that onCreate registers with BillingHelper.
            removeAdsManager.launchPurchase(this, "remove_ads");
        } else if (v == batterySuggestionLayout || v == boostoButton) {
            if (UtilsKt.isActionAllowed()) {
                Intent intent = new Intent(this, BatterySavingActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (v == appManagerSuggestionLayout || v == boostomButton) {
            if (UtilsKt.isActionAllowed()) {
                Intent intent = new Intent(this, SoftwareManageActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (v == boostButton) {
            // With nothing selected only a toast is shown and the screen stays as it is.
            if (!(selectedItems.size() > 0)) {
                Toast.makeText(this, R.string.no_app_selected, Toast.LENGTH_SHORT).show();
            } else {
                Window window = this.getWindow();
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
                boostButton.setVisibility(View.GONE);

                boostingLayout.setVisibility(View.VISIBLE);
                // The ring runs from 0 to 3000 and the duration is read from the same max, so it
                // always lasts max milliseconds: 3000 ms here, and changing the max changes the
                // duration too.
                ringProgressBar.setMax(3000);
                progressAnimator = ValueAnimator.ofInt(0, ringProgressBar.getMax());
                progressAnimator.setDuration(ringProgressBar.getMax());
                progressAnimator.addUpdateListener(new ProgressUpdateListener(ringProgressBar, newProgressText));
                // BoostEndListener takes over once the animation ends; onBackPressed and onDestroy
                // remove it before cancelling, so it does not fire when the screen is left.
                progressAnimator.addListener(new BoostEndListener(this));
                progressAnimator.start();
            }
        } else if (v == boostBackButton) {
            onBackPressed();
        } else if (v == boostCompleteBackButton) {
            onBackPressed();
        } else if (v == selectAllCheckBox || v == selectAllView) {
            // Unchecking empties the selection and posts MemoryEvent(false); checking posts
            // MemoryEvent(true) and rebuilds one entry per app using the same index scheme as
            // onFinish.
            if (selectAllCheckBox.isChecked()) {
                if (selectedItems.size() != 0) {
                    selectedItems.clear();
                }
                EventBus.getInstance().getDispatcher().post(new MemoryEvent(false, "MemoryActivity"));
                selectAllCheckBox.setChecked(false);
            } else {
                selectAllCheckBox.setChecked(true);
                EventBus.getInstance().getDispatcher().post(new MemoryEvent(true, "MemoryActivity"));
                // Clearing before the loop keeps each app from being added twice when the
                // selection was not empty.
                selectedItems.clear();
                for (int i = 0; i < appInfoList.size(); i++) {
                    selectedItems.add(new AppListEntry(appInfoList.get(i).processName, i));
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen stays on while scanning and boosting run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_phone_boost);
        context = this;


        // The billing helper is built for the single "remove_ads" product that the pro buttons
        // purchase.
        removeAdsManager = new BillingHelper(this, new ArrayList<>(Collections.singletonList("remove_ads")));
        removeAdsManager.setListener(new BillingCallback(this));


        radarView = findViewById(R.id.radarView);
        scanningAdContainer = findViewById(R.id.ad_view_scanning);
        scanningPulseView = findViewById(R.id.ex_pulseview);
        completePulseView = findViewById(R.id.ex_pulseview_complete);
        exBoostingText = findViewById(R.id.ex_tv_boosting);
        exBoostingSmallText = findViewById(R.id.ex_tv_boosting_small);
        // A TextView must be selected to marquee-scroll when its layout sets ellipsize to marquee.
        exBoostingText.setSelected(true);
        exBoostingSmallText.setSelected(true);
        exCheckTickView = findViewById(R.id.ex_check_tick);
        exCompleteCheckTickView = findViewById(R.id.ex_check_tick_complete);
        exScanningBackButton = findViewById(R.id.ex_scanning_back_btn);
        boostingCompleteLayout = findViewById(R.id.cl_boosting_complete_layout);
        exScanningBackButton.setOnClickListener(this);

        scanningLayout = findViewById(R.id.cl_scanning_layout);
        TextView toolbarTop = findViewById(R.id.header_title);
        boostLayoutParent = findViewById(R.id.cl_boost_layout_parent);
        boostingLayout = findViewById(R.id.cl_boosting_layout);
        PulsatorLayout scanningPulsator = findViewById(R.id.pulseview);
        boostScrollLayout = findViewById(R.id.sv_boost_scroll);
        boostButton = findViewById(R.id.btn_boost);
        scanningBackButton = findViewById(R.id.scanning_back_btn);
        boostBackButton = findViewById(R.id.iv_boost_back);
        ramUsedText = findViewById(R.id.tv_ram_used);
        usedSizeSuffixText = findViewById(R.id.tv_used_size_suffix);
        totalRamText = findViewById(R.id.tv_total_ram);
        listView = findViewById(R.id.listview);
        selectAllCheckBox = findViewById(R.id.radioButton);
        selectAllView = findViewById(R.id.view_radioButton);
        loadingProgressBar = findViewById(R.id.pb_loading);
        TextView percentOptimizeText = findViewById(R.id.tv_percent_optimize);
        percentOptimizeText.setSelected(true);
        TextView optimized_memoryText = findViewById(R.id.tv_optimized_memory);
        ringProgressBar = findViewById(R.id.progress_bar_1);
        boostingText = findViewById(R.id.tv_boosting);
        checkTickView = findViewById(R.id.check_tick);
        newProgressText = findViewById(R.id.tv_new_progress);
        ImageView boosterProgressBar = findViewById(R.id.ring_progress_background);
        boostingAppsText = findViewById(R.id.tv_boosting_apps);
        scanningDotsView = findViewById(R.id.tv_scanning_dots);
        boostCompleteLayout = findViewById(R.id.cl_boost_complete_layout);
        boostCompleteBackButton = findViewById(R.id.boost_complete_back);
        TextView newProgressCompleteText = findViewById(R.id.tv_new_progress_complete);
        optimizedMemoryCompleteText = findViewById(R.id.tv_optimized_memory_complete);
        percentOptimizeCompleteText = findViewById(R.id.tv_percent_optimize_complete);
        optimizedMemoryCompleteText.setSelected(true);
        percentOptimizeCompleteText.setSelected(true);

        ImageView boosterProgressBarComplete = findViewById(R.id.ring_progress_background_complete);
        completeCheckTickView = findViewById(R.id.check_tick_complete);
        RingProgressBar ringProgressBarComplete = findViewById(R.id.progress_bar_1_complete);
        PulsatorLayout completePulsatorLayout = findViewById(R.id.pulseview_complete);
        boostingTopGroup = findViewById(R.id.boosting_top_group);
        ramPercentGroup = findViewById(R.id.ram_percent_group);

        blinkImage = findViewById(R.id.iv_blink_large);

        junkSuggestionLayout = findViewById(R.id.cl_suggestion_junk);
        antivirusSuggestionLayout = findViewById(R.id.cl_suggestion_antivirus);
        proSuggestionLayout = findViewById(R.id.cl_suggestion_pro);
        boostSuggestionLayout = findViewById(R.id.cl_suggestion_boost);
        batterySuggestionLayout = findViewById(R.id.cl_suggestion_battery);
        appManagerSuggestionLayout = findViewById(R.id.cl_suggestion_appmanager);

        proButton = findViewById(R.id.btn_pro);
        boostoButton = findViewById(R.id.btn_boosto);
        boostomButton = findViewById(R.id.btn_boostom);
        boostomjButton = findViewById(R.id.btn_boostomj);

        cpuOptimizeText = findViewById(R.id.textView3optimize_cpu2o);
        cpuOptimizeSmallText = findViewById(R.id.textView3optimize_cpu2om);
        cpuOptimizeTinyText = findViewById(R.id.textView3optimize_cpu2omj);

        boostingAdContainer = findViewById(R.id.ad_view_boosting);
        boostCompleteAdContainer = findViewById(R.id.ad_view_boost_complete);

        // When the memory check fails, the radar is stopped explicitly instead of being left in
        // its default state.
        if (memoryChecker.check(context)) {
            radarView.start();
        } else {
            radarView.stop();
        }

        boostingCompleteLayout.setOnClickListener(ConsumeClickListener.INSTANCE);
        selectAllCheckBox.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        scanningBackButton.setOnClickListener(this);
        boostBackButton.setOnClickListener(this);
        boostButton.setOnClickListener(this);
        junkSuggestionLayout.setOnClickListener(this);
        proSuggestionLayout.setOnClickListener(this);
        antivirusSuggestionLayout.setOnClickListener(this);
        batterySuggestionLayout.setOnClickListener(this);
        appManagerSuggestionLayout.setOnClickListener(this);

        // Junk and battery suggestions are hidden when AppUtils reports that action as done
        // recently under the "junkClearedTime" or "hybernateTime" key.
        boolean junkCleared = AppUtils.isDoneRecently(this, "junkClearedTime");

        if (junkCleared) {
            junkSuggestionLayout.setVisibility(View.GONE);
        }

        boolean batterySaved = AppUtils.isDoneRecently(this, "hybernateTime");
        if (batterySaved) {
            batterySuggestionLayout.setVisibility(View.GONE);
        }

        // Premium users never see the pro suggestion.
        boolean b = PreferenceStore.getInstance(this).getPreferences().getBoolean("is_premium", false);
        if (b)
            proSuggestionLayout.setVisibility(View.GONE);

        proButton.setOnClickListener(this);
        boostoButton.setOnClickListener(this);
        boostomButton.setOnClickListener(this);
        boostomjButton.setOnClickListener(this);

        // Runs DelayedTask with code 1 after 500 ms, once every view has been found and every
        // listener set.
        new Handler().postDelayed(new DelayedTask(this, 1), 500);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same teardown as onBackPressed, because the screen can be destroyed without going
        // through back.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }

        if (scanningDotsView != null)
            scanningDotsView.a();

        if (dialog != null)
            dialog.dismiss();

        // Each resource is checked for null first, since any of them may not have been created
        // before destruction.
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        if (interstitialAd != null) {
            // Cancels the coroutine Job with no cause.
            interstitialAd.cancel(null);
        }
        if (removeAdsManager != null) {
            removeAdsManager.release();
        }

        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        // Unbind only while CoreService is still running
        if (coreService != null) {
            boolean running = false;
            try {
                // getRunningServices is queried with Integer.MAX_VALUE so that CoreService is not
                // cut off by a result limit.
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (manager.getRunningServices(Integer.MAX_VALUE) != null) {
                    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                        if (CoreService.class.getName().equals(service.service.getClassName())) {
                            running = true;
                            break;
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (running) {
                try {
                    unbindService(coreServiceConnection);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The preference is read before super.onResume, so an already-rated user's dialog is
        // dismissed as the screen returns.
        isRateUsShown = PreferenceStore.getInstance(this).getPreferences().getBoolean("rate_us_dilog", false);
        if (isRateUsShown && dialog != null) {
            dialog.dismiss();
        }

        super.onResume();
    }

    @Override
    public void onRatingChange(BaseRatingBar fbRatingBar, float v, boolean b) {
        // A rating of 0 resets the view to the neutral grey state and marks the feedback as not
        // negative.
        if(v==0.0) {
            isFeedbackNegative = false;
            feedbackText.setText(R.string.feedbackstr);
            feedbackEmojiView.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji4));
            feedbackText.setBackground(getResources().getDrawable(R.drawable.bg_single_color_grey));
        }else {
            feedbackText.setBackground(getResources().getDrawable(R.drawable.bg_single_color_blue));
            // Ratings up to 3 count as negative and ask for feedback, and higher ones ask for a
            // rating; only whole values change the emoji, so 2.5 turns the text blue with feedback
            // wording and keeps the previous emoji, while 3.5 shows the rate-us wording with the
            // emoji unchanged.
            if (v <= 3) {
                isFeedbackNegative = true;
                feedbackText.setText(R.string.feedbackstr);
                if (v == 1.0) {
                    feedbackEmojiView.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_1));
                } else if (v == 2.0) {
                    feedbackEmojiView.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji2));
                } else if (v == 3.0) {
                    feedbackEmojiView.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji3));
                }
            } else {
                feedbackText.setText(R.string.rateus);
                if (v == 4.0) {
                    feedbackEmojiView.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji4));
                } else if (v == 5.0) {
                    feedbackEmojiView.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji5));
                }
            }
        }
    }


}
