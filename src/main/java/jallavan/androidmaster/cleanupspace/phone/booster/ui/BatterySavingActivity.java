/*
 * Runs a battery-saving flow. After usage access is confirmed, it binds CoreBatteryService to list
 * running processes and shows them with animated icons. The optimize button then runs a
 * three-second ring progress, starts a CleanProcessesBlock on the apps, and switches to a
 * completion screen with suggestions and an occasional rating dialog. appProcessInfos is the main
 * app list. candidateApps and displayApps feed the icon animations, and appListEntries tracks the
 * selection. startScan creates the animations that onFinish attaches listeners to, so it must run
 * first. onDestroy cancels the loads, handlers, animators and the service binding.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dev.bytes.adsmanager.ADUnitPlacements;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import dots.animation.textview.TextAndAnimationView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import qb.RunningAppsAdapter;
import t3.NativeAdLoader;
import t3.RemoteSwitches;
import anim.IconSwapRunnable;
import app.billing.BillingHelper;
import wb.AppListEntry;
import listener.BatterySavingResultCallback;
import zb.BillingCallback;
import listener.CleanResultListener;
import app.booster.callbacks.DismissOnBackListener;
import zb.ProgressUpdateListener;
import listener.RateDialogClickListener;
import model.AppProcessInfo;
import optimize.OptimizeRunnable;
import xb.ScanService;
import app.prefs.PreferenceStore;
import ya.PendingLoad;
import ac.AdUtils;
import app.ads.UtilsKt;
import app.memory.MemoryUtils;
import ac.AppUtils;
import util.CleanProcessesBlock;
import ya.MemoryChecker;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.service.CoreBatteryService;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.PulsatorLayout;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RadarView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

public class BatterySavingActivity extends BaseActivity implements CoreBatteryService.BatteryCleanCallback, View.OnClickListener, LifecycleObserver, BaseRatingBar.OnRatingChangeListener {
    public ImageView appManagerBack, ex_scanning_back_btn, blinkLarge,
            blinkMedium, blinkLargeScan, boostCompleteBack, ringProgressBackground, blinkLargeBackground, blinkMediumBackground;
    /**
     * animationHandler receives the icon-swap posts made on each scanAnimation repeat.
     * delayHandler holds either the delayed scan start or the permission-animation launch.
     * onDestroy clears the pending messages of both.
     */
    public Handler animationHandler, delayHandler;
    public ConstraintLayout appManagerLayout, boostingCompleteLayout, appManagerScroll, boostSuggestionLayout,
            proSuggestionLayout, optimizeCompleteLayout, junkSuggestionLayout, antivirusSuggestionLayout, scanningLayout, appManagerSuggestionLayout;
    public Dialog rateDialog;
    public Button optimizeButton, boostButton, proButton, boostOmButton, boostOmjButton;
    public FrameLayout adViewOptimizing, adViewOptimizeComplete, exBoostingAdContainer;
    /**
     * Sum of the memory values of the apps collected in onFinish. When cleaning starts, the memory
     * of unchecked apps is subtracted. Example: apps of 100, 50 and 30 with the 50 unchecked leave
     * 130.
     */
    public long totalSize;
    public View radioButtonArea;
    public TextView ramUsedText, totalRamText, optimizeCompleteText, junkSizeText, optimizedMemoryText, percentOptimizeText, titleText, newProgressText, boostingText, exBoostingText, ex_boostingsmallText;
    public RecyclerView appListView;
    /**
     * Main list built by onFinish with duplicates and system processes removed. The adapter shows
     * it, and the clean job receives it with each item's checked flag.
     */
    public ArrayList<AppProcessInfo> appProcessInfos = new ArrayList<>();
    /**
     * Icon source for the scan animation. Select-all changes never touch it, so every collected
     * app keeps rotating there.
     */
    public List<AppProcessInfo> candidateApps = new ArrayList<>();
    /**
     * Icon source for the two blinking icons. It is shuffled on each repeat, emptied by
     * unselect-all and refilled by select-all.
     */
    public List<AppProcessInfo> displayApps = new ArrayList<>();
    /**
     * Memory total of unchecked apps. It is recomputed from zero each time the optimize progress
     * ends, so repeated runs do not accumulate.
     */
    public Long skippedSize = 0L;
    public ConstraintLayout optimizingLayout;
    public Context context;

    public ScaleRatingBar ratingBar;
    /**
     * onRatingChange sets this to true for ratings from 1 to 3. A rating of 0, or showing the
     * dialog again, resets it to false.
     */
    public boolean lowRating = false;
    /**
     * Mirrors the stored "rate_us_dilog" flag. It is read in onCreate and again in onResume. When
     * true, it suppresses the completion counter that would show the rating dialog.
     */
    public boolean rateUsDialogShown = false;
    public boolean usageAccessGranted = false;
    /**
     * Handles for background loads started in onCreate. Only onDestroy uses them, to cancel work
     * still running.
     */
    public PendingLoad appsCountLoad;
    public util.CleanProcessesBlock cleanJob;
    public PendingLoad junkLoad;
    public Animation scanAnimation, blinkAnimation;
    public ProgressBar loadingProgressBar;

    /**
     * Replaced in startScan by a new adapter over the same appProcessInfos list. Because the list
     * object is shared, notifyDataSetChanged after changing that list is enough to refresh rows.
     */
    public RunningAppsAdapter appListAdapter = new RunningAppsAdapter(appProcessInfos);
    /**
     * One entry per selected app, holding its name and its index in appProcessInfos. The optimize
     * button refuses to start while it is empty.
     */
    public ArrayList<AppListEntry> appListEntries = new ArrayList<>();

    public SmoothCheckBox selectAllCheckBox;

    public MemoryChecker checker;
    public RadarView radarView;
    public RingProgressBar ringProgressBar;
    public BillingHelper billingManager = null;
    public PulsatorLayout pulseView, exPulseView, exPulseViewComplete;
    public ImageView emojiImage, crossImage;
    public TextView yesText;
    public LottieAnimationView lottieAnimation;
    public CheckView checkTick, checkTickComplete, ex_checkTick, ex_checkTickComplete;
    public ImageView optimizingBackButton;
    public ImageView appManagerBackButton;
    public TextView overheatedAppsText;
    public TextView ex_subtitleText;

    /**
     * nextInt(3) gives 0, 1 or 2, so the value is 5 to 7. onFinish waits this many seconds before
     * running OptimizeRunnable. For example, a draw of 1 gives 6, which is a 6000 ms delay.
     */
    public final int delaySeconds = new Random().nextInt(3) + 5;
    public TextAndAnimationView scanningDots;
    public Runnable pendingRunnable;

    public BatterySavingActivity() {
        // Built with argument 2 before any lifecycle call. onCreate asks check(this) to decide
        // whether the radar animation starts.
        this.checker = new MemoryChecker(2);
        ArrayList<String> inappskuz = new ArrayList<>();
        Float.intBitsToFloat(1);
    }

    public static final int DEFAULT_INDEX = 0;
    /**
     * Time the last optimization began, stored under "hybernateTime". onCreate compares it with
     * the current time to decide between scanning and going straight to the completed view.
     */
    public long hybernateTime;

    public int selectedIndex = DEFAULT_INDEX;
    public String pendingStatus = "";

    /**
     * Each call makes a fresh alpha 0-to-1 animation that repeats forever and overwrites the
     * blinkAnimation field. After startScan's two calls, the field holds the animation on
     * blinkMedium, whose repeats drive the listener set in onFinish.
     */
    public void startBlinkAnimation(View view, int duration, int start) {

        //Create Alpha Animation
        blinkAnimation = new AlphaAnimation(0f, 1f);

        //Setup animation with desired effects
        blinkAnimation.setDuration(duration);
        blinkAnimation.setStartOffset(start);
        blinkAnimation.setRepeatMode(AlphaAnimation.RESTART);
        blinkAnimation.setRepeatCount(AlphaAnimation.INFINITE);

        //Apply animation to view
        view.startAnimation(blinkAnimation);

    }

    /**
     * Width and height in LayoutParams are pixels, so the icon becomes 40 by 40 px whatever the
     * screen density. The blink listener calls this before swapping icons so both views keep one
     * size.
     */
    public void resetIconSize(ImageView img) {
        ViewGroup.LayoutParams lparams = img.getLayoutParams();
        lparams.width = 40;
        lparams.height = 40;
        img.setLayoutParams(lparams);
    }

    /**
     * Prepares the four-column grid, then binds CoreBatteryService with BIND_AUTO_CREATE. The
     * connection callback registers this activity and starts the clean task, whose onStart and
     * onFinish callbacks come back here. The scan and blink animations created here are the ones
     * onFinish needs, so this must run before results arrive.
     */
    public final void startScan() {
        appListAdapter = new RunningAppsAdapter(appProcessInfos);
        appListView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        appListView.setAdapter(appListAdapter);
        bindService(new Intent(context, CoreBatteryService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        startBlinkAnimation(blinkLarge, 1300, 0);
        startBlinkAnimation(blinkMedium, 1400, 0);

        scanAnimation = new AlphaAnimation(0f, 1f);
        scanAnimation.setDuration(800);
        scanAnimation.setStartOffset(0);
        scanAnimation.setRepeatMode(AlphaAnimation.RESTART);
        scanAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        blinkLargeScan.startAnimation(scanAnimation);

    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_battery_saving);

        radarView = findViewById(R.id.radarView);
        // MemoryChecker decides whether the radar animates. The ad branch below can still stop it.
        if (checker.check(this)) {
            radarView.start();
        } else {
            radarView.stop();
        }
        // Single-SKU list; onClick buys the same "remove_ads" SKU from the pro buttons. onDestroy
        // releases the helper.
        final ArrayList<String> skuList = new ArrayList<>(Collections.singletonList("remove_ads"));
        billingManager = new BillingHelper(this, skuList);
        billingManager.setListener(new BillingCallback(this));

        // The scanning ad loads only for users without the stored premium flag who are online, and
        // its result goes to callback code 0. Otherwise the radar is stopped even if the checker
        // had started it.
        if (!PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false) && UtilsKt.isNetworkConnected(this)) {
            NativeAdLoader.load(this, (FrameLayout) findViewById(R.id.ad_view_scanning), R.layout.ad_native_scanning_layout, ADUnitPlacements.SC_NATIVE, new BatterySavingResultCallback(this, 0), null, null);
        } else {
            radarView.stop();
        }

        exPulseView = (PulsatorLayout) findViewById(R.id.ex_pulseview);
        exPulseViewComplete = (PulsatorLayout) findViewById(R.id.ex_pulseview_complete);
        exBoostingText = (TextView) findViewById(R.id.ex_tv_boosting);
        ex_boostingsmallText = (TextView) findViewById(R.id.ex_tv_boosting_small);
        exBoostingText.setSelected(true);
        ex_boostingsmallText.setSelected(true);
        ex_checkTick = (CheckView) findViewById(R.id.ex_check_tick);
        ex_subtitleText = (TextView) findViewById(R.id.ex_textView6);
        ex_checkTickComplete = (CheckView) findViewById(R.id.ex_check_tick_complete);
        ex_scanning_back_btn = findViewById(R.id.ex_scanning_back_btn);
        boostingCompleteLayout = findViewById(R.id.cl_boosting_complete_layout);
        ex_scanning_back_btn.setOnClickListener(this);

        adViewOptimizing = findViewById(R.id.ad_view_optimizing);
        adViewOptimizeComplete = findViewById(R.id.ad_view_optimize_complete);
        FrameLayout adViewConNotification = findViewById(R.id.ad_view);

        // Rating dialog built once and reused. It is shown from the optimize-complete path, closed
        // in onResume once the stored flag is set, and dismissed in onDestroy. Back-key handling
        // goes to DismissOnBackListener.
        rateDialog = new Dialog(this, R.style.CustomDialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(false);
        rateDialog.setContentView(R.layout.rate);
        rateDialog.setCanceledOnTouchOutside(true);

        ratingBar = rateDialog.findViewById(R.id.dialog_rating_rating_bar_exit);
        ratingBar.setOnRatingChangeListener(this);
        TextView messageRating = rateDialog.findViewById(R.id.tv_message_rating);
        RelativeLayout ratingLayout = rateDialog.findViewById(R.id.rating_layout);

        rateDialog.setOnKeyListener(DismissOnBackListener.INSTANCE);

        lottieAnimation = rateDialog.findViewById(R.id.animation_views);

        // When the Lottie animation finishes, it is hidden and the rating bar takes its place. The
        // other callbacks do nothing.
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lottieAnimation.setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        };
        lottieAnimation.addAnimatorListener(animatorListener);

        yesText = rateDialog.findViewById(R.id.yes_txt);
        emojiImage = rateDialog.findViewById(R.id.iv_emoji);
        crossImage = rateDialog.findViewById(R.id.iv_cross_rs);
        // One listener class serves both controls; the second argument, 0 for the yes text and 1
        // for the cross, tells them apart.
        yesText.setOnClickListener(new RateDialogClickListener(this, 0));
        crossImage.setOnClickListener(new RateDialogClickListener(this, 1));

        junkSuggestionLayout = findViewById(R.id.cl_suggestion_junk);
        boostSuggestionLayout = findViewById(R.id.cl_suggestion_boost);
        proSuggestionLayout = findViewById(R.id.cl_suggestion_pro);
        antivirusSuggestionLayout = findViewById(R.id.cl_suggestion_antivirus);
        appManagerSuggestionLayout = findViewById(R.id.cl_suggestion_appmanager);
        junkSuggestionLayout.setOnClickListener(this);
        boostSuggestionLayout.setOnClickListener(this);
        proSuggestionLayout.setOnClickListener(this);
        antivirusSuggestionLayout.setOnClickListener(this);
        appManagerSuggestionLayout.setOnClickListener(this);
        boostButton = findViewById(R.id.btn_boost);
        proButton = findViewById(R.id.btn_pro);
        boostOmButton = findViewById(R.id.btn_boostom);
        boostOmjButton = findViewById(R.id.btn_boostomj);
        boostButton.setOnClickListener(this);
        proButton.setOnClickListener(this);
        boostOmButton.setOnClickListener(this);
        boostOmjButton.setOnClickListener(this);

        // The antivirus suggestion is shown or hidden by the remote switch "antivirus_scan". The
        // other suggestions below are only ever hidden.
        if (RemoteSwitches.isFeatureEnabled("antivirus_scan")) {
            antivirusSuggestionLayout.setVisibility(View.VISIBLE);
        } else {
            antivirusSuggestionLayout.setVisibility(View.GONE);
        }

        // Junk and boost suggestions disappear when AppUtils reports the matching stored time as
        // recent. The pro suggestion disappears for premium users.
        if (AppUtils.isDoneRecently(this, "junkClearedTime")) {
            junkSuggestionLayout.setVisibility(View.GONE);
        }
        if (AppUtils.isDoneRecently(this, "phoneBoostedTime")) {
            boostSuggestionLayout.setVisibility(View.GONE);
        }
        if (PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false)) {
            proSuggestionLayout.setVisibility(View.GONE);
        }

        // The usage percentage from MemoryUtils is wrapped in a red font tag between two localized
        // strings and rendered as HTML.
        String string2 = MemoryUtils.usagePercent(this);

        ((TextView) findViewById(R.id.textView3optimize_cpu2)).setText(Html.fromHtml(getString(R.string.ram_usage_is_upto) + "<font color=#f44c4c> " + string2 + "</font>" + getString(R.string.ram_usage_is_upto_second)));
        TextView cpuOptimizeText = findViewById(R.id.textView3optimize_cpu2o);
        optimizeCompleteText = findViewById(R.id.textView3optimize_cpu2om);

        // Counts user apps in the background with the result routed to callback code 1. The
        // returned handle is kept so onDestroy can cancel it.
        appsCountLoad = AdUtils.countUserApps(this, new BatterySavingResultCallback(this, 1));

        junkSizeText = findViewById(R.id.textView3optimize_cpu2omj);

        // -1 means no cached junk size. A cached 0 is still shown, and a fresh junk scan runs only
        // when nothing is cached. junkLoad is kept for cancellation in onDestroy.
        long getjunkSize = PreferenceStore.getInstance(this).getPrefs().getLong("totalJunkSizeMainJallaVan", -1);
        if (getjunkSize >= 0) {
            junkSizeText.setText(Html.fromHtml("<font color=#f44c4c>" + UtilsKt.formatBytes(getjunkSize) + "  " + "</font>" + getString(R.string.phone_junk_suggestion_text)));
        } else {
            junkLoad = AdUtils.scanJunk(this, new BatterySavingResultCallback(this, 2));
        }

        totalRamText = findViewById(R.id.tv_total_ram);

        blinkLargeBackground = findViewById(R.id.iv_blink_large_background);
        blinkMediumBackground = findViewById(R.id.iv_blink_medium_background);
        blinkLarge = findViewById(R.id.iv_blink_large);
        blinkMedium = findViewById(R.id.iv_blink_medium);
        blinkLargeScan = findViewById(R.id.iv_blink_large_scan);
        ImageView blinkMediumScan = findViewById(R.id.iv_blink_medium_scan);
        ImageView blinkSmallScan = findViewById(R.id.iv_blink_small_scan);


        checkTickComplete = findViewById(R.id.check_tick_complete);  //optimization complete page
        PulsatorLayout pulseViewComplete = findViewById(R.id.pulseview_complete);
        TextView optimizedMemoryTextComplete = findViewById(R.id.tv_optimized_memory_complete);
        optimizedMemoryTextComplete.setSelected(true);
        TextView percentOptimizeTextComplete = findViewById(R.id.tv_percent_optimize_complete);
        percentOptimizeTextComplete.setSelected(true);
        ImageView ringProgressBackgroundComplete = findViewById(R.id.ring_progress_background_complete);
        boostCompleteBack = findViewById(R.id.boost_complete_back);

        optimizeCompleteLayout = findViewById(R.id.cl_optimize_complete_layout);

        pulseView = findViewById(R.id.pulseview);
        checkTick = findViewById(R.id.check_tick);
        boostingText = findViewById(R.id.tv_boosting);
        boostingText.setSelected(true);
        optimizedMemoryText = findViewById(R.id.tv_optimized_memory);
        optimizedMemoryText.setSelected(true);
        optimizingLayout = findViewById(R.id.cl_optimizing_layout);
        percentOptimizeText = findViewById(R.id.tv_percent_optimize);
        percentOptimizeText.setSelected(true);
        ringProgressBar = findViewById(R.id.progress_bar_1);
        newProgressText = findViewById(R.id.tv_new_progress);
        ringProgressBackground = findViewById(R.id.ring_progress_background);
        titleText = findViewById(R.id.tv_title);

        optimizingBackButton = findViewById(R.id.optimizing_back_btn);
        scanningDots = findViewById(R.id.tv_scanning_dots);

        context = this;


        appListView = findViewById(R.id.listview);
        loadingProgressBar = findViewById(R.id.pb_loading);
        optimizeButton = findViewById(R.id.btn_optimize);
        selectAllCheckBox = findViewById(R.id.radioButton);
        radioButtonArea = findViewById(R.id.view_radioButton);

        ramUsedText = findViewById(R.id.tv_ram_used);

        overheatedAppsText = (TextView) findViewById(R.id.overheated_apps);


        appManagerBack = findViewById(R.id.iv_appmngr_back);

        appManagerLayout = findViewById(R.id.cl_appmngr_layout_parent);
        appManagerScroll = findViewById(R.id.sv_appmngr_scroll);
        appManagerBackButton = findViewById(R.id.scanning_back_btn_appmngr);
        scanningLayout = findViewById(R.id.cl_scanning_layout);

        appManagerBack.setOnClickListener(this);
        appManagerBackButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        radioButtonArea.setOnClickListener(this);
        optimizingBackButton.setOnClickListener(this);
        optimizeButton.setOnClickListener(this);
        boostCompleteBack.setOnClickListener(this);

        // These two views show the stored battery estimate text and percentage, not RAM figures.
        // The defaults, an empty string and 0, appear when nothing is stored.
        String string = PreferenceStore.getInstance(this).getPrefs().getString("batteryestimationtime", "");
        Long num = PreferenceStore.getInstance(this).getPrefs().getLong("battery_percentage", 0L);
        totalRamText.setText(string);
        ramUsedText.setText(num.toString());


        rateUsDialogShown = PreferenceStore.getInstance(this).getPrefs().getBoolean("rate_us_dilog", false);

        // Without usage access, the settings screen opens with request code 2. 500 ms later
        // PermissionAnimationActivity is started on top of it. onActivityResult code 2 then
        // decides between scanning and leaving. If starting settings throws, the error is printed
        // and nothing else starts.
        if (!checkUsageAccess()) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2);
                delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent =
                                new Intent(BatterySavingActivity.this, PermissionAnimationActivity.class);
                        startActivity(intent);

                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A stored time of 0 means no earlier optimization, so the difference is large and the
            // scan path runs. Only a reopen within 500 ms of the last optimization start takes the
            // else branch.
            hybernateTime = PreferenceStore.getInstance(this).getPrefs().getLong("hybernateTime", 0L);
            if (System.currentTimeMillis() - hybernateTime >= 500L) {
                // The scan starts 1500 ms after onCreate. It is posted on delayHandler, so leaving
                // sooner drops it in onDestroy.
                delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 1500L);
            } else {
                // Shows the boosting-complete screen directly instead of scanning. The ad goes to
                // callback code 3, the optimizing widgets are hidden, and the tick is checked.
                exBoostingAdContainer = findViewById(R.id.ex_ad_view_boosting);
                if (!PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false) && UtilsKt.isNetworkConnected(this)) {
                    NativeAdLoader.load(this, exBoostingAdContainer, R.layout.ad_native_scanning_layout, ADUnitPlacements.SC_NATIVE, new BatterySavingResultCallback(this, 3), null, null);
                }

                scanningLayout.setVisibility(View.GONE);
                optimizingLayout.setVisibility(View.VISIBLE);
                optimizeCompleteLayout.setVisibility(View.GONE);
                blinkLarge.setVisibility(View.GONE);
                blinkMedium.setVisibility(View.GONE);
                blinkMediumBackground.setVisibility(View.GONE);
                blinkLargeBackground.setVisibility(View.GONE);

                optimizeButton.setVisibility(View.GONE);
                ringProgressBar.setProgress(0);
                pulseView.setVisibility(View.GONE);
                checkTick.setVisibility(View.GONE);
                boostingText.setVisibility(View.GONE);
                optimizedMemoryText.setVisibility(View.GONE);
                percentOptimizeText.setVisibility(View.GONE);
                ringProgressBar.setVisibility(View.GONE);
                newProgressText.setVisibility(View.GONE);
                ringProgressBackground.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                optimizingBackButton.setVisibility(View.GONE);
                boostingCompleteLayout.setVisibility(View.VISIBLE);
                ex_subtitleText.setText(R.string.batterysavertitle);
                ex_checkTick.check();
            }
        }

    }

    @Override
    public void onStart(Context context) {
        loadingProgressBar.setVisibility(View.VISIBLE);

    }

    public boolean boundToService = false;
    public int scanProgress = 0;

    @Override
    public void onProgress(Context context, int i, int i2) {
    }

    @Override
    public void onFinish(Context context, List<AppProcessInfo> processList) {
        appProcessInfos.clear();
        totalSize = 0;
        for (int i = 0; i < processList.size(); i++) {
            AppProcessInfo appProcessInfo = processList.get(i);
            if (!appProcessInfo.isSystem) {
                Boolean exists = false;
                for (int j = 0; j < appProcessInfos.size(); j++) {
                    if (appProcessInfos.get(j).processName.equals(appProcessInfo.processName)) {
                        exists = true;
                        break;
                    }
                }
                if (!appProcessInfo.processName.contains(".debug") && !exists) {
                    appProcessInfos.add(appProcessInfo);
                    candidateApps.add(appProcessInfo);
                    displayApps.add(appProcessInfo);
                    appListEntries.add(new AppListEntry(appProcessInfo.appName, appProcessInfos.size() - 1));
                    totalSize += appProcessInfo.memory;
                }
            }
        }
        blinkLargeScan.setVisibility(View.VISIBLE);

        // On each 800 ms repeat of the scan animation, several candidates post an IconSwapRunnable
        // after 10 ms on a new handler kept in animationHandler. A single candidate has its icon
        // loaded by Glide, center-cropped with corner radius 100, and no candidates does nothing.
        // The finishing or destroyed check runs first because Glide.with rejects a destroyed
        // activity. Exceptions are swallowed.
        scanAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                try {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (candidateApps.size() > 1) {
                        animationHandler = new Handler();
                        pendingRunnable = new IconSwapRunnable(BatterySavingActivity.this);
                        animationHandler.postDelayed(pendingRunnable, 10);
                    } else if (candidateApps.size() == 1) {
                        Animation myFadeOutAnimation = AnimationUtils.loadAnimation(BatterySavingActivity.this, R.anim.fadeout);
                        Glide.with(BatterySavingActivity.this).load(candidateApps.get(0).icon).transform(new CenterCrop(), new RoundedCorners(100)).into(blinkLargeScan);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // On each repeat of the last blink animation, displayApps is shuffled and its first two
        // icons go to the large and medium views. One app shows the same icon twice, and an empty
        // list leaves the icons as they are.
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (displayApps.size() >= 2) {
                    Collections.shuffle(displayApps);
                    // Reset both images to the normal size
                    resetIconSize(blinkLarge);
                    resetIconSize(blinkMedium);

                    Animation myFadeOutAnimation = null;
                    myFadeOutAnimation = AnimationUtils.loadAnimation(BatterySavingActivity.this, R.anim.fadeout);
                    blinkLarge.setImageDrawable(displayApps.get(0).icon);
                    blinkMedium.setImageDrawable(displayApps.get(1).icon);

                } else if (displayApps.size() == 1) {
                    // Reset both images to the normal size
                    resetIconSize(blinkLarge);
                    resetIconSize(blinkMedium);

                    Animation myFadeOutAnimation = null;
                    myFadeOutAnimation = AnimationUtils.loadAnimation(BatterySavingActivity.this, R.anim.fadeout);
                    blinkLarge.setImageDrawable(displayApps.get(0).icon);
                    blinkMedium.setImageDrawable(displayApps.get(0).icon);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        // The checkbox starts checked to match appListEntries, which now holds every collected
        // app.
        selectAllCheckBox.setChecked(true);
        appListAdapter.notifyDataSetChanged();
        // After the random 5 to 7 second delay, OptimizeRunnable receives the raw service list,
        // including apps filtered out above, not appProcessInfos.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new OptimizeRunnable(BatterySavingActivity.this, processList));
            }
        }, delaySeconds * 1000);
    }

    /**
     * Created on each optimize click. onDestroy and onBackPressed strip its listeners and cancel
     * it.
     */
    public ValueAnimator progressAnimator;

    /**
     * On connection the local binder yields the service, this activity becomes its callback, and
     * the clean task starts. Results therefore arrive only after binding. Disconnection clears
     * both references.
     */
    class onServiceConnected implements ServiceConnection {
        onServiceConnected() {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            CoreBatteryService.BatteryLocalBinder batteryLocalBinder = (CoreBatteryService.BatteryLocalBinder) iBinder;
            batteryService = batteryLocalBinder.getService();
            batteryService.callback = BatterySavingActivity.this;
            batteryService.startCleanTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            batteryService.callback = null;
            batteryService = null;
        }
    }

    /**
     * Non-null only while connected. onDestroy treats it as the sign that an unbind is due, and
     * the clean job receives it as-is.
     */
    public CoreBatteryService batteryService;
    public ServiceConnection serviceConnection = new onServiceConnected();

    /**
     * Reads the GET_USAGE_STATS app-op for this app. MODE_DEFAULT defers to the
     * PACKAGE_USAGE_STATS permission check, and any other mode counts only if it is MODE_ALLOWED.
     * The result is also cached in usageAccessGranted.
     */
    public final boolean checkUsageAccess() {
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());

        if (mode == AppOpsManager.MODE_DEFAULT) {
            usageAccessGranted = (checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        } else {
            usageAccessGranted = (mode == AppOpsManager.MODE_ALLOWED);
        }
        return usageAccessGranted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            boolean canDrawOverlays;
            // On API levels above 23, a positive canDrawOverlays is final. Any other case falls
            // through to the app-op check and then to a trial window.
            if (Build.VERSION.SDK_INT > 23 && Settings.canDrawOverlays(this)) {
                canDrawOverlays = true;
            } else {
                // Fall back to the app-op check, then to adding a test overlay window
                Boolean appOpAllowed = null;
                if (Build.VERSION.SDK_INT >= 23) {
                    AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
                    if (appOpsManager != null) {
                        try {
                            appOpAllowed = appOpsManager.checkOp(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), getPackageName())
                                    == AppOpsManager.MODE_ALLOWED;
                        } catch (Exception ignored) {
                        }
                    }
                }
                // appOpAllowed stays null below API 23, without an AppOpsManager, or when checkOp
                // throws. Then a 0 by 0 transparent, unfocusable, untouchable overlay is added and
                // removed at once. Success means overlays work, and any exception means they do
                // not. From API 26 the overlay type must be TYPE_APPLICATION_OVERLAY, hence the
                // version switch.
                if (appOpAllowed != null) {
                    canDrawOverlays = appOpAllowed;
                } else {
                    try {
                        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

                        if (windowManager != null) {
                            View mView = new View(this);
                            WindowManager.LayoutParams params;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                            } else {
                                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                            }

                            mView.setLayoutParams(params);
                            windowManager.addView(mView, params);
                            windowManager.removeView(mView);
                            canDrawOverlays = true;
                        } else {
                            canDrawOverlays = false;
                        }
                    } catch (Exception ignored) {
                        canDrawOverlays = false;
                    }
                }
            }
            // A denial shows a centered toast and stops. A grant starts ScanService and opens
            // usage-access settings in a new task with request code 2, handled by the branch
            // below.
            if (!canDrawOverlays) {
                Toast toast = Toast.makeText(this.getApplicationContext(), R.string.permission_not_allowed, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                startService(new Intent(this, ScanService.class));
                try {
                    Intent intent2 = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent2, 2);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            // Still no usage access means leaving through the overridden onBackPressed. Once
            // granted, the scan starts here, since onCreate skipped it.
            if (!checkUsageAccess()) {
                onBackPressed();
            } else {
                startScan();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rateUsDialogShown = PreferenceStore.getInstance(this).getPrefs().getBoolean("rate_us_dilog", false);
        if (rateUsDialogShown && rateDialog != null) {
            rateDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();  // prevents any queued frame from firing
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (rateDialog != null) {
            rateDialog.dismiss();
        }

        if (scanningDots != null) {
            scanningDots.a();
        }

        if (junkLoad != null) {
            junkLoad.cancel(true);
        }
        if (appsCountLoad != null) {
            appsCountLoad.cancel(null);
        }
        if (cleanJob != null) {
            cleanJob.interrupt();
        }
        if (billingManager != null) {
            billingManager.release();
        }
        // Clearing the listener after cancel stops further repeats from posting icon swaps.
        if (scanAnimation != null) {
            scanAnimation.cancel();
            scanAnimation.setAnimationListener(null);
        }

        if (animationHandler != null) {
            animationHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }

        // Unbinds only when a connection was made and CoreBatteryService appears among running
        // services. The IllegalArgumentException thrown for a connection that is not registered is
        // caught and printed.
        if (batteryService != null) {
            boolean theServiceExist = false;
            ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (CoreBatteryService.class.getName().equals(service.service.getClassName())) {
                    theServiceExist = true;
                    break;
                }
            }

            if (theServiceExist) {
                try {
                    unbindService(serviceConnection);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();  // prevents any queued frame from firing
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        Boolean isHybernate = PreferenceStore.getInstance(this).getPrefs().getBoolean("isHybernate", false);

        if (PreferenceStore.getInstance(this).getPrefs().getBoolean("notification_click", false)) {
            Intent intent2 = new Intent(this, MainActivity.class);
            startActivity(intent2);
            finish();
        } else {
            boolean isPremium = PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false);
        }

        AppUtils.handleBack(this);
    }

    @Override
    public void onClick(View view) {

        if (view == appManagerBack || view == appManagerBackButton || view == optimizingBackButton
                || view == boostCompleteBack || view == ex_scanning_back_btn) {
            onBackPressed();
        } else if (view == boostSuggestionLayout || view == boostButton) {
            if (UtilsKt.isActionAllowed()) {
                Intent intent = new Intent(this, PhoneBoostActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (view == antivirusSuggestionLayout) {
            if (UtilsKt.isActionAllowed()) {
                Intent intent3 = new Intent(this, AntivirusScanActivity.class);
                intent3.putExtra("come_start_time", System.currentTimeMillis());
                intent3.putExtra("FROM", "hiboard_click");
                intent3.putExtra("needscan", true);
                intent3.putExtra("come_from", "button");
                intent3.putExtra("come_start_time", System.currentTimeMillis());
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
                finish();
            }
        } else if (view == proSuggestionLayout || view == proButton) {
            // Starts the purchase flow for the single SKU registered in onCreate; billing results
            // go to BillingCallback.
            billingManager.launchPurchase(this, "remove_ads");
        } else if (view == junkSuggestionLayout || view == boostOmjButton) {
            if (UtilsKt.isActionAllowed()) {
                Intent intent5 = new Intent(this, RubbishCleanActivity.class);
                startActivity(intent5);
                finish();
            }
        } else if (view == appManagerSuggestionLayout || view == boostOmButton) {
            if (UtilsKt.isActionAllowed()) {
                Intent intent6 = new Intent(this, SoftwareManageActivity.class);
                startActivity(intent6);
                finish();
            }
        } else if (view == optimizeButton) {
            // An empty selection only shows a toast. Otherwise the completion ad is requested
            // early for non-premium, online users so it can fill while the progress runs.
            if (appListEntries.size() > 0) {

                if (!app.premium.AdUtils.isPremium(this) && UtilsKt.isNetworkConnected(this)) {
                    NativeAdLoader.load(this, adViewOptimizeComplete, R.layout.ad_native_action_completed_layout, ADUnitPlacements.SC_NATIVE, null, null, null);
                }

                appManagerLayout.setVisibility(View.GONE);
                appManagerScroll.setVisibility(View.GONE);
                optimizeButton.setVisibility(View.GONE);
                optimizingLayout.setVisibility(View.VISIBLE);
                // The maximum and the duration are both 3000, so the ring climbs one unit per
                // millisecond and reaches 3000 after three seconds. ProgressUpdateListener updates
                // the ring and the text.
                ringProgressBar.setMax(3000);

                progressAnimator = ValueAnimator.ofInt(0, ringProgressBar.getMax());
                progressAnimator.setDuration(ringProgressBar.getMax());
                progressAnimator.addUpdateListener(new ProgressUpdateListener(ringProgressBar, newProgressText));
                progressAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The unselected apps, which the clean job skips, leave totalSize with
                        // what it stops.
                        skippedSize = 0L;
                        // Example: three apps of 100, 50 and 30 with the 50 unchecked give
                        // skippedSize 50; totalSize then drops from 180 to 130.
                        for (AppProcessInfo skipped : appProcessInfos) if (!skipped.checked) skippedSize += skipped.memory;
                        // The clean job gets the whole list with its checked flags, the current
                        // service reference, and a listener that reports back to this activity.
                        ArrayList<AppProcessInfo> mAppProcessInfos = appProcessInfos;
                        CoreBatteryService mCoreService = batteryService;
                        CleanResultListener listener = new CleanResultListener(BatterySavingActivity.this);

                        cleanJob = new CleanProcessesBlock(mAppProcessInfos, context, mCoreService, listener);
                        cleanJob.start();

                        totalSize -= skippedSize;

                        // Stores the start time and the "isHybernate" flag. Reopening within 500
                        // ms of this moment makes onCreate show the completed view instead of
                        // scanning.
                        long currentTimeMillis = System.currentTimeMillis();
                        PreferenceStore tbxaPrefManager = PreferenceStore.getInstance(context);
                        tbxaPrefManager.putLong("hybernateTime", currentTimeMillis);
                        PreferenceStore.getInstance(context).putBoolean("isHybernate", true);

                        // Hides every optimizing widget and stops the blink animation before the
                        // completion layout and its tick appear.
                        pulseView.setVisibility(View.GONE);
                        checkTick.setVisibility(View.GONE);
                        boostingText.setVisibility(View.GONE);
                        optimizedMemoryText.setVisibility(View.GONE);
                        percentOptimizeText.setVisibility(View.GONE);
                        ringProgressBar.setVisibility(View.GONE);
                        newProgressText.setVisibility(View.GONE);
                        ringProgressBackground.setVisibility(View.GONE);
                        titleText.setVisibility(View.GONE);
                        optimizingBackButton.setVisibility(View.GONE);
                        blinkLarge.setVisibility(View.GONE);
                        blinkMedium.setVisibility(View.GONE);
                        blinkLargeBackground.setVisibility(View.GONE);
                        blinkMediumBackground.setVisibility(View.GONE);
                        blinkAnimation.cancel();
                        optimizeCompleteLayout.setVisibility(View.VISIBLE);

                        checkTickComplete.check();
                        // Until the dialog has been marked as shown, completions are counted in
                        // "countTimeCean". Counts 0, 1 and 2 are incremented. At 3 the dialog
                        // shows, unless "showRateUs" is set or the activity is finishing, and the
                        // count resets to 0. So it appears on the fourth completion, and a stored
                        // value above 3 does neither.
                        if (!rateUsDialogShown) {
                            int i2 = PreferenceStore.getInstance(context).getPrefs().getInt("countTimeCean", 0);
                            if (i2 < 3) {
                                PreferenceStore.getInstance(context).putInt("countTimeCean", i2 + 1);
                            } else if (i2 == 3) {
                                if (!PreferenceStore.getInstance(context).getPrefs().getBoolean("showRateUs", false) && !isFinishing()) {
                                    lowRating = false;
                                    rateDialog.show();
                                }
                                PreferenceStore.getInstance(context).putInt("countTimeCean", 0);
                            }
                        } else {
                            boolean ForYesNativeProject = PreferenceStore.getInstance(context).getPrefs().getBoolean("is_premium", false);
                        }


                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (adViewOptimizing.getChildCount() > 0) {
                            if (!PreferenceStore.getInstance(BatterySavingActivity.this).getPrefs().getBoolean("is_premium", false)) {
                                Animation bottomUp = AnimationUtils.loadAnimation(BatterySavingActivity.this, R.anim.bottom_up);
                                View adView = findViewById(R.id.ad_view_optimizing);
                                adView.startAnimation(bottomUp);
                                adView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                progressAnimator.start();
                //-----------------------------------------------------------------ON CLICK OF OPTIMIZE NOW BUTTON--------------------------------------------------------------------------------------
            } else {
                Toast.makeText(context, R.string.no_app_selected, Toast.LENGTH_SHORT).show();
            }


//-----------------------------------------------------------------CHECKBOX ON CLICK--------------------------------------------------------------------------------------
        } else if (view == selectAllCheckBox || view == radioButtonArea) {
            if (selectAllCheckBox.isChecked()) {
                {
                    if (appListEntries.size() != 0) {
                        appListEntries.clear();
                        displayApps.clear();
                    }
                    for (int m = 0; m < appProcessInfos.size(); m++) {
                        appProcessInfos.get(m).checked = false;
                    }
                    selectAllCheckBox.setChecked(false);
                }
            } else {
                selectAllCheckBox.setChecked(true);
                appListEntries.clear();
                displayApps.clear();
                for (int n = 0; n < appProcessInfos.size(); n++) {
                    appListEntries.add(new AppListEntry(appProcessInfos.get(n).appName, n));
                    appProcessInfos.get(n).checked = true;
                    displayApps.add(appProcessInfos.get(n));
                }
            }
            appListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRatingChange(BaseRatingBar simpleRatingBar, float rating, boolean fromUser) {

        if (rating == 0.0f) {
            lowRating = false;
            yesText.setText(R.string.feedbackstr);
            emojiImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji4));
            yesText.setBackground(getResources().getDrawable(R.drawable.bg_single_color_grey));
        } else {
            yesText.setBackground(getResources().getDrawable(R.drawable.bg_single_color_blue));
            if (rating <= 3) {
                lowRating = true;
                yesText.setText(R.string.feedbackstr);
                if (rating == 1.0f) {
                    emojiImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_1));
                } else if (rating == 2.0f) {
                    emojiImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji2));
                } else if (rating == 3.0f) {
                    emojiImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji3));
                }
            } else {
                yesText.setText(R.string.rateus);

                if (rating == 4.0f) {
                    emojiImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji4));
                } else if (rating == 5.0f) {
                    emojiImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji5));
                }

            }
        }

    }

}
