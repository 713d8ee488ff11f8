/*
 * Runs an antivirus pass over installed apps through the shared CloudScanManager, shows the
 * threats it finds with ways to uninstall them, and ends on a completion page with suggestion
 * cards and ads. onCreate uses the last scan time and a remote-config interval to decide whether
 * to scan. Scan callbacks post progress and results to uiHandler, whose callback fills threatList
 * and pendingThreats and sets flags that ScanAnimListener acts on at each loop of the scan
 * animation. The finish animation then leads to FinishRunnable, which sets scanState to 7 and
 * shows the completion views. scanState takes the values 2 (scanning), 3 (threats listed), 4 (none
 * found), 5 (finish pending), 6 (finishing) and 7 (result page), and back handling and dialogs
 * branch on it. Uninstalls run either as a queue through uninstallNext and onActivityResult, or
 * one row at a time through the system delete screen and PackageRemovedReceiver.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dev.bytes.adsmanager.ADUnitPlacements;
import com.dev.bytes.adsmanager.InterAdPair;

import e.EventBus;

import java.text.DecimalFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;

import ya.PendingLoad;
import ads.AdState;
import antivirus.ResultAnimListener;
import antivirus.ScanDialog;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.ScanDialogListener;
import app.billing.BillingHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import events.UpdateEvent;
import ub.ScanStatEvent;
import ac.AppUtils;
import ac.AdUtils;
import app.ads.UtilsKt;
import app.memory.MemoryUtils;
import zb.BillingCallback;
import listeners.AntivirusResultCallback;
import listeners.ShowCompleteRunnable;
import listeners.UninstallAllClickListener;
import t3.NativeAdLoader;
import app.prefs.PreferenceStore;
import bridedex.callback.ScanListener;
import bridedex.model.ApkInfo;
import app.scan.ThreatApp;
import app.scan.CloudScanManager;

public class AntivirusScanActivity
        extends BaseActivity
        implements View.OnClickListener {
    /**
     * Set from the "come_from" extra in onCreate. Because it is static, it keeps the value from
     * the last instance that received extras.
     */
    public static String comeFrom;
    /**
     * Static, so onCreate resets it to false for each new screen. exit() sets it, and
     * FinishAnimListener and message 2 then finish the activity instead of moving on to the result
     * page.
     */
    public static boolean exitRequested;

    /**
     * The process-wide scanner, fetched or created in onCreate. It is shared, so onDestroy and the
     * timeout clear its pending tasks rather than dropping the object.
     */
    public CloudScanManager scanner;
    public RecyclerView resultList;
    /**
     * The scanState captured when the first dialog opens. It stays 0 until then, because scanState
     * itself never takes the value 0. handleBack exits directly once the state has moved on from
     * this value.
     */
    public int stateBeforeDialog;
    public Context activityContext;
    public ConstraintLayout layoutProgressInit;
    public ConstraintLayout layoutProgress;
    public ConstraintLayout boostCompleteLayout;
    public ConstraintLayout scanAnimLayout;
    public FrameLayout adViewScanning;
    /**
     * Set after super.finish() so that the animation end and message 2 do not start the completion
     * flow on a finishing activity.
     */
    public boolean finishCalled;
    public ConstraintLayout suggestionBoost;
    public ConstraintLayout suggestionPro;
    public ProgressBar virusProgress;
    public ConstraintLayout suggestionBattery;
    public LottieAnimationView scanAnimation;
    public ConstraintLayout suggestionAntivirus;
    public LottieAnimationView finishAnimation;
    public ConstraintLayout suggestionJunk;
    public ImageView boostCompleteBack;
    public TextView boostHintText;
    public TextView batteryHintText;
    public MainApplication app;
    public TextView appManagerHintText;
    public FrameLayout adViewBoostComplete;
    public TextView junkHintText;
    public ConstraintLayout suggestionAppManager;
    /**
     * Set by exit() while a scan is running. Progress messages that arrive afterwards are ignored.
     */
    public boolean scanStopped;
    public Button btnPro;
    /**
     * Start time used for the "duration" value in showResult. For example, 12345 ms elapsed gives
     * "12.3".
     */
    public long scanStartTime;
    public Button btnBattery;
    public Button btnAppManager;
    public Button btnJunk;
    public TextView optimizedMemoryText;
    /**
     * Start colour for both tint animations. colorPua is the target once a level 6–7 threat
     * appears, and colorMalware the target once a level 8+ threat appears.
     */
    public int colorNormal;
    public TextView percentText;
    public int colorPua;
    public CheckView checkTick;
    public int colorMalware;
    public Button btnUninstall;
    public ResultAdapter resultAdapter;
    /**
     * Taken from the "needscan" extra, defaulting to true there. With no extras at all it stays
     * false, so onCreate ends through finishWithoutScan.
     */
    public boolean needScan;
    public View scanLayout;
    public View scanResultLayout;
    public TextView scanInfoText;
    public TextView resultTitle;
    public TextView resultDes;
    /**
     * Records whether showScanDialog paused a running finish animation, so onDialogClosed knows to
     * resume it instead of starting it.
     */
    public boolean animWasPlaying;
    public TextView finishText;
    /**
     * Kept by the dialog's show and dismiss listeners. While it is true, the finish animation is
     * deferred and onDialogClosed starts it later.
     */
    public boolean dialogShowing;
    public TextView scanningText;
    public ScanDialog scanDialog;
    /**
     * Makes the body of FinishRunnable run at most once, even if the runnable is posted more than
     * once.
     */
    public boolean finishHandled;
    public ImageView findAvIcon;
    public PendingLoad appsCountLoad;
    /**
     * 1 while the scanner reports a start or progress, and 0 after it finishes, fails or is
     * stopped by exit(). exit() cancels the scan only when this is 1.
     */
    public int scanRunning;
    public int count = 0;
    public String pendingPackage = "";
    /**
     * Sum of the APK sizes of apps removed through "uninstall all" that the user accepted. It is
     * reported with uninstalledCount in the ScanStatEvent.
     */
    public long uninstalledSize = 0L;
    /** Size of the app whose uninstall prompt is open, counted when it is gone. */
    public long pendingSize = 0L;

    /**
     * Reads the length of the file at publicSourceDir. Any failure, such as a package that is no
     * longer installed, yields 0, so the running total is simply not increased.
     */
    private long apkSize(String packageName) {
        try {
            return new java.io.File(getPackageManager().getApplicationInfo(packageName, 0).publicSourceDir).length();
        } catch (Exception e) {
            return 0L;
        }
    }
    /**
     * Counts accepted uninstalls from the queue only. Row uninstalls started from a result row do
     * not change it.
     */
    public int uninstalledCount = 0;
    public boolean timeOutFlag = false;
    /**
     * Set by the timeout message. showResult then records "timeOut" as the end reason instead of
     * "normal".
     */
    public boolean timedOut = false;
    /**
     * Created during construction on the main thread without an explicit looper, so its messages
     * and posted runnables run on that thread's looper.
     */
    public final Handler uiHandler = new Handler(new MessageHandlerCallback());
    public long lastTick = 0L;
    public ScanListener scanCallback = new ScanCallback();
    /**
     * Set by showResult when no threat was found. The next loop of the scan animation clears it
     * and switches to the finish animation.
     */
    public boolean scanEmpty = false;
    /**
     * The two threat flags are raised by the progress handler only when alertLevel rises. Each is
     * consumed on a later animation repeat, which starts the matching tint animation.
     */
    public boolean hasMediumThreat = false;
    public boolean hasHighThreat = false;
    /**
     * True while the finish animation plays. onPause uses it to reset the animation, and
     * pausedAnimating tells onResume to replay it.
     */
    public boolean finishAnimating = false;
    public boolean pausedAnimating = false;
    /**
     * Guards registration so that onDestroy unregisters the receiver only when it was registered.
     */
    public boolean receiverRegistered = false;
    public BroadcastReceiver packageReceiver = new PackageRemovedReceiver();
    public Runnable finishRunnable = new FinishRunnable();
    /**
     * Threats shown in the result list, one entry per package. The adapter holds this same list
     * object, so removals appear after notifyDataSetChanged.
     */
    public List<ThreatApp> threatList = new ArrayList<>();
    /**
     * The queue walked by "uninstall all". An app uninstalled from its result row leaves it, and
     * processedCount marks progress through it.
     */
    public ArrayList<ThreatApp> pendingThreats = new ArrayList<>();
    /**
     * Cursor into pendingThreats: the number of queued apps already handled (accepted or
     * cancelled). The queue is done when it equals the list size.
     */
    public int processedCount = 0;
    /**
     * Set when a result row starts an uninstall. The next PACKAGE_REMOVED broadcast clears it and
     * updates the queue for that app.
     */
    public boolean uninstallPending = false;
    /**
     * Becomes true once any package is removed while this screen is alive. exit() then posts an
     * "updateappamanager" event.
     */
    public Boolean appsChanged = Boolean.FALSE;
    /**
     * Package names from the "key_white_app_list" preference. A threat whose package is listed
     * here is never added to the lists.
     */
    public final Set<String> whiteList = new HashSet<>();
    /**
     * Highest threat level signalled so far: 0, then 6, then 8. A flag is raised only when this
     * value rises.
     */
    public int alertLevel = 0;
    /**
     * Starts at 2 (scanning). See the overview for the other values.
     */
    public int scanState = 2;
    public BillingHelper billingManager = null;

    public AntivirusScanActivity() {
        new DecimalFormat("0");
    }

    /**
     * Fills the suggestion cards' hint texts and is re-run at every completion point. Battery-app
     * queries run only when usage-stats access is granted. The callback codes 1–4 tell
     * AntivirusResultCallback which result it is delivering.
     */
    public void loadSuggestions() {
        if (UtilsKt.hasUsageStatsAccess(this)) {
            AdUtils.batteryApps(this, new AntivirusResultCallback(this, 1));
        }
        if (PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false)) {
            suggestionPro.setVisibility(View.GONE);
        }
        if (UtilsKt.hasUsageStatsAccess(this)) {
            AdUtils.batteryApps(this, new AntivirusResultCallback(this, 2));
        }
        // Replaced on every call, so only the latest app-count load is held.
        appsCountLoad = AdUtils.countUserApps(this, new AntivirusResultCallback(this, 3));
        // Looked up here rather than in onCreate, so the first call of this method is what sets
        // the field.
        junkHintText = (TextView) findViewById(R.id.textView3optimize_cpu2omj);
        // -1 means no junk size has been stored yet. Any stored value, including 0, is shown
        // directly; otherwise a junk scan is started and its result arrives through callback code
        // 4.
        long junkSize = PreferenceStore.getInstance(this).getPrefs().getLong("totalJunkSizeMainJallaVan", -1L);
        // Puts the current RAM usage percentage, shown in red, between the two halves of the
        // translated sentence.
        boostHintText.setText(Html.fromHtml(getString(R.string.ram_usage_is_upto)
                + "<font color=#f44c4c> " + MemoryUtils.usagePercent(this) + "</font>"
                + getString(R.string.ram_usage_is_upto_second)));
        if (junkSize >= 0L) {
            junkHintText.setText(Html.fromHtml(new StringBuilder("<font color=#f44c4c>").append(UtilsKt.formatBytes(junkSize))
                    .append("  </font>")
                    .append(getString(R.string.phone_junk_suggestion_text))
                    .toString()));
        } else {
            AdUtils.scanJunk(this, new AntivirusResultCallback(this, 4));
        }
    }

    @SuppressLint("RestrictedApi")
    public final void animateColor(int fromColor, int toColor) {
        // ofInt with ArgbEvaluator blends each colour channel separately. Plain integer
        // interpolation between two packed ARGB values would pass through unrelated colours.
        ValueAnimator animator = ValueAnimator.ofInt(fromColor, toColor);
        animator.setEvaluator(new android.animation.ArgbEvaluator());
        animator.setDuration(1600L);
        // Each frame tints the scan layout and the status bar together.
        animator.addUpdateListener(new ColorUpdateListener());
        animator.start();
    }

    /**
     * Marks the exit first, so a finish animation that ends afterwards finishes the activity
     * instead of showing the result page.
     */
    public void exit() {
        exitRequested = true;
        int state = scanState;
        // The body runs unless scanState is 6, the step between the end of the finish animation
        // and FinishRunnable.
        if (state == 0 || state != 6) {
            int running = this.scanRunning;
            if (running == 1) {
                CloudScanManager currentScanner = scanner;
                // If the scanner is not yet ready, its client's scan is cancelled.
                if (currentScanner.getReady()) {
                    currentScanner.setReady(true);
                } else {
                    currentScanner.getClient().cancelScan();
                }
            }
            // Stopping the looping scan animation also stops ScanAnimListener from acting on
            // flags, and scanStopped makes late progress messages do nothing.
            if (running == 1) {
                this.scanRunning = 0;
                scanStopped = true;
                scanAnimation.cancelAnimation();
            }
            // Tells other screens to refresh their app lists when apps were removed here.
            if (appsChanged) {
                EventBus center = EventBus.getInstance();
                UpdateEvent event = new UpdateEvent("updateappamanager");
                center.getDispatcher().post(event);
            }
            AppUtils.handleBack(this);
        }
    }

    public int getColorById(int colorRes) {
        return getResources().getColor(colorRes);
    }

    /**
     * Ends the scan without waiting for a result: when no scan is due, when it is disabled, or on
     * timeout. showResult still lists any threats collected before a timeout, because it checks
     * threatList rather than its argument. scanState then becomes 5 in either case.
     */
    public void finishWithoutScan() {
        showResult(new EmptyList());
        scanState = 5;
        // While a dialog is open, the finish animation waits. onDialogClosed starts it, because
        // scanState is still 5 then.
        if (!dialogShowing) {
            showFinishAnimation();
        }
    }

    /**
     * Example: back during a scan stores stateBeforeDialog = 2 and opens dialog type 1. If the
     * scan then finishes with no threats (state 5), the next back sees 2 != 5 and exits without a
     * dialog. States 6 and 7 always exit.
     */
    public void handleBack() {
        int previous = stateBeforeDialog;
        if (previous != 0 && previous != scanState) {
            exit();
        } else {
            int state = scanState;
            if (state == 2) {
                showScanDialog(1, false);
            } else if (state == 3) {
                showScanDialog(2, false);
            } else if (state != 4 && state != 5) {
                exit();
            } else {
                showScanDialog(1, true);
            }
        }
    }

    /**
     * Type 2 is the dialog opened while threats are listed (state 3), so closing it leaves the
     * screen. For other types, the finish animation paused by showScanDialog resumes, or a finish
     * deferred while the dialog was showing starts now.
     */
    public void onDialogClosed(int type) {
        if (type == 2) {
            exit();
            return;
        }
        LottieAnimationView view = finishAnimation;
        if (view != null && animWasPlaying) {
            view.resumeAnimation();
        } else if (scanState == 5) {
            showFinishAnimation();
        }
    }

    /**
     * Chooses its branch by threatList, not by its argument. The argument only supplies the count
     * shown in the description. A null argument counts as empty.
     */
    public void showResult(List<ApkInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        scanInfoText.setText("");
        // With threats, the screen moves to state 3 and runs an 800 ms reveal through
        // ResultAnimListener. The adapter receives threatList itself, so removals made by the
        // package receiver show in the list.
        if (threatList.size() > 0) {
            scanState = 3;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(800L);
            animator.addUpdateListener(new ResultAnimListener(this));
            animator.start();
            // Orientation 1 is vertical, not reversed.
            resultList.setLayoutManager(new LinearLayoutManager(this, 1, false));
            ResultAdapter adapter = new ResultAdapter();
            resultAdapter = adapter;
            adapter.list = threatList;
            resultList.setAdapter(adapter);
            Math.round(TypedValue.applyDimension(1, 8.0F, activityContext.getResources().getDisplayMetrics()));
            resultTitle.setText(threatList.size() + " "
                    + getString(R.string.av_result_title));
            resultDes.setText(list.size() + " "
                    + getString(R.string.av_result_des));
        } else {
            // With no threats, only flags change here. The next scan-animation repeat reads
            // scanEmpty and starts the finish animation.
            scanEmpty = true;
            scanState = 4;
        }
        HashMap<String, String> map = new HashMap<>();
        if (timedOut) {
            map.put("end_reason", "timeOut");
        } else {
            map.put("end_reason", "normal");
        }
        // Elapsed seconds to one decimal place. Locale.ENGLISH makes the decimal separator a dot
        // on every device locale.
        map.put("duration",
                String.format(Locale.ENGLISH, "%.1f", Float.valueOf((System.currentTimeMillis() - scanStartTime) / 1000.0F)));
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * A running finish animation is paused so it does not complete behind the dialog.
     * animWasPlaying records this for onDialogClosed.
     */
    public final void showScanDialog(int type, boolean finished) {
        LottieAnimationView view = finishAnimation;
        if (view != null && view.isAnimating()) {
            finishAnimation.pauseAnimation();
            animWasPlaying = true;
        } else {
            animWasPlaying = false;
        }
        ScanDialog dialog = new ScanDialog(this, "security", finished, type, 3);
        scanDialog = dialog;
        // The listener reports which dialog type closed, and the callback's stop action exits the
        // screen.
        dialog.listener = new DialogListener(type);
        dialog.callback = new DialogCallback();
        dialog.setOnShowListener(new DialogShowListener());
        scanDialog.setOnDismissListener(new DialogDismissListener());
        scanDialog.show();
        // Only the first dialog records the state, so later dialogs compare against the state at
        // the first back press.
        if (stateBeforeDialog == 0) {
            stateBeforeDialog = scanState;
        }
    }

    public void startScanAnimation() {
        scanInfoText.setVisibility(View.VISIBLE);
        // -1 loops the animation until it is cancelled. Each loop boundary is where
        // ScanAnimListener applies the flags set by the progress handler.
        scanAnimation.setRepeatCount(-1);
        LottieAnimationView view = scanAnimation;
        ScanAnimListener listener = new ScanAnimListener();
        view.addAnimatorListener(listener);
        scanAnimation.playAnimation();
    }

    /**
     * Removing the scan animation's listeners stops further repeat callbacks from acting on flags.
     * The finish animation's end then hands over to FinishAnimListener.
     */
    public void showFinishAnimation() {
        scanAnimation.cancelAnimation();
        scanAnimation.removeAllAnimatorListeners();
        scanAnimation.setVisibility(View.INVISIBLE);
        finishAnimation.setVisibility(View.VISIBLE);
        layoutProgress.setVisibility(View.GONE);
        scanningText.setVisibility(View.GONE);
        finishText.setVisibility(View.VISIBLE);
        LottieAnimationView view = finishAnimation;
        FinishAnimListener listener = new FinishAnimListener();
        view.addAnimatorListener(listener);
        finishAnimation.playAnimation();
        // Lets onPause reset the animation and onResume replay it if the app goes to the
        // background mid-animation.
        finishAnimating = true;
    }

    /**
     * Walks pendingThreats from processedCount. Example: 3 queued apps with processedCount 1
     * prompts for index 1. When the cursor reaches the size (immediately for an empty queue), the
     * completion steps run instead.
     */
    public final void uninstallNext() {
        int size = pendingThreats.size();
        int index = processedCount;
        if (size == index) {
            btnUninstall.setVisibility(View.GONE);
            InterAdPair interAd = app.interAd;
            // The interstitial is shown only if one is loaded and no other ad is on screen.
            if (interAd != null && interAd.isLoaded() && !AdState.isAdShowing) {
                app.interAd.showAd(this, false);
            }
            setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            checkTick.check();
            loadSuggestions();
            // Any exception while checking premium status or loading the native ad is ignored, so
            // the completion layout below still appears.
            try {
                if (!PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false) && UtilsKt.isNetworkConnected(this)) {
                    NativeAdLoader.load(this, adViewBoostComplete,
                            R.layout.ad_native_action_completed_layout,
                            ADUnitPlacements.BOS_NATIVE, null, null, null);
                }
            } catch (Exception e) {}
            // The completion layout appears 200 ms later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AntivirusScanActivity.this.boostCompleteLayout.setVisibility(View.VISIBLE);
                }
            }, 200L);
        } else {
            try {
                ThreatApp item = pendingThreats.get(index);
                String packageName = item.getPackageName();
                // Recorded before the prompt so onActivityResult can add it if the user accepts.
                // The app is still installed at this point, so its file can still be measured.
                pendingSize = apkSize(packageName);
                Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
                intent.setData(Uri.parse("package:" + packageName));
                // RETURN_RESULT makes the system uninstaller report back through onActivityResult
                // with request code 1, which drives the next step of the queue.
                intent.putExtra("android.intent.extra.RETURN_RESULT", true);
                startActivityForResult(intent, 1);
                Log.i("TAGQ", "delete: " + item.getPackageName());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so the animation and message paths see the activity as
        // finishing.
        finishCalled = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            // -1 (OK) counts the app and its size and advances. 0 (cancelled) advances without
            // counting. 1 only logs, so processedCount stays put and the queue stops on that app
            // until "uninstall all" is pressed again.
            if (resultCode == -1) {
                processedCount++;
                uninstalledCount++;
                uninstalledSize += pendingSize;
                uninstallNext();
                appsChanged = Boolean.TRUE;
                Log.i("TAGQ", "onActivityResult: user accepted the (un)install");
            } else if (resultCode == 0) {
                processedCount++;
                uninstallNext();
                Log.i("TAGQ", "onActivityResult: user canceled the (un)install");
            } else if (resultCode == 1) {
                Log.i("TAGQ", "onActivityResult: failed to (un)install");
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Each suggestion card and its button lead to the same place. Navigation happens only when
     * UtilsKt.isActionAllowed() permits it, and then this screen finishes. The pro card starts the
     * "remove_ads" purchase and stays open. The boost card has no button in this handler.
     */
    @Override
    public void onClick(View view) {
        if (view != suggestionJunk && view != btnJunk) {
            if (view == suggestionBoost) {
                if (UtilsKt.isActionAllowed()) {
                    startActivity(new Intent(this, PhoneBoostActivity.class));
                    finish();
                }
            } else if (view != suggestionPro && view != btnPro) {
                if (view != suggestionBattery && view != btnBattery) {
                    if ((view == suggestionAppManager || view == btnAppManager) && UtilsKt.isActionAllowed()) {
                        startActivity(new Intent(this, SoftwareManageActivity.class));
                        finish();
                    }
                } else if (UtilsKt.isActionAllowed()) {
                    startActivity(new Intent(this, BatterySavingActivity.class));
                    finish();
                }
            } else {
                billingManager.launchPurchase(this, "remove_ads");
            }
        } else if (UtilsKt.isActionAllowed()) {
            startActivity(new Intent(this, RubbishCleanActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 128 is FLAG_KEEP_SCREEN_ON, which keeps the display on while the scan runs.
        getWindow().addFlags(128);
        setContentView(R.layout.activity_antivirus_scan);
        app = (MainApplication) getApplication();
        app.loadInterAd();
        // A recreated activity that had reached the result page restores state 7. That state skips
        // the scan branch below.
        if (savedInstanceState != null && savedInstanceState.getBoolean("result_page_show")) {
            scanState = 7;
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            comeFrom = extras.getString("come_from", "");
            needScan = extras.getBoolean("needscan", true);
            extras.getLong("come_start_time", 0L);
        }
        activityContext = this;
        // Reset because the static flag may still be true from a previous screen that exited.
        exitRequested = false;
        suggestionPro = (ConstraintLayout) findViewById(R.id.cl_suggestion_pro);
        boostHintText = (TextView) findViewById(R.id.textView3optimize_cpu2);
        batteryHintText = (TextView) findViewById(R.id.textView3optimize_cpu2o);
        appManagerHintText = (TextView) findViewById(R.id.textView3optimize_cpu2om);
        colorNormal = getColorById(R.color.btn_pressed);
        colorPua = getColorById(R.color.av_pua);
        colorMalware = getColorById(R.color.av_malware);
        ((ConstraintLayout) findViewById(R.id.title_bar_layout))
                .findViewById(R.id.iv_back)
                .setOnClickListener(new BackClickListener());
        boostCompleteBack = (ImageView) findViewById(R.id.boost_complete_back);
        finishAnimation = (LottieAnimationView) findViewById(R.id.lottie_finish);
        layoutProgressInit = (ConstraintLayout) findViewById(R.id.layout_progress_init);
        layoutProgress = (ConstraintLayout) findViewById(R.id.layout_progress);
        boostCompleteLayout = (ConstraintLayout) findViewById(R.id.cl_boost_complete_layout);
        scanAnimLayout = (ConstraintLayout) findViewById(R.id.scan_anim_cl);
        LottieAnimationView progressBg = (LottieAnimationView) findViewById(R.id.lottie_progress_bg);
        LottieAnimationView progressBgInit = (LottieAnimationView) findViewById(R.id.lottie_progress_bg_init);
        virusProgress = (ProgressBar) findViewById(R.id.progressBar_virus);
        ProgressBar virusProgressInit = (ProgressBar) findViewById(R.id.progressBar_virus_init);
        finishText = (TextView) findViewById(R.id.tv_finish);
        scanLayout = findViewById(R.id.scan_layout);
        scanResultLayout = findViewById(R.id.scan_result_layout);
        ConstraintLayout toolbar = (ConstraintLayout) findViewById(R.id.toolbar_security);
        scanInfoText = (TextView) findViewById(R.id.scan_info);
        resultList = (RecyclerView) findViewById(R.id.app_list);
        resultTitle = (TextView) findViewById(R.id.result_title);
        resultDes = (TextView) findViewById(R.id.result_des);
        scanningText = (TextView) findViewById(R.id.result_scaning);
        findAvIcon = (ImageView) findViewById(R.id.find_av);
        TextView finishButtonText = (TextView) findViewById(R.id.finish);
        scanAnimation = (LottieAnimationView) findViewById(R.id.av_scan);
        adViewScanning = (FrameLayout) findViewById(R.id.ad_view_scanning);
        suggestionJunk = (ConstraintLayout) findViewById(R.id.cl_suggestion_junk);
        suggestionBoost = (ConstraintLayout) findViewById(R.id.cl_suggestion_boost);
        suggestionPro = (ConstraintLayout) findViewById(R.id.cl_suggestion_pro);
        suggestionAntivirus = (ConstraintLayout) findViewById(R.id.cl_suggestion_antivirus);
        suggestionBattery = (ConstraintLayout) findViewById(R.id.cl_suggestion_battery);
        suggestionAppManager = (ConstraintLayout) findViewById(R.id.cl_suggestion_appmanager);
        adViewBoostComplete = (FrameLayout) findViewById(R.id.ad_view_boost_complete);
        ((TextView) findViewById(R.id.textView6_complete))
                .setText(R.string.security);
        suggestionJunk.setOnClickListener(this);
        suggestionBoost.setOnClickListener(this);
        suggestionPro.setOnClickListener(this);
        suggestionBattery.setOnClickListener(this);
        suggestionAppManager.setOnClickListener(this);
        // Junk and battery suggestions are hidden when those actions were done recently, using the
        // stored timestamps that AppUtils checks.
        if (AppUtils.isDoneRecently(this, "junkClearedTime")) {
            suggestionJunk.setVisibility(View.GONE);
        }
        if (AppUtils.isDoneRecently(this, "hybernateTime")) {
            suggestionBattery.setVisibility(View.GONE);
        }
        if (PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false)) {
            suggestionPro.setVisibility(View.GONE);
        }
        btnPro = (Button) findViewById(R.id.btn_pro);
        btnBattery = (Button) findViewById(R.id.btn_boosto);
        btnAppManager = (Button) findViewById(R.id.btn_boostom);
        btnJunk = (Button) findViewById(R.id.btn_boostomj);
        checkTick = (CheckView) findViewById(R.id.check_tick_complete);
        btnUninstall = (Button) findViewById(R.id.btn_uninstall);
        optimizedMemoryText = (TextView) findViewById(R.id.tv_optimized_memory_complete);
        percentText = (TextView) findViewById(R.id.tv_percent_optimize_complete);
        optimizedMemoryText.setText(R.string.safe);
        percentText.setText(R.string.security_finish);
        btnPro.setOnClickListener(this);
        btnBattery.setOnClickListener(this);
        btnAppManager.setOnClickListener(this);
        btnJunk.setOnClickListener(this);
        suggestionAntivirus.setVisibility(View.GONE);
        boostCompleteBack.setOnClickListener(new BackClickListener());
        loadSuggestions();
        // Non-premium users with a network connection get a native ad during the scan. Otherwise
        // its frame is removed from the layout.
        if (!PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false) && UtilsKt.isNetworkConnected(this)) {
            NativeAdLoader.load(this, adViewScanning, R.layout.ad_native_scanning_layout,
                    ADUnitPlacements.SC_NATIVE, new AntivirusResultCallback(this, 0), null, null);
        } else {
            adViewScanning.setVisibility(View.GONE);
        }
        btnUninstall.setOnClickListener(new UninstallAllClickListener(this));
        whiteList.clear();
        // The stored set is copied into whiteList rather than kept, so the preference's own set is
        // not modified.
        Set<String> stringSet = getSharedPreferences("file_security", 0).getStringSet("key_white_app_list", null);
        Set<String> savedWhiteList = stringSet == null ? new HashSet<>() : stringSet;
        whiteList.addAll(savedWhiteList);
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
            // PACKAGE_REMOVED intents carry a "package:" data URI. A filter without this scheme
            // would not match them.
            filter.addDataScheme("package");
            registerReceiver(packageReceiver, filter);
        }
        billingManager = new BillingHelper(this, new ArrayList<>(Collections.singletonList("remove_ads")));
        billingManager.setListener(new BillingCallback(this));
        Context applicationContext = getApplicationContext();
        // Double-checked creation under the class lock, so concurrent callers share one scanner.
        // It is built with the application context so it does not hold this activity.
        if (CloudScanManager.Companion.getInstance() == null) {
            synchronized (CloudScanManager.class) {
                if (CloudScanManager.Companion.getInstance() == null) {
                    CloudScanManager.Companion.setInstance(new CloudScanManager(applicationContext));
                }
            }
        }
        scanner = CloudScanManager.Companion.getInstance();
        scanStartTime = System.currentTimeMillis();
        int state = scanState;
        // Compares whole minutes since the last scan start with a remote interval in minutes.
        // Example: last scan at minute 1000, now 1030, interval 60 gives 30 < 60, so no scan. An
        // interval of -1 disables scanning; an interval of 0 scans every time.
        long lastScanTime = PreferenceStore.getInstance(this).getPrefs().getLong("antivirus_scan_timer", 0L);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        long lastScanMinutes = unit.toMinutes(lastScanTime);
        long nowMinutes = unit.toMinutes(System.currentTimeMillis());
        long scanInterval = FirebaseRemoteConfig.getInstance().getLong("antivirus_scan_timer");
        if (scanInterval == -1L) {
            finishWithoutScan();
        } else if (nowMinutes - lastScanMinutes < scanInterval && scanInterval != 0L) {
            finishWithoutScan();
        } else if (state == 0 || state != 7) {
            if (needScan) {
                // The timer is stored when the scan starts, so a scan that times out or is exited
                // still delays the next one.
                PreferenceStore.getInstance(this).putLong("antivirus_scan_timer", System.currentTimeMillis());
                // message 3 stops the scan after 15 seconds
                uiHandler.sendEmptyMessageDelayed(3, 15000L);
                // Results come back through scanCallback, which posts them to uiHandler.
                // onScanFinished and onScanError remove the pending timeout message.
                scanner.scanInstalledApps(scanCallback);
                if (activityContext.getSharedPreferences("oneboost", 0).getInt("security_counts", 0) == 0) {
                    layoutProgress.setVisibility(View.VISIBLE);
                    layoutProgressInit.setVisibility(View.GONE);
                    startScanAnimation();
                } else {
                    layoutProgress.setVisibility(View.VISIBLE);
                    layoutProgressInit.setVisibility(View.GONE);
                    startScanAnimation();
                }
            } else {
                finishWithoutScan();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("scene", comeFrom);
            map.put("function", "security");
        }
    }

    @Override
    public void onDestroy() {
        // The scanner outlives this screen, so its queued tasks are cleared under the same lock
        // the timeout path uses.
        CloudScanManager currentScanner = scanner;
        if (currentScanner != null) {
            synchronized (currentScanner.getPendingTasks()) {
                currentScanner.getPendingTasks().clear();
            }
        }
        Handler handler = uiHandler;
        if (handler != null) {
            // Removing all messages and callbacks drops a pending timeout, finish runnable or
            // progress update, so none of them runs on a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(packageReceiver);
        }
        super.onDestroy();
        BillingHelper manager = this.billingManager;
        if (manager != null) {
            manager.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button behaves like the back button.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The finish animation is stopped and reset to its first frame while paused. onResume
        // plays it again from the start.
        if (finishAnimating) {
            LottieAnimationView view = finishAnimation;
            if (view != null) {
                view.cancelAnimation();
                finishAnimation.setFrame(0);
                pausedAnimating = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pausedAnimating) {
            pausedAnimating = false;
            LottieAnimationView view = finishAnimation;
            if (view != null) {
                view.playAnimation();
                finishAnimating = true;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int state = scanState;
        // Only the result-page state is saved. onCreate turns the saved flag back into state 7.
        if (state != 0 && state == 7) {
            outState.putBoolean("result_page_show", true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ThreatApp> list;

        @Override
        public int getItemCount() {
            List<ThreatApp> items = list;
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        /**
         * Badge by level: below 6 it is hidden, 6–7 shows "suspicious", 8 and above shows
         * "dangerous". Example: level 7 gets the suspicious text and background.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            ThreatApp item = list.get(position);
            String packageName = item.getPackageName();
            holder.icon.setImageDrawable(item.getIcon());
            holder.title.setText(item.getLabel());
            TextView levelText = holder.level;
            int level = item.getLevel();
            if (level < 6) {
                levelText.setVisibility(View.GONE);
            } else if (level < 8) {
                levelText.setText(AntivirusScanActivity.this.getString(R.string.av_level_suspicious));
                levelText.setBackgroundResource(R.drawable.av_level_suspicious_bg);
            } else {
                levelText.setText(AntivirusScanActivity.this.getString(R.string.av_level_dangerous));
                levelText.setBackgroundResource(R.drawable.av_level_dangerous_bg);
            }
            // Each bind attaches a listener for the package now in this row, so recycled views
            // uninstall the correct app.
            holder.uninstall.setOnClickListener(new UninstallClickListener(packageName));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(AntivirusScanActivity.this.activityContext)
                    .inflate(R.layout.item_antivirus_scan_result,
                    parent, false));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView level;
            public View uninstall;

            public MyViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                title = (TextView) itemView.findViewById(R.id.title);
                level = (TextView) itemView.findViewById(R.id.level);
                uninstall = itemView.findViewById(R.id.uninstall);
            }
        }

        public class UninstallClickListener implements View.OnClickListener {
            public final String packageName;

            public UninstallClickListener(String packageName) {
                this.packageName = packageName;
            }

            @Override
            public void onClick(View view) {
                // ACTION_DELETE is started without a result, so the outcome is only known from the
                // PACKAGE_REMOVED broadcast. This flag tells the receiver to update the queue.
                // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                AntivirusScanActivity.this.uninstallPending = true;
                Intent intent = new Intent("android.intent.action.DELETE");
                intent.setData(Uri.parse(new StringBuilder("package:").append(packageName).toString()));
                intent.addFlags(268435456);
                AntivirusScanActivity.this.startActivity(intent);
            }
        }
    }

    public class FinishAnimListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animator) {
            // The next step is posted to uiHandler rather than run inline, so onDestroy's
            // removeCallbacksAndMessages can drop it.
            AntivirusScanActivity activity = AntivirusScanActivity.this;
            activity.finishAnimating = false;
            if (!AntivirusScanActivity.exitRequested && !activity.finishCalled) {
                activity.scanState = 6;
                activity.uiHandler.postDelayed(activity.finishRunnable, 0L);
                return;
            }
            activity.finish();
        }
    }

    public class ScanAnimListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationRepeat(Animator animator) {
            // At most one flag is handled per loop, checked in order: empty result, then medium,
            // then high. Example: a level 6 threat and then a level 9 threat set both flags, and
            // they are applied on two successive repeats. Each tint starts from colorNormal.
            AntivirusScanActivity activity = AntivirusScanActivity.this;
            if (activity.scanEmpty) {
                activity.scanEmpty = false;
                activity.scanState = 5;
                if (!activity.dialogShowing) {
                    activity.showFinishAnimation();
                }
            } else if (activity.hasMediumThreat) {
                activity.hasMediumThreat = false;
                activity.animateColor(activity.colorNormal, activity.colorPua);
                activity.scanningText.setVisibility(View.VISIBLE);
                activity.scanningText.setText(activity.threatList.size() + " "
                        + activity.getString(R.string.av_result_scaning));
            } else if (activity.hasHighThreat) {
                activity.hasHighThreat = false;
                activity.animateColor(activity.colorNormal, activity.colorMalware);
                activity.scanningText.setVisibility(View.VISIBLE);
                activity.scanningText.setText(activity.threatList.size() + " "
                        + activity.getString(R.string.av_result_scaning));
            }
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AntivirusScanActivity.this.handleBack();
        }
    }

    /** Forwards the scan's progress (message 0) and result (message 1) to the screen's handler. */
    public class ScanCallback extends ScanListener {
        @Override
        public void onScanStart() {
            // Start and progress both set the running flag, so exit() cancels a scan that has
            // already reported progress.
            AntivirusScanActivity.this.scanRunning = 1;
        }

        @Override
        public void onScanProgress(int current, int total, ApkInfo info) {
            AntivirusScanActivity.this.scanRunning = 1;
            // arg1 and arg2 carry the scanned and total counts, and obj carries the app info for
            // message 0.
            AntivirusScanActivity.this.uiHandler.obtainMessage(0, current, total, info).sendToTarget();
        }

        @Override
        public void onScanFinished(List<ApkInfo> results) {
            // The timeout is removed before the result is posted, so a finished scan is not also
            // timed out.
            AntivirusScanActivity.this.uiHandler.removeMessages(3);
            AntivirusScanActivity.this.scanRunning = 0;
            AntivirusScanActivity.this.uiHandler.obtainMessage(1, results).sendToTarget();
        }

        @Override
        public void onScanError(int code, String message) {
            // On error, the finish animation starts directly without showResult, so scanState is
            // unchanged until the animation ends.
            Handler handler = AntivirusScanActivity.this.uiHandler;
            if (handler != null) {
                handler.removeMessages(3);
            }
            AntivirusScanActivity activity = AntivirusScanActivity.this;
            activity.scanRunning = 0;
            activity.scanInfoText.setText("");
            activity.showFinishAnimation();
        }
    }

    /**
     * An empty read-only list passed to showResult when no scan result exists. size() returns 0,
     * so get is not reached through normal iteration.
     */
    public class EmptyList extends AbstractList<ApkInfo> {
        @Override
        public ApkInfo get(int index) {
            return null;
        }

        @Override
        public int size() {
            return 0;
        }
    }

    /**
     * Handles scan messages: 0 progress, 1 result, 2 finish, 3 timeout.
     */
    public class MessageHandlerCallback implements Handler.Callback {
        @Override
        @SuppressWarnings("unchecked")
        public boolean handleMessage(Message message) {
            int what = message.what;
            if (what != 0) {
                // Message 1 passes the scanner's result list to showResult.
                if (what == 1) {
                    AntivirusScanActivity.this.showResult((List<ApkInfo>) message.obj);
                } else if (what != 2) {
                    if (what == 3) {
                        // On timeout, the scan is cancelled and queued tasks are cleared.
                        // finishWithoutScan then still shows any threats found so far, and
                        // timedOut sets the end reason.
                        AntivirusScanActivity activity = AntivirusScanActivity.this;
                        activity.timedOut = true;
                        activity.layoutProgressInit.setVisibility(View.INVISIBLE);
                        CloudScanManager currentScanner = activity.scanner;
                        if (currentScanner.getReady()) {
                            currentScanner.setReady(true);
                        } else {
                            currentScanner.getClient().cancelScan();
                        }
                        synchronized (currentScanner.getPendingTasks()) {
                            currentScanner.getPendingTasks().clear();
                        }
                        activity.finishWithoutScan();
                    }
                } else {
                    // Message 2 moves to the result page unless the screen is exiting or
                    // finishing, in which case it finishes.
                    if (!AntivirusScanActivity.exitRequested) {
                        AntivirusScanActivity activity = AntivirusScanActivity.this;
                        if (!activity.finishCalled) {
                            activity.scanState = 6;
                            activity.uiHandler.post(activity.finishRunnable);
                            return true;
                        }
                    }
                    AntivirusScanActivity.this.finish();
                }
            } else {
                AntivirusScanActivity activity = AntivirusScanActivity.this;
                // Progress is ignored after exit() stops the scan. The percentage uses integer
                // division, so 37 of 120 gives 30.
                if (!activity.scanStopped) {
                    int scanned = message.arg1;
                    int total = message.arg2;
                    ApkInfo info = (ApkInfo) message.obj;
                    int progress = scanned * 100 / total;
                    activity.virusProgress.setProgress(progress);
                    String packageName = info.packageName;
                    // A package name marks an app result. Without one, the scanner's verdict text
                    // is shown instead, when it is not empty.
                    if (!TextUtils.isEmpty(packageName)) {
                        activity.scanInfoText.setText(packageName);
                        int level = info.level;
                        // Apps at level 6 or above that are not whitelisted are added once per
                        // package. Separate ThreatApp objects go into the shown list and the
                        // uninstall queue, so each list can drop entries on its own.
                        if (level >= 6 && !activity.whiteList.contains(packageName)) {
                            Boolean found = Boolean.FALSE;
                            if (activity.threatList != null) {
                                for (int i = 0; i < activity.threatList.size(); i++) {
                                    if (activity.threatList.get(i).getPackageName().equals(packageName)) {
                                        found = Boolean.TRUE;
                                        break;
                                    }
                                }
                                if (!found) {
                                    activity.threatList.add(new ThreatApp(packageName, level, activity));
                                    activity.pendingThreats.add(new ThreatApp(packageName, level, activity));
                                    activity.findAvIcon.setVisibility(View.VISIBLE);
                                    activity.scanningText.setVisibility(View.VISIBLE);
                                    activity.scanningText.setText(activity.threatList.size() + " "
                                            + activity.getString(R.string.av_result_scaning));
                                    // Flags are raised only when alertLevel rises. Example: levels
                                    // 7, 7, 9 raise the medium flag on the first app, nothing on
                                    // the second, and the high flag on the third.
                                    if (level >= 8 && activity.alertLevel < 8) {
                                        activity.alertLevel = 8;
                                        activity.hasHighThreat = true;
                                        return true;
                                    }
                                    if (activity.alertLevel < 6) {
                                        activity.alertLevel = 6;
                                        activity.hasMediumThreat = true;
                                        return true;
                                    }
                                }
                                return true;
                            }
                        }
                    } else {
                        String detail = info.getVerdict();
                        if (!TextUtils.isEmpty(detail)) {
                            activity.scanInfoText.setText(detail);
                        }
                    }
                }
            }
            return true;
        }
    }

    public class FinishRunnable implements Runnable {
        @Override
        public void run() {
            AntivirusScanActivity activity = AntivirusScanActivity.this;
            // State 7 is set before the guard, so a repeated run still marks the result page while
            // the rest runs only once.
            activity.scanState = 7;
            if (!activity.finishHandled) {
                activity.finishHandled = true;
                Dialog dialog = activity.scanDialog;
                // A dialog left open is dismissed because the flow has moved past the state it was
                // opened for.
                if (dialog != null && dialog.isShowing()) {
                    activity.scanDialog.dismiss();
                }
                EventBus center = EventBus.getInstance();
                // Reports the bytes and number of apps removed through "uninstall all" to
                // listeners of the shared event bus.
                ScanStatEvent event = new ScanStatEvent("updateappamanager", activity.uninstalledSize, activity.uninstalledCount);
                center.getDispatcher().post(event);
                InterAdPair interAd = activity.app.interAd;
                if (interAd != null && interAd.isLoaded() && !AdState.isAdShowing) {
                    activity.app.interAd.showAd(activity, false);
                }
                activity.checkTick.check();
                activity.adViewScanning.setVisibility(View.GONE);
                activity.loadSuggestions();
                if (!PreferenceStore.getInstance(activity).getBoolean("is_premium") && UtilsKt.isNetworkConnected(activity)) {
                    NativeAdLoader.load(activity, activity.adViewBoostComplete,
                            R.layout.ad_native_action_completed_layout,
                            ADUnitPlacements.BOS_NATIVE, null, null, null);
                }
                // ShowCompleteRunnable runs 200 ms later on the main looper, after the suggestions
                // and ads have started loading.
                new Handler(Looper.getMainLooper()).postDelayed(new ShowCompleteRunnable(activity), 200L);
            }
        }
    }

    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            AntivirusScanActivity.this.dialogShowing = false;
        }
    }

    public class DialogShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            AntivirusScanActivity.this.dialogShowing = true;
        }
    }

    public class DialogCallback implements ScanDialog.Callback {
        @Override
        public void onStop() {
            // The dialog's stop action leaves the screen through the same path as a direct exit.
            AntivirusScanActivity.this.exit();
        }
    }

    public class DialogListener implements ScanDialogListener {
        public final int type;

        public DialogListener(int type) {
            // Stores the dialog type, because onDialogClosed reacts differently to type 2.
            this.type = type;
        }

        @Override
        public void onClosed() {
            AntivirusScanActivity.this.onDialogClosed(type);
        }
    }

    public class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only after a result list exists. Removals from the "uninstall all" path leave
            // uninstallPending false, so for them only the list refresh runs, and their queue
            // moves on through onActivityResult.
            if (AntivirusScanActivity.this.resultAdapter != null
                    && "android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
                AntivirusScanActivity.this.appsChanged = Boolean.TRUE;
                String dataString = intent.getDataString();
                if (!TextUtils.isEmpty(dataString)) {
                    // strip the "package:" prefix
                    String removedPackage = dataString.substring(8);
                    List<ThreatApp> list = AntivirusScanActivity.this.threatList;
                    if (list != null && list.size() > 0) {
                        // Only the first entry with the removed package name is taken out. The
                        // progress handler keeps one entry per package.
                        for (int i = 0; i < AntivirusScanActivity.this.threatList.size(); i++) {
                            ThreatApp item = AntivirusScanActivity.this.threatList.get(i);
                            if (removedPackage.equals(item.getPackageName())) {
                                AntivirusScanActivity.this.threatList.remove(item);
                                AntivirusScanActivity.this.threatList.remove(item);
                                break;
                            }
                        }
                    }
                    AntivirusScanActivity activity = AntivirusScanActivity.this;
                    ResultAdapter adapter = activity.resultAdapter;
                    adapter.list = activity.threatList;
                    // The adapter is refreshed even when the removed app was not in the list.
                    adapter.notifyDataSetChanged();
                }
                AntivirusScanActivity activity = AntivirusScanActivity.this;
                // An uninstall started from a result row takes its app out of the queue (an app the
                // queue has passed moves the cursor back with it, so the queue goes on with the same
                // next app). When the cursor reaches the pending list size, the same completion
                // steps as uninstallNext run.
                if (activity.uninstallPending) {
                    // The flag is cleared first, so later broadcasts for other packages do not
                    // touch the queue.
                    activity.uninstallPending = false;
                    // The loop needs a non-empty data string because it cuts off the 8-character
                    // "package:" prefix.
                    for (int i = 0; !TextUtils.isEmpty(dataString) && i < activity.pendingThreats.size(); i++) {
                        if (dataString.substring(8).equals(activity.pendingThreats.get(i).getPackageName())) {
                            // Example: queue [A, B, C] with processedCount 2. Removing A from its
                            // row gives [B, C] with processedCount 1, so C is still next.
                            if (i < activity.processedCount) activity.processedCount--;
                            activity.pendingThreats.remove(i);
                            break;
                        }
                    }
                    int size = activity.pendingThreats.size();
                    if (size == activity.processedCount) {
                        activity.btnUninstall.setVisibility(View.GONE);
                        InterAdPair interAd = activity.app.interAd;
                        if (interAd != null && interAd.isLoaded() && !AdState.isAdShowing) {
                            activity.app.interAd.showAd(activity, false);
                        }
                        activity.setStatusBarColor(activity.getResources()
                                .getColor(R.color.colorPrimary));
                        activity.checkTick.check();
                        activity.loadSuggestions();
                        try {
                            if (!PreferenceStore.getInstance(activity).getPrefs().getBoolean("is_premium", false)
                                    && UtilsKt.isNetworkConnected(activity)) {
                                NativeAdLoader.load(activity, activity.adViewBoostComplete,
                                        R.layout.ad_native_action_completed_layout,
                                        ADUnitPlacements.BOS_NATIVE, null, null, null);
                            }
                        } catch (Exception e) {}
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AntivirusScanActivity.this.boostCompleteLayout.setVisibility(View.VISIBLE);
                            }
                        }, 200L);
                    }
                }
            }
        }
    }

    public class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // ArgbEvaluator makes each animated value a packed colour int, applied to both the
            // scan layout and the status bar.
            int color = (Integer) animator.getAnimatedValue();
            AntivirusScanActivity.this.scanLayout.setBackgroundColor(color);
            AntivirusScanActivity.this.setStatusBarColor(color);
        }
    }
}
