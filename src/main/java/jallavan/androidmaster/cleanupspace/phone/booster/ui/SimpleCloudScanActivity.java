/*
 * Runs a security scan screen. It starts the shared ScanManager with a progress callback, turns
 * each callback into a Handler message on the UI thread, and lists apps whose risk level is 6 or
 * higher and that are not on the whitelist. It then plays a finish animation before showing a
 * completion page. A 15-second timeout message ends the scan with an empty result if no progress
 * arrives first. screenState moves from 2 (scanning) to 3 or 4 (threats found or none), then 5
 * (finish animation), 6 (finish posted) and 7 (completion page); back handling and state saving
 * branch on it. Flagged apps are uninstalled either per row or one by one through threatList, and
 * package-removed broadcasts and activity results advance uninstallIndex.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui;

import ab.AdLoadCallbacks;
import ab.AdLoadListener;
import ab.BillingSetupListener;
import ab.BoostCompleteBackListener;
import ab.InterAdActionListener;
import ab.InterAdLoadCallbacks;
import ab.UninstallButtonListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bb.InterAdHelper;
import bb.ScanTimeStore;

import com.airbnb.lottie.LottieAnimationView;
import com.dev.bytes.adsmanager.ADUnitPlacements;
import com.dev.bytes.adsmanager.InterAdPair;
import com.dev.bytes.adsmanager.InterAdsManagerKt;

import h1.ScanProgressListener;
import i1.ColorEvaluator;
import j8.PurchaseManager;
import o3.NativeAdLoader;
import qa.BaseActivity;
import r8.ScanInfo;
import s4.ScanCompleteCallback;
import s8.EventManager;
import sa.DialogStateListener;
import sa.ScanManager;
import sa.ScanProgressAnimListener;
import sa.ScanResultItem;
import sa.SecurityScanDialog;
import ua.PremiumStore;
import va.AppManagerUpdateEvent;

import java.text.DecimalFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;

/**
 * Also serves as the click listener for the suggestion cards and their buttons, which onClick
 * tells apart by comparing view references.
 */
public class SimpleCloudScanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Colors read once in onCreate. animateColor starts from pressedColor and moves to puaColor or
     * malwareColor when the first threat of that tier is seen.
     */
    public int pressedColor;
    public int puaColor;
    public int malwareColor;

    public ConstraintLayout scanAnimLayout;
    public ConstraintLayout progressInitLayout;
    public ConstraintLayout progressLayout;
    public ConstraintLayout completeLayout;
    public Context activityContext;
    public ScanManager scanManager;
    /**
     * Static, so it outlives this instance. It holds the "come_from" extra, or an empty string
     * when that extra is absent, and becomes the "scene" entry of the map built in onCreate.
     */
    public static String comeFrom;
    /**
     * Taken from the "needscan" extra with a default of true. When the intent has no extras at all
     * it keeps the field default false, so onCreate skips the scan and goes straight to the
     * empty-result finish.
     */
    public boolean needScan;
    /**
     * Screen stage: 2 while scanning, 3 when threats are listed, 4 when none were found, 5 during
     * the finish animation, 6 once the finish runnable is posted, 7 on the completion page.
     * handleBack, exit and onSaveInstanceState all branch on it.
     */
    public int screenState = 2;
    /**
     * Set to 1 when the scan starts and back to 0 when it finishes or fails. exit only asks the
     * scanner to stop while it is 1.
     */
    public int scanPhase;
    /**
     * Stores the first screenState seen at scan start or when the first dialog opens, with 0
     * meaning not yet recorded. handleBack exits directly once the stage has moved past it.
     */
    public int firstPhase;
    public ScanCompleteCallback scanCompleteCallback;
    public FrameLayout scanAdContainer;
    public FrameLayout completeAdContainer;
    public InterAdPair interAdPair;
    public PurchaseManager purchaseManager = null;

    public boolean dialogShowing;
    public SecurityScanDialog securityDialog;
    public ImageView completeBackView;
    public ProgressBar virusProgressBar;
    public TextView finishText;
    public CheckView completeCheck;
    /**
     * Lets the first progress callback cancel the pending timeout message once, not on every later
     * callback.
     */
    public boolean firstProgressReceived = false;
    public boolean timedOut = false;
    public boolean scanStopped;
    public long scanStartTime;
    public ResultAdapter resultAdapter;


    public View scanLayout;
    public View scanResultLayout;
    public TextView scanInfoText;
    public RecyclerView appListView;
    public TextView resultTitleText;
    public TextView resultDesText;
    public ImageView findAvImage;
    public LottieAnimationView avScanAnim;
    public LottieAnimationView finishAnim;
    public Button uninstallButton;
    public TextView optimizedMemoryText;
    public TextView optimizePercentText;
    public ConstraintLayout junkSuggestion;
    public ConstraintLayout proSuggestion;
    public ConstraintLayout batterySuggestion;
    public ConstraintLayout antivirusSuggestion;
    public ConstraintLayout appManagerSuggestion;
    public Button proButton;
    public Button boostoButton;
    public Button boostomButton;
    public Button boostomjButton;
    /**
     * Built in the constructor, which runs on the main thread, so every message and runnable it
     * receives is handled on the UI thread by ScanMessageHandler.
     */
    public final Handler uiHandler;
    /**
     * Uptime of the latest progress message, sent or scheduled. The throttle in onScanProgress
     * pushes it forward, and onScanFinished schedules the results relative to it.
     */
    public long lastProgressTime = 0;
    public ScanProgressListener scanProgressCallback = new ScanProgressCallback();
    public boolean noResults = false;
    public boolean puaAlertPending = false;
    public boolean malwareAlertPending = false;
    public boolean finishAnimRunning = false;
    public boolean finishAnimResumePending = false;
    public boolean receiverRegistered = false;
    public BroadcastReceiver packageRemovedReceiver = new PackageRemovedReceiver();
    public Runnable finishRunnable = new FinishRunnable();
    /**
     * Threats shown in the list. The package-removed receiver removes entries from it; threatList
     * keeps the full order so the step-by-step uninstall can index into it.
     */
    public List<ScanResultItem> scanResults = new ArrayList<>();
    public ArrayList<ScanResultItem> threatList = new ArrayList<>();
    /**
     * Position in threatList of the next app to uninstall. Completion is shown when it equals
     * threatList.size().
     */
    public int uninstallIndex = 0;
    /**
     * Set by a row's uninstall click so the next package-removed broadcast advances
     * uninstallIndex.
     */
    public boolean uninstallPending = false;
    public Boolean appListChanged = false;
    public boolean finishAnimWasPlaying;
    /**
     * Package names from the "key_white_app_list" preference set. Progress entries for these
     * packages never become results.
     */
    public final Set<String> whiteList = new HashSet<>();
    /**
     * Highest alert tier reached so far (0, 6 or 8). It makes sure each colour change is raised at
     * most once per tier.
     */
    public int maxAlertLevel = 0;

    /**
     * Set after super.finish(). The finish animation end and message 2 check it so a finished
     * screen does not move to the completion stage.
     */
    public boolean finished;
    /**
     * Static and reset to false in every onCreate. exit sets it so a late finish animation or
     * message 2 calls finish instead of showing the completion page.
     */
    public static boolean exitRequested;
    /**
     * Guards FinishRunnable so the completion work runs once even if it is posted again.
     */
    public boolean finishHandled;

    /**
     * Reacts to removal of any package while results are listed: it drops the matching row and, if
     * the removal came from a row's uninstall button, counts it toward finishing the uninstall
     * sequence.
     */
    public class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            // Only acts once showResults has created the adapter, that is after threats were
            // found.
            if (resultAdapter != null && Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                appListChanged = true;
                String pkg = intent.getDataString();
                if (!TextUtils.isEmpty(pkg)) {
                    // The data string has the form "package:<name>", and the eight characters of
                    // "package:" are cut off to leave the bare package name.
                    pkg = pkg.substring(8);
                    // The loop breaks right after the first match so iteration does not continue
                    // over the list it just changed.
                    for (ScanResultItem result : scanResults) {
                        if (pkg.equals(result.packageName)) {
                            scanResults.remove(result);
                            scanResults.remove(result);
                            break;
                        }
                    }
                    resultAdapter.items = scanResults;
                    resultAdapter.notifyDataSetChanged();
                }
                // Only a removal started from a row button advances the index; removals made
                // elsewhere just update the list.
                if (uninstallPending) {
                    uninstallPending = false;
                    uninstallIndex++;
                    int threatListSize = threatList.size();
                    // Same completion step as nextUninstallStep: with two threats, the second
                    // confirmed removal brings the index to 2 and shows the completion page.
                    if (threatListSize == uninstallIndex) {
                        uninstallButton.setVisibility(View.GONE);
                        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                        completeCheck.check();
                        completeLayout.setVisibility(View.VISIBLE);
                        try {
                            if (!PremiumStore.getInstance(SimpleCloudScanActivity.this).prefs.getBoolean("is_premium", false)) {
                                NativeAdLoader.loadNativeAd(SimpleCloudScanActivity.this, completeAdContainer, R.layout.ad_native_action_completed_layout, ADUnitPlacements.BOS_NATIVE, null, null, null);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds scanResults to rows with icon, label, a risk badge and an uninstall button. items is
     * shared with the activity, so removals made by the receiver appear after
     * notifyDataSetChanged.
     */
    public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {
        public List<ScanResultItem> items;

        @Override
        public int getItemCount() {
            // A null list reports zero rows, so the adapter is harmless before items is set.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(ResultViewHolder holder, int position) {
            ScanResultItem item = items.get(position);
            final String pkg = item.packageName;
            holder.icon.setImageDrawable(item.icon);
            holder.title.setText(item.label);
            TextView levelText = holder.level;
            int level = item.level;
            // Badge thresholds: below 6 the badge is hidden, 6 or 7 shows suspicious, 8 and above
            // shows dangerous. Only levels 6 and up reach this list.
            if (level < 6) {
                levelText.setVisibility(View.GONE);
            } else if (level < 8) {
                levelText.setText(getString(R.string.av_level_suspicious));
                levelText.setBackgroundResource(R.drawable.av_level_suspicious_bg);
            } else {
                levelText.setText(getString(R.string.av_level_dangerous));
                levelText.setBackgroundResource(R.drawable.av_level_dangerous_bg);
            }
            // A new listener per bind captures the package of the row currently shown, so recycled
            // views never uninstall the previous row's app.
            holder.uninstall.setOnClickListener(new UninstallClickListener(pkg));
        }

        @Override
        public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with attachToRoot false because the RecyclerView attaches item
            // views itself.
            return new ResultViewHolder(LayoutInflater.from(activityContext).inflate(R.layout.item_app_cloudscan_result, parent, false));
        }

        public class ResultViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView level;
            public View uninstall;

            public ResultViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
                level = itemView.findViewById(R.id.level);
                uninstall = itemView.findViewById(R.id.uninstall);
            }
        }

        public class UninstallClickListener implements View.OnClickListener {
            public final String packageName;

            public UninstallClickListener(String pkg) {
                packageName = pkg;
            }

            @Override
            public void onClick(View v) {
                // Marks the uninstall as coming from a row, so the removal broadcast also advances
                // uninstallIndex.
                uninstallPending = true;

                // An interstitial is requested only for non-premium users and only when none is
                // already loaded.
                if (!PremiumStore.getInstance(SimpleCloudScanActivity.this).prefs.getBoolean("is_premium", false) && (interAdPair == null || !interAdPair.isLoaded())) {
                    InterAdsManagerKt.loadInterstitialAd(
                            SimpleCloudScanActivity.this,
                            ADUnitPlacements.MM_INTER_AD,
                            false,
                            new AdLoadListener(this),
                            InterAdLoadCallbacks.INSTANCE,
                            null
                    );
                }
                // Opens the system uninstall screen for this row's package; the result comes back
                // only as the package-removed broadcast.
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Runs on each loop of the scanning animation and handles at most one pending event per loop,
     * in this order: no results, then suspicious tier, then dangerous tier. A pending colour
     * change therefore lands on a loop boundary.
     */
    public class RepeatAnimListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationRepeat(Animator animation) {
            // showResults sets noResults when nothing was flagged. Here the screen moves to stage
            // 5 and the finish animation starts, unless a dialog is open, in which case
            // onSecurityDialogClosed starts it later.
            if (noResults) {
                noResults = false;
                screenState = 5;
                if (!dialogShowing) {
                    startFinishAnim();
                }
            } else if (puaAlertPending) {
                puaAlertPending = false;
                animateColor(pressedColor, puaColor);
                scanningText.setVisibility(View.VISIBLE);
                scanningText.setText(scanResults.size() + " " + getString(R.string.av_result_scaning));
            } else if (malwareAlertPending) {
                malwareAlertPending = false;
                animateColor(pressedColor, malwareColor);
                scanningText.setVisibility(View.VISIBLE);
                scanningText.setText(scanResults.size() + " " + getString(R.string.av_result_scaning));
            }
        }
    }

    /**
     * When the finish animation ends, the screen either closes because of an exit or a finish, or
     * moves to stage 6 and posts the completion runnable.
     */
    public class FinishAnimListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Cleared so onPause no longer treats the animation as running and onResume does not
            // restart it.
            finishAnimRunning = false;
            if (exitRequested || finished) {
                finish();
            } else {
                screenState = 6;
                uiHandler.postDelayed(finishRunnable, 0);
            }
        }
    }

    public TextView scanningText;

    /**
     * Builds the completion page: stage 7, dismiss any open security dialog, load the native ad
     * for non-premium users, tick the check view, notify scanCompleteCallback if set, then show
     * the layout.
     */
    public class FinishRunnable implements Runnable {
        @Override
        public void run() {
            screenState = 7;
            // Message 2 and the finish animation can both post this runnable; the flag lets only
            // the first run do the work.
            if (!finishHandled) {
                finishHandled = true;
                if (securityDialog != null && securityDialog.isShowing()) {
                    securityDialog.dismiss();
                }
                try {
                    if (!(PremiumStore.getInstance(SimpleCloudScanActivity.this).prefs.getBoolean("is_premium", false))) {
                        NativeAdLoader.loadNativeAd(SimpleCloudScanActivity.this, completeAdContainer, R.layout.ad_native_action_completed_layout, ADUnitPlacements.BOS_NATIVE, null, null, null);
                    }
                } catch (Exception e) {
                }

                completeCheck.check();
                if (scanCompleteCallback != null)
                    scanCompleteCallback.onComplete();
                completeLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * dialogShowing tracks whether the security dialog is on screen so the finish animation is not
     * started underneath it.
     */
    public class DialogShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            dialogShowing = true;
        }
    }

    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogShowing = false;
        }
    }

    /**
     * Message codes: 0 progress, 1 scan results, 2 finish request, 3 timeout. Every message is
     * reported as handled.
     */
    public class ScanMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // progress update
                    if (!scanStopped) {
                        // arg1 is the number of items done and arg2 the total, and arg2 must be
                        // non-zero. Example: 30 of 120 gives 100 * 30 / 120 = 25 percent.
                        int i = msg.arg1;
                        int j = msg.arg2;
                        ScanInfo scanInfo = (ScanInfo) msg.obj;
                        int progress = 100 * i / j;
                        virusProgressBar.setProgress(progress);
                        // Entries with a package name may become results; entries without one only
                        // show their label.
                        String packageName = scanInfo.packageName;
                        if (!TextUtils.isEmpty(packageName)) {
                            scanInfoText.setText(packageName);
                            int level = scanInfo.riskLevel;
                            // Each qualifying entry goes into both lists. The running count is the
                            // size of scanResults.
                            if (level >= 6 && !whiteList.contains(packageName)) {
                                scanResults.add(new ScanResultItem(packageName, level));
                                threatList.add(new ScanResultItem(packageName, level));
                                findAvImage.setVisibility(View.VISIBLE);
                                scanningText.setVisibility(View.VISIBLE);
                                scanningText.setText(scanResults.size() + " " + getString(R.string.av_result_scaning));
                                // Tier escalation example: a first hit at level 7 sets
                                // maxAlertLevel to 6 and raises the suspicious colour. A later
                                // level 9 sets 8 and raises the dangerous colour. Further hits of
                                // either tier change nothing, because neither branch matches once
                                // the level is 8.
                                if (level >= 8 && maxAlertLevel < 8) {
                                    maxAlertLevel = 8;
                                    malwareAlertPending = true;
                                } else if (maxAlertLevel < 6) {
                                    maxAlertLevel = 6;
                                    puaAlertPending = true;
                                }
                            }
                        } else {
                            String appLabel = scanInfo.label;
                            if (!TextUtils.isEmpty(appLabel)) {
                                scanInfoText.setText(appLabel);
                            }
                        }
                    }
                    break;
                case 1:
                    // show results
                    showResults((List<ScanInfo>) msg.obj);
                    break;
                // A finish request is ignored in favour of closing when the user already asked to
                // exit or the activity is finishing.
                case 2:
                    if (exitRequested || finished) {
                        finish();
                    } else {
                        screenState = 6;
                        uiHandler.post(finishRunnable);
                    }
                    break;
                case 3:
                    // timed out...
                    timedOut = true;
                    // Hides the initial progress layout, so a timed-out scan does not leave it on
                    // screen.
                    progressInitLayout.setVisibility(View.INVISIBLE);
                    // ask the running scan to stop
                    if (scanManager.stopRequested) {
                        scanManager.stopRequested = true;
                    } else {
                        scanManager.scanner.cancelled = Boolean.TRUE;
                    }
                    // Clearing the manager's listeners under its own lock stops later callbacks
                    // from reaching this screen after the timeout.
                    synchronized (scanManager.listeners) {
                        scanManager.listeners.clear();
                    }
                    // An empty scan list is passed, so resultDesText shows 0 if threats were
                    // already listed. Stage 5 is then set no matter what showResults chose.
                    showResults(new EmptyResultList());
                    screenState = 5;
                    if (!dialogShowing) {
                        startFinishAnim();
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Fixed-size empty list used as the scan output when the scan timed out or was skipped.
     */
    public class EmptyResultList extends AbstractList<ScanInfo> {
        @Override
        public ScanInfo get(int i) {
            return null;
        }

        @Override
        public int size() {
            return 0;
        }
    }

    public class ScanProgressCallback extends ScanProgressListener {
        public ScanProgressCallback() {
            super(1);
        }

        @Override
        public void onScanStart() {
            // A new scan clears any earlier results and resets the throttle's base time to now.
            scanStopped = false;
            if (scanPhase != 1) {
                scanPhase = 1;
            }
            scanResults.clear();
            lastProgressTime = SystemClock.uptimeMillis();
            // Records the stage at the first scan start for handleBack.
            if (firstPhase == 0) {
                firstPhase = screenState;
            }
        }

        @Override
        public void onScanProgress(int i, int j, ScanInfo scanInfo) {
            // The 15-second timeout is cancelled as soon as any progress arrives.
            if (!firstProgressReceived && uiHandler != null) {
                uiHandler.removeMessages(3);
                firstProgressReceived = true;
            }
            long t = SystemClock.uptimeMillis();
            if (!scanStopped) {
                Message msg = uiHandler.obtainMessage(0, scanInfo);
                msg.arg1 = i;
                msg.arg2 = j;
                // Throttles progress to one UI message per 200 ms. A call that comes sooner is
                // queued for lastProgressTime + 200 ms, and lastProgressTime moves ahead by 200,
                // so a burst lines up in 200 ms steps. Example: last = 1000 and a call at 1050 is
                // queued for 1200 and last becomes 1200; a second call at 1100 is queued for 1400
                // and last becomes 1400.
                if (t - lastProgressTime >= 200L) {
                    lastProgressTime = t;
                    msg.sendToTarget();
                } else {
                    uiHandler.sendMessageAtTime(msg, lastProgressTime + 200L);
                    lastProgressTime += 200L;
                }
            }
        }

        @Override
        public void onScanFinished(List<ScanInfo> results) {
            // Each terminal callback (finish, error, stop) also cancels the timeout.
            if (uiHandler != null) {
                uiHandler.removeMessages(3);
            }
            scanPhase = 0;
            // Results are delivered 2200 ms after the last progress message slot, so every
            // throttled update is drawn first. Example: if lastProgressTime is 5000, message 1 is
            // handled at uptime 7200.
            uiHandler.sendMessageAtTime(uiHandler.obtainMessage(1, results), lastProgressTime + 200L + 2000L);
        }

        @Override
        public void onScanError(int i, String text) {
            if (uiHandler != null) {
                uiHandler.removeMessages(3);
            }
            scanPhase = 0;
            // Unlike a normal finish, an error skips the result list and goes straight to the
            // finish animation.
            scanInfoText.setText("");
            startFinishAnim();
        }

        @Override
        public void onScanStopped() {
            // Blocks any progress messages still queued from updating the screen after the stop.
            scanStopped = true;
            if (uiHandler != null) {
                uiHandler.removeMessages(3);
            }
        }
    }

    public SimpleCloudScanActivity() {
        new DecimalFormat("0");
        // The Handler is created here, so it exists before onCreate runs and can receive the
        // timeout message.
        uiHandler = new Handler(new ScanMessageHandler());
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_cloud_scan);

        // A restored instance that was on the completion page stays at stage 7, so no new scan
        // starts.
        if (icicle != null) {
            if (icicle.getBoolean("result_page_show")) {
                screenState = 7;
            }
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            comeFrom = bundle.getString("come_from", "");
            needScan = bundle.getBoolean("needscan", true);
            bundle.getLong("come_start_time", 0L);
        }

        activityContext = this;

        // Resets the static exit flag left by an earlier instance before this screen begins.
        exitRequested = false;
        pressedColor = getColorCompat(R.color.btn_pressed);
        puaColor = getColorCompat(R.color.av_pua);
        malwareColor = getColorCompat(R.color.av_malware);

        ConstraintLayout tv = findViewById(R.id.title_bar_layout);
        tv.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener());

        completeBackView = findViewById(R.id.boost_complete_back);
        finishAnim = findViewById(R.id.lottie_finish);
        progressInitLayout = findViewById(R.id.layout_progress_init);
        progressLayout = findViewById(R.id.layout_progress);
        completeLayout = findViewById(R.id.cl_boost_complete_layout);
        scanAnimLayout = findViewById(R.id.scan_anim_cl);
        LottieAnimationView progressAvAnim = findViewById(R.id.lottie_progress_bg);
        LottieAnimationView progressAvAnimInit = findViewById(R.id.lottie_progress_bg_init);
        virusProgressBar = findViewById(R.id.progressBar_virus);
        ProgressBar virusProgressBarInit = findViewById(R.id.progressBar_virus_init);
        finishText = findViewById(R.id.tv_finish);
        scanLayout = findViewById(R.id.scan_layout);
        scanResultLayout = findViewById(R.id.scan_result_layout);
        ConstraintLayout toolbarSecurityLayout = findViewById(R.id.toolbar_security);
        scanInfoText = findViewById(R.id.scan_info);
        appListView = findViewById(R.id.app_list);
        resultTitleText = findViewById(R.id.result_title);
        resultDesText = findViewById(R.id.result_des);
        scanningText = findViewById(R.id.result_scaning);
        findAvImage = findViewById(R.id.find_av);
        TextView runFinishText = findViewById(R.id.finish);
        avScanAnim = findViewById(R.id.av_scan);
        scanAdContainer = findViewById(R.id.ad_view_scanning);
        junkSuggestion = findViewById(R.id.cl_suggestion_junk);
        proSuggestion = findViewById(R.id.cl_suggestion_pro);
        antivirusSuggestion = findViewById(R.id.cl_suggestion_antivirus);
        batterySuggestion = findViewById(R.id.cl_suggestion_battery);
        appManagerSuggestion = findViewById(R.id.cl_suggestion_appmanager);
        completeAdContainer = findViewById(R.id.ad_view_boost_complete);
        TextView textViewComplete = findViewById(R.id.textView6_complete);
        textViewComplete.setText(R.string.security);
        junkSuggestion.setOnClickListener(this);
        proSuggestion.setOnClickListener(this);
        batterySuggestion.setOnClickListener(this);
        appManagerSuggestion.setOnClickListener(this);
        // The junk and battery suggestions are hidden when ScanTimeStore reports their timestamps
        // as recent; premium users do not see the pro suggestion.
        if (ScanTimeStore.isRecent(this, "junkClearedTime")) {
            junkSuggestion.setVisibility(View.GONE);
        }
        if (ScanTimeStore.isRecent(this, "hybernateTime")) {
            batterySuggestion.setVisibility(View.GONE);
        }
        if (PremiumStore.getInstance(this).prefs.getBoolean("is_premium", false)) {
            proSuggestion.setVisibility(View.GONE);
        }

        proButton = findViewById(R.id.btn_pro);
        boostoButton = findViewById(R.id.btn_boosto);
        boostomButton = findViewById(R.id.btn_boostom);
        boostomjButton = findViewById(R.id.btn_boostomj);

        completeCheck = findViewById(R.id.check_tick_complete);
        uninstallButton = findViewById(R.id.btn_uninstall);
        optimizedMemoryText = findViewById(R.id.tv_optimized_memory_complete);
        optimizePercentText = findViewById(R.id.tv_percent_optimize_complete);
        optimizedMemoryText.setText(R.string.safe);
        optimizePercentText.setText(R.string.security_finish);

        proButton.setOnClickListener(this);
        boostoButton.setOnClickListener(this);
        boostomButton.setOnClickListener(this);
        boostomjButton.setOnClickListener(this);

        antivirusSuggestion.setVisibility(View.GONE);

        completeBackView.setOnClickListener(new BoostCompleteBackListener(this));

        // Premium users get no scanning ad, and its container is removed from the layout.
        if (!(PremiumStore.getInstance(SimpleCloudScanActivity.this).prefs.getBoolean("is_premium", false))) {
            NativeAdLoader.loadNativeAd(this, scanAdContainer, R.layout.ad_native_scanning_layout, ADUnitPlacements.SC_NATIVE,
                    new AdLoadListener(this), AdLoadCallbacks.INSTANCE, null);
        } else
            scanAdContainer.setVisibility(View.GONE);

        uninstallButton.setOnClickListener(new UninstallButtonListener(this));

        Context context = getApplicationContext();
        // load data
        whiteList.clear();
        // A missing preference set becomes an empty set, so the whitelist is empty rather than
        // null.
        Set<String> set = getSharedPreferences("file_security", 0).getStringSet("key_white_app_list", null);
        if (set == null)
            set = new HashSet<>();
        whiteList.addAll(set);

        // The flag keeps the receiver from being registered twice and tells onDestroy whether to
        // unregister it. The "package" data scheme is needed for package broadcasts to match.
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            registerReceiver(packageRemovedReceiver, intentFilter);
        }

        // Billing is set up for the single "remove_ads" product that the pro button and suggestion
        // buy.
        purchaseManager = new PurchaseManager(this, new ArrayList<>(Collections.singletonList("remove_ads")));
        purchaseManager.startConnection(new BillingSetupListener(this));

        // Double-checked lazy creation of the shared ScanManager with the application context, so
        // every screen uses one instance.
        if (ScanManager.instance == null) {
            synchronized (ScanManager.class) {
                if (ScanManager.instance == null) {
                    ScanManager.instance = new ScanManager(context);
                }
            }
        }
        scanManager = ScanManager.instance;
        scanStartTime = System.currentTimeMillis();
        // Runs for every stage except 7, the restored completion page.
        if (screenState == 0 || screenState != 7) {
            if (needScan) {
                // start scanning
                uiHandler.sendEmptyMessageDelayed(3, 15000L);
                scanManager.startScan(scanProgressCallback);

                SharedPreferences virus = activityContext.getSharedPreferences("oneboost", Context.MODE_PRIVATE);
                int virusInt = virus.getInt("security_counts", 0);
                if (virusInt == 0) {
                    progressLayout.setVisibility(View.VISIBLE);
                    progressInitLayout.setVisibility(View.GONE);
                    startScanAnim();
                }else{
                    progressLayout.setVisibility(View.VISIBLE);
                    progressInitLayout.setVisibility(View.GONE);
                    startScanAnim();
                }
            } else {
                // With no scan requested, the screen shows an empty result and moves directly to
                // the finish animation.
                showResults(new EmptyResultList());
                screenState = 5;
                if (!dialogShowing)
                    startFinishAnim();
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("scene", comeFrom);
            hashMap.put("function", "security");
        }
    }

    /**
     * Resolves a color resource id through the activity's resources.
     */
    public int getColorCompat(int color) {
        return getResources().getColor(color);
    }

    public void handleBack() {
        // Chooses the dialog by stage when the stage has not moved since firstPhase. Stage 2 opens
        // type 1, stage 3 opens type 2, stages 4 and 5 open type 1 with the scan marked done, and
        // any other stage exits.
        if (firstPhase == 0 || firstPhase == screenState) {
            if (screenState == 2) {
                showSecurityDialog(1, false);
            } else if (screenState == 3) {
                showSecurityDialog(2, false);
            } else if (screenState == 4 || screenState == 5) {
                showSecurityDialog(1, true);
            } else {
                exit();
            }
        } else {
            exit();
        }
    }

    /**
     * Action 2 exits. Otherwise the finish animation is resumed if it was playing when the dialog
     * opened, or started if it was skipped for the dialog while at stage 5.
     */
    public void onSecurityDialogClosed(int action) {
        if (action == 2) {
            exit();
            return;
        }
        if (finishAnim != null && finishAnimWasPlaying) {
            finishAnim.i();
        } else if (screenState == 5) {
            startFinishAnim();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the completion stage is saved, so a recreated screen does not scan again.
        if (screenState != 0 && screenState == 7)
            outState.putBoolean("result_page_show", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the finish animation that onPause rewound and sets the running flag again.
        if (finishAnimResumePending) {
            finishAnimResumePending = false;
            if (finishAnim != null) {
                finishAnim.h();
                finishAnimRunning = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finish animation interrupted by a pause is rewound to frame 0 and marked for restart
        // in onResume.
        if (finishAnimRunning) {
            if (finishAnim != null) {
                finishAnim.c();
                finishAnim.setFrame(0);
                finishAnimResumePending = true;
            }
        }
    }

    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.setStatusBarColor(color);
    }

    public final void showSecurityDialog(final int scanType, final boolean antivirusScanDone) {
        // Records whether the finish animation was playing when the dialog opened so
        // onSecurityDialogClosed can tell whether to resume it.
        if (finishAnim != null && finishAnim.f()) {
            finishAnim.g();
            finishAnimWasPlaying = true;
        } else {
            finishAnimWasPlaying = false;
        }
        securityDialog = new SecurityScanDialog(this, "security", antivirusScanDone, scanType, 3);
        securityDialog.stateListener = new SecurityDialogListener1(scanType);
        securityDialog.actionListener = new SecurityDialogListener2();
        securityDialog.setOnShowListener(new DialogShowListener());
        securityDialog.setOnDismissListener(new DialogDismissListener());
        securityDialog.show();
        // Opening a dialog also fixes firstPhase if the scan never recorded it.
        if (firstPhase == 0) {
            firstPhase = screenState;
        }
    }

    public class SecurityDialogListener1 implements DialogStateListener {
        public final int scanType;

        public SecurityDialogListener1(int scanType) {
            this.scanType = scanType;
        }
    }

    public class SecurityDialogListener2 implements SecurityScanDialog.SecurityDialogListener {
    }

    public void exit() {
        exitRequested = true;
        // In stage 6 only the flag is set; the pending finish step sees it and closes the screen.
        if (screenState == 0 || screenState != 6) {
            if (scanPhase == 1) {
                // ask the running scan to stop
                if (scanManager.stopRequested) {
                    scanManager.stopRequested = true;
                } else {
                    scanManager.scanner.cancelled = Boolean.TRUE;
                }
            }
            // The scan is marked stopped so queued progress messages no longer update the screen.
            if (scanPhase == 1) {
                scanPhase = 0;
                scanStopped = true;
                avScanAnim.c();
            }
            // Other screens are told to refresh their app lists only when an app was removed here.
            if (appListChanged) {
                EventManager eventManager = EventManager.getInstance();
                AppManagerUpdateEvent onAppManagerUpdateEvent = new AppManagerUpdateEvent("updateappamanager");
                eventManager.getBus().post(onAppManagerUpdateEvent);
            }
            ScanTimeStore.recordExit(this);
            ExitHandler.onExit();
        }
    }

    public void startScanAnim() {
        // The scanning animation loops forever and gets a RepeatAnimListener, which is where
        // queued alerts and the no-result case take effect.
        scanInfoText.setVisibility(View.VISIBLE);
        avScanAnim.setRepeatCount(-1);
        avScanAnim.s.o.n.add(new RepeatAnimListener());
        avScanAnim.h();
    }

    public void startFinishAnim() {
        // The scan animation's listeners are cleared so RepeatAnimListener cannot fire again after
        // the screen has moved on.
        avScanAnim.c();
        avScanAnim.s.o.n.clear();
        avScanAnim.setVisibility(View.INVISIBLE);
        finishAnim.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        scanningText.setVisibility(View.GONE);
        finishText.setVisibility(View.VISIBLE);
        finishAnim.s.o.n.add(new FinishAnimListener());
        finishAnim.h();
        // Marks the animation as running so onPause can rewind it and onResume restart it.
        finishAnimRunning = true;
    }

    /**
     * Uses scanResults, built from the progress messages, to choose between the threat list and
     * the no-result path. The list argument is only counted for the description text.
     */
    public void showResults(List<ScanInfo> list) {
        // A null list is treated as empty.
        if (list == null)
            list = new ArrayList<>();

        scanInfoText.setText("");
        if (scanResults.size() > 0) {
            screenState = 3;
            // An 800 ms 0-to-1 animator drives ScanProgressAnimListener for the transition to the
            // result view.
            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
            va.setDuration(800L);
            va.addUpdateListener(new ScanProgressAnimListener(this));
            va.start();
            appListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            resultAdapter = new ResultAdapter();
            resultAdapter.items = scanResults;
            appListView.setAdapter(resultAdapter);
            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activityContext.getResources().getDisplayMetrics()));
            resultTitleText.setText(scanResults.size() + " " + getString(R.string.av_result_title));
            // The description counts every entry in the scan output, not just the flagged ones.
            resultDesText.setText(list.size() + " " + getString(R.string.av_result_des));
        } else {
            // The no-result case waits for the next loop of the scanning animation, where
            // RepeatAnimListener picks up noResults.
            noResults = true;
            screenState = 4;
        }

        HashMap<String, String> map2 = new HashMap<>();
        if (timedOut) {
            map2.put("end_reason", "timeOut");
        } else {
            map2.put("end_reason", "normal");
        }
        // Elapsed time in seconds to one decimal: 12345 ms since scanStartTime gives "12.3".
        map2.put("duration", String.format(Locale.ENGLISH, "%.1f", (System.currentTimeMillis() - scanStartTime) / 1000.0F));
    }

    @Override
    public void onDestroy() {
        // Clearing the listeners keeps the shared manager from calling into this destroyed screen.
        if (scanManager != null) {
            synchronized (scanManager.listeners) {
                scanManager.listeners.clear();
            }
        }
        // Drops every pending message and runnable, including the timeout, delayed results and the
        // finish runnable.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(packageRemovedReceiver);
        }
        super.onDestroy();
    }


    /**
     * Animates the color over 1600 ms through ColorEvaluator, and ProgressColorListener applies
     * each frame.
     */
    public final void animateColor(int colorFrom, int colorTo) {
        @SuppressLint("RestrictedApi") ValueAnimator va = ValueAnimator.ofInt(colorFrom, colorTo);
        va.setEvaluator(ColorEvaluator.INSTANCE);
        va.setDuration(1600L);
        va.addUpdateListener(new ProgressColorListener());
        va.start();
    }

    public class ProgressColorListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame's color goes to both the scan background and the status bar so the two
            // stay in step.
            Integer color = (Integer) animation.getAnimatedValue();
            scanLayout.setBackgroundColor(color);
            setStatusBarColor(color);
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            handleBack();
        }
    }

    /**
     * Advances the uninstall sequence. When uninstallIndex equals threatList.size() it shows the
     * completion page; otherwise it asks the system to uninstall threatList[uninstallIndex] and
     * waits for the result with request code 1.
     */
    public final void nextUninstallStep() {
        int index = uninstallIndex;
        int size = threatList.size();
        // Example with three threats: indexes 0, 1 and 2 each start an uninstall prompt, and index
        // 3 equals the size, so the completion page appears.
        if (size == index) {
            uninstallButton.setVisibility(View.GONE);
            setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            completeCheck.check();
            completeLayout.setVisibility(View.VISIBLE);
            try {
                if (!(PremiumStore.getInstance(SimpleCloudScanActivity.this).prefs.getBoolean("is_premium", false))) {
                    NativeAdLoader.loadNativeAd(SimpleCloudScanActivity.this, completeAdContainer, R.layout.ad_native_action_completed_layout, ADUnitPlacements.BOS_NATIVE, null, null, null);
                }
            } catch (Exception e) {
            }
        } else {
            try {

                ScanResultItem result = threatList.get(index);
                String packageName = result.packageName;
                Uri packageUri = Uri.parse("package:" + packageName);
                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                // Asks the system to report the outcome, so onActivityResult receives it under
                // request code 1.
                uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(uninstallIntent, 1);
                Log.i("TAGQ", "delete: " + result.packageName);

            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void finish() {
        // The flag is set after finishing so late callbacks close the screen instead of showing
        // the completion page.
        super.finish();
        finished = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Both accepted and cancelled prompts move on to the next app, so one refusal does
                // not stop the sequence; only an accepted removal marks the app list as changed.
                if (resultCode == RESULT_OK) {
                    uninstallIndex++;
                    nextUninstallStep();
                    appListChanged = true;
                    Log.i("TAGQ", "onActivityResult: user accepted the (un)install");
                } else if (resultCode == RESULT_CANCELED) {
                    uninstallIndex++;
                    nextUninstallStep();
                    Log.i("TAGQ", "onActivityResult: user canceled the (un)install");
                } else if (resultCode == RESULT_FIRST_USER) {
                    Log.i("TAGQ", "onActivityResult: failed to (un)install");
                }
                break;
        }
    }

    @Override
    public void onClick(View aView) {
        // Each suggestion card and its button lead to the same target. If an interstitial pair is
        // held it is shown with target index 0, 1 or 2; otherwise the target screen opens directly
        // and this one finishes.
        if (aView == junkSuggestion || aView == boostomjButton) {
            if (interAdPair != null) {
                InterAdHelper.showInterAd(SimpleCloudScanActivity.this, interAdPair, new InterAdActionListener(SimpleCloudScanActivity.this, 0));
            } else {
                startActivity(new Intent(this, RubbishCleanActivity.class));
                finish();
            }
        } else if (aView == proSuggestion || aView == proButton) {
            // Starts the purchase of the "remove_ads" product through the billing manager set up
            // in onCreate.
            purchaseManager.purchase(this, "remove_ads");
        } else if (aView == batterySuggestion || aView == boostoButton) {
            if (interAdPair != null) {
                InterAdHelper.showInterAd(SimpleCloudScanActivity.this, interAdPair, new InterAdActionListener(SimpleCloudScanActivity.this, 1));
            } else {
                startActivity(new Intent(this, BatterySavingActivity.class));
                finish();
            }
        } else if (aView == appManagerSuggestion || aView == boostomButton) {
            if (interAdPair != null) {
                InterAdHelper.showInterAd(SimpleCloudScanActivity.this, interAdPair, new InterAdActionListener(SimpleCloudScanActivity.this, 2));
            } else {
                startActivity(new Intent(this, SoftwareManageActivity.class));
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item follows the same path as the back button.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
