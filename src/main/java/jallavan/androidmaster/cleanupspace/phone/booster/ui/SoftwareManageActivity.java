/*
 * Scans the installed apps, shows their combined size, and lets the user pick apps that are then
 * removed one at a time through the system uninstall screen, ending on a completion screen that
 * reports the bytes freed. The scan starts at the end of onCreate: before Android O it runs after
 * a 1.5 second delay, and on O and later it runs through AppSizeTask. The same start repeats when
 * usage access is granted under request code 2. Uninstalling is a loop between uninstallNextApp
 * and onActivityResult with request code 1, sharing selectedItemsForDeletion, the cursor
 * normalCount and the pending_size and pending_index of the app in flight. The screen also offers
 * suggestion cards leading to other features, a remove_ads purchase and native ads for non-premium
 * users.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui;

import ac.AdUtils;
import ac.AppUtils;
import app.ads.UtilsKt;
import app.memory.MemoryUtils;
import app.prefs.PreferenceStore;
import dialogs.ConfirmDialogs;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dev.bytes.adsmanager.ADUnitPlacements;

import dots.animation.textview.TextAndAnimationView;


import e.EventBus;

import app.billing.BillingHelper;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.lang.reflect.Method;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;


import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.PulsatorLayout;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RadarView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

import qb.ScanConfig;

import t3.NativeAdLoader;
import t3.RemoteSwitches;


import ub.ScanStatEvent;
import ub.MemoryEvent;

import vb.ScanningAdFailureCallback;

import wb.AppItem;

import xb.ScanService;

import ya.PendingLoad;
import ya.MemoryChecker;



import zb.AppSelectionCallback;
import zb.SoftwareManageResultCallback;
import zb.AppSizeTask;
import zb.BillingCallback;
import zb.ProgressUpdateListener;
import pb.ConsumeClickListener;
import zb.EmptyDialogListener;
import zb.ScanStartRunnable;
import zb.UninstallConfirmListener;

/**
 * Screen state lives in public fields, and the callbacks, runnables and tasks built here are
 * handed this activity as an argument. The activity is also the click listener for its own buttons
 * and cards, and onClick tells them apart by view identity.
 */
public class SoftwareManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * scan_index is reset to this value each time the header total shrinks after a confirmed
     * uninstall.
     */
    public static final int INITIAL_VALUE = 0;
    public PackageManager pm;
    public String pending_text = "";
    public RecyclerView lv_apps;
    public StaggeredGridLayoutManager layoutManager;
    public RadarView radarView;
    public PendingLoad junkLoad;
    /**
     * Cleared after each confirmed uninstall before Android O.
     */
    public List<PackageInfo> packageInfos = new ArrayList<>();
    public Context context;
    public int scan_index = 0;
    /**
     * Cursor into selectedItemsForDeletion: the index of the app whose uninstall is in flight.
     * When it equals the list size, every selected app has been handled and uninstallNextApp shows
     * the completion screen. It advances on OK, cancelled and first-user results alike.
     */
    public int normalCount = 0;
    /**
     * Counts only uninstalls that returned RESULT_OK; it is posted with the ScanStatEvent when the
     * completion animation ends.
     */
    public int cleaned_apps = 0;
    public BillingHelper billingHelper = null;
    /**
     * Apps queued for uninstall, each with a package name, a size in bytes and its position in
     * appinfos at selection time. Select-all rebuilds it from appinfos, and uninstallNextApp walks
     * it by normalCount.
     */
    public ArrayList<AppItem> selectedItemsForDeletion = new ArrayList<>();
    /**
     * Reflective handle to PackageManager.getPackageSizeInfo, looked up in onCreate and again
     * after usage access is granted before Android O; it stays null if the lookup throws
     * NoSuchMethodException.
     */
    public Method getPackageSizeInfoMethod;
    /**
     * Carries the delayed ScanStartRunnable before Android O; onDestroy empties its queue.
     */
    public Handler delayHandler;
    public Animation anim;
    public Animation animation;

    public RingProgressBar uninstall_progress_bar;
    public TextView _percent_optimized;
    public TextView used_size;
    public TextView tv_used_size_suffix;
    public TextView total_ram;
    public TextView total_apps;
    public int pending_count = 0;
    public int pending_flag = 0;
    /**
     * The size and list position of the app currently sent to the system uninstaller. pending_size
     * is added to cleaned_memory only when the result is RESULT_OK, and only then is it subtracted
     * from totalMemory.
     */
    public int pending_index;
    public double pending_size;
    /**
     * Drives the 3000 ms uninstalling ring. Its end listener switches to the completion screen, so
     * it is stripped of listeners before cancel in onBackPressed and onDestroy.
     */
    public ValueAnimator progressAnimator;
    public TextView _cleaned_memory;
    public PendingLoad appsCountLoad;
    public TextView a_percent_optimized;

    /**
     * Bytes freed by confirmed uninstalls, summed from pending_size on each RESULT_OK.
     */
    public long cleaned_memory = 0;


    /**
     * Unit suffix chosen by the last showFormattedSize call; it is set even when the size is
     * hidden.
     */
    public String unit;
    /**
     * Total bytes of the external storage volume, computed as block size times block count; it
     * stays 0 until readTotalStorage succeeds.
     */
    public long totalStorageSize;
    public ConstraintLayout junkLayout;
    public ConstraintLayout cl_suggestionboost;
    public ConstraintLayout cl_suggestionpro;
    public ConstraintLayout cl_suggestionbattery;
    public ConstraintLayout cl_antivirus_suggestion;
    public ConstraintLayout cl_temp;
    public TextView tv_optimizecpu_string;
    public TextView tv_optimizecpu_string2;
    public TextView junkTextView;
    public Button btn_boost;
    public Button btn_pro;
    public Button btnBoosto;
    public Button btnBoostom;
    public Button btnBoostomj;
    public ImageView appmanagerBackImage;
    public ImageView imageViewBack;
    public ImageView cleaningBackButton;
    public ConstraintLayout scanningLayout;
    public ConstraintLayout appManagerLayout;
    public ConstraintLayout scrollLayout;
    public SmoothCheckBox selectAll;
    public Button uninstallButton;

    /**
     * Apps currently listed. After a confirmed uninstall, entries leave by package name, and
     * select-all takes its selection positions from this list.
     */
    public List<AppInfo> appinfos = new ArrayList<>();
    public List<AppInfo> allAppInfos = new ArrayList<>();

    public ConstraintLayout uninstallingLayout;
    public ConstraintLayout completeLayout;
    public ImageView imageViewBackComplete;
    public FrameLayout ad_container_appmanager_uninstall_complete;
    public CheckView checkTickComplete;
    public FrameLayout ad_container_appmanager_uninstall_scanning;
    public final int changePadding = new Random().nextInt(3) + 5;
    public FrameLayout ad_container_appmanager_uninstall;
    public TextView percentage_uninstall_complete;
    public TextView uninstall_memory_complete;
    public ImageView iv_blink_large;
    /**
     * Result of the usage-access check in onActivityResult; the size scan restarts only when it is
     * true.
     */
    public boolean usageStatsPermissionOn = false;
    public TextAndAnimationView textAndAnimationView;
    public Handler handler = new Handler();
    public Runnable runnable;
    public Handler mHandler;

    /**
     * Its check(context) decides in onCreate whether the radar animation starts.
     */
    public MemoryChecker capabilityChecker = new MemoryChecker(2);

    public View view_radioButton;
    /**
     * Combined size in bytes shown in the header. It is reset to 0 before AppSizeTask runs and
     * lowered by pending_size as apps are removed.
     */
    public long totalMemory = 0;
    /**
     * Background task that yields a List<AppInfo>; it runs on the thread pool executor from
     * Android O on and is cancelled in onDestroy.
     */
    public AsyncTask<Void, Integer, List<AppInfo>> appSizeTask;

    /**
     * Loads a native ad into the uninstalling container only for users whose is_premium preference
     * is false and who are online; the result goes to SoftwareManageResultCallback with code 5.
     * The container is the same view as R.id.ad_view_uninstalling, which onAnimationStart slides
     * in only once it has children.
     */
    public static void loadUninstallingAd(SoftwareManageActivity activity) {
        if (!PreferenceStore.getInstance(activity).getPrefs().getBoolean("is_premium", false) && UtilsKt.isNetworkConnected(activity)) {
            FrameLayout layout = (FrameLayout) activity.findViewById(R.id.ad_view);
            NativeAdLoader.load(
                    activity,
                    activity.ad_container_appmanager_uninstall,
                    R.layout.ad_native_scanning_layout,
                    ADUnitPlacements.SC_NATIVE,
                    new SoftwareManageResultCallback(activity, 5),
                    null, null);
        }
    }

    // scales the text from the first occurrence of the marker to the end
    public static SpannableStringBuilder buildSizeSpan(SoftwareManageActivity activity, String text, char marker, float proportion) {
        // The span covers the first marker and everything after it, and flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. For text "45%" with marker '%' and proportion 0.5,
        // only "%" is drawn at half size. If the marker is absent, indexOf gives -1 and setSpan
        // throws IndexOutOfBoundsException.
        RelativeSizeSpan span = new RelativeSizeSpan(proportion);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(span, text.indexOf(marker), text.length(), 33);
        return builder;
    }

    // compute and show the formatted size text
    public void showFormattedSize(long size) {
        // Picks the largest binary unit whose value is strictly above 1. For example,
        // 1,610,612,736 bytes gives gb = 1.5, which shows "1.5" with " GB". Exactly 1,073,741,824
        // bytes gives gb = 1.0, which is not above 1, so it shows "1024.0" with " MB". Zero or
        // negative sizes fall through to the Bytes branch.
        double var = size;
        double tb = var / 1024.0 / 1024.0 / 1024.0 / 1024.0;
        double gb = var / 1024.0 / 1024.0 / 1024.0;
        double mb = var / 1024.0 / 1024.0;
        double kb = var / 1024.0;

        DecimalFormat dec = new DecimalFormat("0.0");
        String shown;
        if (tb > 1) {
            shown = dec.format(tb);
            unit = " TB";
        } else if (gb > 1) {
            shown = dec.format(gb);
            unit = " GB";
        } else if (mb > 1) {
            shown = dec.format(mb);
            unit = " MB";
        } else if (kb > 1) {
            shown = dec.format(kb);
            unit = " KB";
        } else {
            shown = dec.format(var);
            unit = " Bytes";
        }

        // A size of 0 or below hides both the number and its suffix instead of showing "0.0
        // Bytes".
        if (size > 0) {
            used_size.setText(shown);
            tv_used_size_suffix.setText(unit);
            used_size.setVisibility(View.VISIBLE);
            tv_used_size_suffix.setVisibility(View.VISIBLE);
        } else {
            used_size.setVisibility(View.GONE);
            tv_used_size_suffix.setVisibility(View.GONE);
        }
    }

    // read the total storage space
    public void readTotalStorage() {
        try {
            // get the total memory size in byte
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            // Both factors are held as long before multiplying, so the product does not overflow
            // int on volumes above 2 GB. On any exception, totalStorageSize keeps its previous
            // value.
            long size = blockSize * blockCount;
            totalStorageSize = size;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the uninstall loop one step. While normalCount is below the number of selected
     * apps, it sends the app at normalCount to the system uninstaller with request code 1, and
     * onActivityResult then bumps normalCount and calls back here. Once normalCount reaches the
     * list size, it loads the completion ad, hides the list and plays the uninstalling ring, whose
     * end shows the completion screen.
     */
    public final void uninstallNextApp() {

        // Equality ends the loop, so an empty selection goes straight to the completion screen.
        if (selectedItemsForDeletion.size() == normalCount) {

            if (!app.premium.AdUtils.isPremium(this) && UtilsKt.isNetworkConnected(this)) {
                NativeAdLoader.load(
                        this,
                        ad_container_appmanager_uninstall_complete,
                        R.layout.ad_native_action_completed_layout,
                        ADUnitPlacements.SC_NATIVE,
                        null,
                        null, null);
            }

            if (AdUtils.shouldShowAd(this))
                AdUtils.showAd(SoftwareManageActivity.this, new SoftwareManageResultCallback(this, 0));

            appManagerLayout.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);

            uninstallButton.setVisibility(View.GONE);

            uninstallingLayout.setVisibility(View.VISIBLE);
            // The maximum and the duration share the value 3000, so the ring advances one unit per
            // millisecond and fills in three seconds.
            uninstall_progress_bar.setMax(3000);
            progressAnimator = ValueAnimator.ofInt(0, uninstall_progress_bar.getMax());
            progressAnimator.setDuration(uninstall_progress_bar.getMax());
            progressAnimator.addUpdateListener(new ProgressUpdateListener(uninstall_progress_bar, _percent_optimized));
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The ad slides up only if loadUninstallingAd has already put a view into the
                    // container and the user is not premium.
                    if (ad_container_appmanager_uninstall.getChildCount() > 0 && !PreferenceStore.getInstance(SoftwareManageActivity.this).getPrefs().getBoolean("is_premium", false)) {

                        Animation anim1 = AnimationUtils.loadAnimation(SoftwareManageActivity.this, R.anim.bottom_up);
                        View bottom_nav = findViewById(R.id.ad_view_uninstalling);
                        bottom_nav.startAnimation(anim1);
                        bottom_nav.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cl_temp.setVisibility(View.GONE);
                    a_percent_optimized.setVisibility(View.GONE);
                    _cleaned_memory.setVisibility(View.GONE);
                    completeLayout.setVisibility(View.VISIBLE);
                    ad_container_appmanager_uninstall.setVisibility(View.GONE);
                    checkTickComplete.check();

                    // Uses decimal units of 1000 and the pattern "0", so the size is rounded to a
                    // whole number with DecimalFormat's default half-even rounding. For example,
                    // 3,700,000 bytes gives mb = 3.7 and shows "4 MB", and 999 bytes shows "999
                    // Bytes". The header instead divides by 1024 and keeps one decimal.
                    double var = cleaned_memory;
                    double kb = var / 1000.0;
                    double mb = kb / 1000.0;
                    double gb = mb / 1000.0;
                    double tb = gb / 1000.0;
                    String shown = "0.0";
                    String unit;
                    DecimalFormat dec = new DecimalFormat("0");
                    if (tb > 1) {
                        shown = dec.format(tb);
                        unit = " TB";
                    } else if (gb > 1) {
                        shown = dec.format(gb);
                        unit = " GB";
                    } else if (mb > 1) {
                        shown = dec.format(mb);
                        unit = " MB";
                    } else if (kb > 1) {
                        shown = dec.format(kb);
                        unit = " KB";
                    } else if (cleaned_memory == 0) {
                        shown = "0";
                        unit = " Bytes";
                    } else {
                        shown = dec.format(var);
                        unit = " Bytes";
                    }
                    uninstall_memory_complete.setText(shown + unit);
                    percentage_uninstall_complete.setText(getString(R.string.Cleaned));


                    // Posted only when the animation ends, so it carries cleaned_apps after the
                    // final increment in onActivityResult, which runs right after uninstallNextApp
                    // returns.
                    EventBus.getInstance()
                            .getDispatcher().post(new ScanStatEvent("updateappamanager", cleaned_memory, cleaned_apps));

                }
            });
            progressAnimator.start();


        } else {

            try {
                AppItem appItem = selectedItemsForDeletion.get(normalCount);
                String packageName = appItem.packageName;

                // EXTRA_RETURN_RESULT asks the system uninstaller to report RESULT_OK or a failure
                // code back to onActivityResult, so a completed uninstall can be told apart from a
                // cancelled one.
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:" + packageName));
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);

                PreferenceStore.getInstance(this).putBoolean("isOutside", true);
                startActivityForResult(intent, 1);
                // Recorded after the launch call; the outcome arrives later in onActivityResult,
                // which reads these two values.
                pending_size = appItem.size;
                pending_index = appItem.index;


            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles three request codes. Code 11 checks the overlay permission and, if it is granted,
     * starts ScanService and opens usage-access settings as request 2. Code 2 checks usage access
     * and, if it is granted, restarts the size scan. Code 1 is the result of one uninstall and
     * drives the next step of the loop.
     */
    @Override
    @TargetApi(21)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int suggestedMinimumWidth;
        super.onActivityResult(requestCode, resultCode, data);
        boolean overlay_granted;
        if (requestCode == 11) {
            // Settings.canDrawOverlays is consulted only above API 23. On API 23 itself, or when
            // it returns false, the App Ops and test-window checks below decide.
            if (Build.VERSION.SDK_INT > 23 && Settings.canDrawOverlays(this)) {
                overlay_granted = true;

            } else {
                overlay_granted = false;
                // fall back to adding a test overlay view when app ops gave no answer
                boolean tryWindow = true;

                if (Build.VERSION.SDK_INT >= 23) {
                    AppOpsManager appOpsManager2 = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    if (appOpsManager2 != null) {
                        try {
                            // A checkOp result of 0 is AppOpsManager.MODE_ALLOWED. If checkOp
                            // throws, tryWindow stays true and the test window decides.
                            overlay_granted = appOpsManager2.checkOp("android:system_alert_window", Binder.getCallingUid(), getPackageName()) == 0;
                            tryWindow = false;
                        } catch (Exception ignored) {

                        }
                    }
                }

                if (tryWindow) {
                    try {
                        WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        if (mgr != null) {
                            View view = new View(this);
                            // A zero-sized overlay that is neither focusable nor touchable. Adding
                            // it succeeds only when the app may draw overlays, and it is removed
                            // straight away. TYPE_APPLICATION_OVERLAY is the overlay type required
                            // from Android O on.
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(0, 0, Build.VERSION.SDK_INT
                                    >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                            view.setLayoutParams(lp);
                            mgr.addView(view, lp);
                            mgr.removeView(view);
                            overlay_granted = true;
                        }
                    } catch (Exception e) {
                        overlay_granted = false;
                    }
                }

            }


            if (overlay_granted) {

                try {

                    // ScanService is started before the user leaves for usage-access settings, and
                    // onRestart stops it when they come back.
                    startService(new Intent(SoftwareManageActivity.this, ScanService.class));
                    Intent mIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(mIntent, 2);

                } catch (ActivityNotFoundException e) {

                    e.printStackTrace();
                }


            } else {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.permission_not_allowed, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();


            }


        }
        if (requestCode == 2) {
            AppOpsManager appOpsManager3 = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns MODE_DEFAULT when the user has not set usage access
            // explicitly. The PACKAGE_USAGE_STATS permission check then decides, and a result of 0
            // is PERMISSION_GRANTED.
            int mode = appOpsManager3.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
            if (mode == AppOpsManager.MODE_DEFAULT) {
                suggestedMinimumWidth = checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS);
                if (suggestedMinimumWidth == 0) {
                    usageStatsPermissionOn = true;
                } else {
                    usageStatsPermissionOn = false;
                }
            } else {
                usageStatsPermissionOn = mode == AppOpsManager.MODE_ALLOWED;
            }
            if (usageStatsPermissionOn) {

                // Repeats the scan start from the end of onCreate, so the list is rebuilt once
                // usage access is on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                {
                    try {
                        getPackageSizeInfoMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    } catch (NoSuchMethodException ex) {
                        ex.printStackTrace();
                    }

                    delayHandler = new Handler();
                    delayHandler.postDelayed(new ScanStartRunnable(this), 1500);
                } else {
                    totalMemory = 0;
                    appSizeTask = new AppSizeTask(this);
                    appSizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }

        }

        if (requestCode == 1) {
            // -1 is RESULT_OK: the uninstall completed, so its size counts as freed. The compound
            // assignment casts the sum back to long, dropping any fraction of pending_size.
            if (resultCode == -1) {
                cleaned_memory += pending_size;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Before O, the total is reduced whether or not the app is still listed. From
                    // O on, it is reduced only when the uninstalled app left appinfos.
                    packageInfos.clear();
                    totalMemory -= (long) pending_size;
                    showFormattedSize(totalMemory);
                    scan_index = INITIAL_VALUE;
                    // The app leaves the list by its package: the indices recorded at selection
                    // time go stale once an earlier app has left.
                    appinfos.removeIf(app -> app.getPackname().equals(selectedItemsForDeletion.get(normalCount).packageName));
                } else {
                    // removeIf returns true only if an entry with this package was still listed;
                    // otherwise the total and scan_index stay unchanged.
                    if (appinfos.removeIf(app -> app.getPackname().equals(selectedItemsForDeletion.get(normalCount).packageName))) {
                        totalMemory -= (long) pending_size;
                        showFormattedSize(totalMemory);
                        scan_index = INITIAL_VALUE;
                    }


                }
                // normalCount is increased only after removeIf, because the removal lambda reads
                // selectedItemsForDeletion at normalCount. cleaned_apps is counted after
                // uninstallNextApp returns, which is still before the completion animation ends.
                normalCount++;
                uninstallNextApp();
                cleaned_apps++;
            } else if (resultCode == 0) {
                normalCount++;
                uninstallNextApp();
            } else if (resultCode == 1) {
                normalCount++;
                uninstallNextApp();
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Listeners are removed before cancel because ValueAnimator.cancel also calls
        // onAnimationEnd. Otherwise, leaving the screen would switch to the completion screen and
        // post the ScanStatEvent.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        // Does not call super. Leaving always goes through AppUtils.handleBack.
        AppUtils.handleBack(this);


    }

    /**
     * Back buttons route to onBackPressed. Suggestion cards open other screens and finish this
     * one, but only when UtilsKt.isActionAllowed returns true. The pro card and button start the
     * remove_ads purchase, and the select-all and uninstall controls manage the selection.
     */
    @Override
    public void onClick(View v) {
         if (v == appmanagerBackImage || v == imageViewBack || v == cleaningBackButton || v == imageViewBackComplete) {
            onBackPressed();
        } else if (v == cl_suggestionboost || v == btn_boost) {
             if (UtilsKt.isActionAllowed())
             {
                 Intent intent = new Intent(this, PhoneBoostActivity.class);
                 startActivity(intent);
                 finish();
             }

        } else if (v == cl_antivirus_suggestion) {

             if (UtilsKt.isActionAllowed())
             {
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

        } else if (v == cl_suggestionpro || v == btn_pro) {
            billingHelper.launchPurchase(this, "remove_ads");
        } else if (v == cl_suggestionbattery || v == btnBoosto) {
             if (UtilsKt.isActionAllowed())
             {
                 Intent intent4 = new Intent(this, BatterySavingActivity.class);

                 startActivity(intent4);
                 finish();
             }

        } else if (v == junkLayout || v == btnBoostomj) {

             if (UtilsKt.isActionAllowed())
             {
                 Intent intent5 = new Intent(this, RubbishCleanActivity.class);
                 startActivity(intent5);
                 finish();
             }

        } else if (v == selectAll || v == view_radioButton) {
            // Checking select-all rebuilds the selection from every listed app, recording each
            // app's current position as its index, and posts MemoryEvent(true) on the shared bus.
            // Unchecking clears the selection and posts MemoryEvent(false). The button label is
            // the opening string, the count and the closing string.
            if (!selectAll.isChecked()) {
                selectAll.setChecked(true);
                EventBus.getInstance()
                        .getDispatcher().post(new MemoryEvent(true, "MemoryActivity"));
                selectedItemsForDeletion.clear();
                for (int i = 0; i < appinfos.size(); i++) {
                    selectedItemsForDeletion.add(new AppItem(appinfos.get(i).getPackname(), appinfos.get(i).getPkgSize(), i));
                }
                uninstallButton.setText(getString(R.string.uninstall_left_bracket) + selectedItemsForDeletion.size() + getString(R.string.right_bracket));

            } else {
                if (selectedItemsForDeletion.size() != 0) {
                    selectedItemsForDeletion.clear();
                    uninstallButton.setText(getString(R.string.uninstall_left_bracket) + selectedItemsForDeletion.size() + getString(R.string.right_bracket));
                }

                EventBus.getInstance().
                        getDispatcher().post(new MemoryEvent(false, "MemoryActivity"));
                selectAll.setChecked(false);
            }
        } else if (v == uninstallButton) {
            // The uninstall loop starts only after the confirmation dialog, through
            // UninstallConfirmListener; an empty selection just shows a toast.
            if (selectedItemsForDeletion.size() != 0) {
                ConfirmDialogs.showConfirmDialog(SoftwareManageActivity.this, getString(R.string.uninstall_selected_questionmark), selectedItemsForDeletion.size() + getString(R.string.selected_items_will_be_removed_from_your_device), getString(R.string.uninstall), getString(R.string.cancel), new UninstallConfirmListener(this), EmptyDialogListener.INSTANCE);
            } else {
                Toast.makeText(SoftwareManageActivity.this, R.string.no_app_selected, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the views and listeners, then registers with the event bus and billing. It then starts
     * the ad, junk-size and app-count loads and finally the size scan. The keep-screen-on flag
     * stays on the window while it is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_app_manager);
        context = this;

        final Intent intent = getIntent();
        if (intent != null) {
            final int counts = intent.getIntExtra("appscounts", 0);
        }

        // Subscription to the shared event bus, handled by AppSelectionCallback. onDestroy does not
        // release it.
        EventBus.getInstance().register(this, new AppSelectionCallback(this, 0));

        mHandler = new Handler();

        billingHelper = new BillingHelper(this, new ArrayList<>(Collections.singletonList("remove_ads")));
        billingHelper.setListener(new BillingCallback(this));

        ad_container_appmanager_uninstall = (FrameLayout) findViewById(R.id.ad_view_uninstalling);
        ad_container_appmanager_uninstall_complete = (FrameLayout) findViewById(R.id.ad_view_uninstall_complete);
        ad_container_appmanager_uninstall_scanning = (FrameLayout) findViewById(R.id.ad_view_scanning);
        PulsatorLayout uninstall_pulseview_complete = (PulsatorLayout) findViewById(R.id.uninstall_pulseview_complete);
        ImageView ring_progress_background_complete = (ImageView) findViewById(R.id.ring_progress_background_complete);
        RingProgressBar uninstall_progress_bar_1 = (RingProgressBar) findViewById(R.id.uninstall_progress_bar_1_complete);
        TextView tv_new_progress_complete_junk = (TextView) findViewById(R.id.tv_new_progress_complete_junk);
        uninstall_memory_complete = (TextView) findViewById(R.id.tv_clean_memory_complete_uninstall);
        percentage_uninstall_complete = (TextView) findViewById(R.id.tv_percent_optimize_complete_uninstall);
        percentage_uninstall_complete.setSelected(true);
        checkTickComplete = (CheckView) findViewById(R.id.check_tick_complete_junk);
        imageViewBackComplete = (ImageView) findViewById(R.id.uninstall_complete_back);
        imageViewBackComplete.setOnClickListener(this);
        cleaningBackButton = (ImageView) findViewById(R.id.cleaning_back_btn);
        cleaningBackButton.setOnClickListener(this);

        completeLayout = (ConstraintLayout) findViewById(R.id.cl_uninstall_complete_layout);

        PulsatorLayout clean_pulseview = (PulsatorLayout) findViewById(R.id.clean_pulseview);
        ImageView ring_progress_background = (ImageView) findViewById(R.id.ring_progress_background_cleaning);
        uninstall_progress_bar = (RingProgressBar) findViewById(R.id.progress_bar_clean);
        _percent_optimized = (TextView) findViewById(R.id.tv_running_progress);
        TextView tv_cleaned_memory = (TextView) findViewById(R.id.tv_cleaning);
        tv_cleaned_memory.setSelected(true);
        _cleaned_memory = (TextView) findViewById(R.id.tv_cleaned_memory);
        a_percent_optimized = (TextView) findViewById(R.id.tv_percent_cleaned);
        a_percent_optimized.setSelected(true);
        CheckView cleaning_check_tick = (CheckView) findViewById(R.id.cleaning_check_tick);

        used_size = (TextView) findViewById(R.id.tv_ram_used);
        tv_used_size_suffix = (TextView) findViewById(R.id.tv_used_size_suffix);
        total_ram = (TextView) findViewById(R.id.tv_total_ram);
        total_apps = (TextView) findViewById(R.id.tv_total_apps);


        appmanagerBackImage = (ImageView) findViewById(R.id.scanning_back_btn_appmngr);
        imageViewBack = (ImageView) findViewById(R.id.iv_appmngr_back);
        scanningLayout = (ConstraintLayout) findViewById(R.id.cl_scanning_layout);
        appManagerLayout = (ConstraintLayout) findViewById(R.id.cl_appmngr_layout_parent);
        scrollLayout = (ConstraintLayout) findViewById(R.id.sv_appmngr_scroll);

        lv_apps = (RecyclerView) findViewById(R.id.listview);
        radarView = (RadarView) findViewById(R.id.radarView);
        radarView = (RadarView) findViewById(R.id.radarView);
        selectAll = (SmoothCheckBox) findViewById(R.id.radioButton);

         view_radioButton = (View) findViewById(R.id.view_radioButton);


        uninstallButton = (Button) findViewById(R.id.btn_uninstall);
        textAndAnimationView = (TextAndAnimationView) findViewById(R.id.tv_scanning_dots);
        uninstallingLayout = (ConstraintLayout) findViewById(R.id.cl_uninstalling_layout);
        iv_blink_large = (ImageView) findViewById(R.id.iv_blink_large);
        ImageView iv_blink_medium = (ImageView) findViewById(R.id.iv_blink_medium);
        ImageView iv_blink_small = (ImageView) findViewById(R.id.iv_blink_small);

        // setting on click listeners

        appmanagerBackImage.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        view_radioButton.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);

        junkLayout = (ConstraintLayout) findViewById(R.id.cl_suggestion_junk);
        cl_suggestionboost = (ConstraintLayout) findViewById(R.id.cl_suggestion_boost);
        cl_suggestionpro = (ConstraintLayout) findViewById(R.id.cl_suggestion_pro);
        cl_suggestionbattery = (ConstraintLayout) findViewById(R.id.cl_suggestion_battery);
        cl_antivirus_suggestion = (ConstraintLayout) findViewById(R.id.cl_suggestion_antivirus);
        cl_temp = (ConstraintLayout) findViewById(R.id.cl_temp);
        btn_boost = (Button) findViewById(R.id.btn_boost);
        btn_pro = (Button) findViewById(R.id.btn_pro);
        btnBoosto = (Button) findViewById(R.id.btn_boosto);
        btnBoostom = (Button) findViewById(R.id.btn_boostom);
        btnBoostomj = (Button) findViewById(R.id.btn_boostomj);

        if (RemoteSwitches.isFeatureEnabled("antivirus_scan")) {
            cl_antivirus_suggestion.setVisibility(View.VISIBLE);
        } else {
            cl_antivirus_suggestion.setVisibility(View.GONE);
        }

        btn_boost.setOnClickListener(this);
        btn_pro.setOnClickListener(this);
        btnBoosto.setOnClickListener(this);
        btnBoostom.setOnClickListener(this);
        btnBoostomj.setOnClickListener(this);
        junkLayout.setOnClickListener(this);
        cl_suggestionboost.setOnClickListener(this);
        cl_suggestionpro.setOnClickListener(this);
        cl_suggestionbattery.setOnClickListener(this);
        cl_antivirus_suggestion.setOnClickListener(this);
        // Setting any click listener makes cl_temp clickable, so taps stop at it instead of
        // reaching the views underneath.
        cl_temp.setOnClickListener(ConsumeClickListener.INSTANCE);

        ((TextView) findViewById(R.id.textView3optimize_cpu2)).setText(Html.fromHtml(getString(R.string.ram_usage_is_upto) +
                "<font color=#f44c4c> " + MemoryUtils.usagePercent(this) + "</font>" + getString(R.string.ram_usage_is_upto_second)));

        tv_optimizecpu_string = (TextView) findViewById(R.id.textView3optimize_cpu2o);

        junkTextView = (TextView) findViewById(R.id.textView3optimize_cpu2omj);

        tv_optimizecpu_string2 = (TextView) findViewById(R.id.textView3optimize_cpu2om);

        // The returned handle is kept so onDestroy can detach its callback.
        appsCountLoad = AdUtils.countUserApps(this, new SoftwareManageResultCallback(this, 1));

        if (AdUtils.shouldShowAd(this))
            AdUtils.showAd(SoftwareManageActivity.this, new SoftwareManageResultCallback(this, 2));

        if (PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false)) {
            cl_suggestionpro.setVisibility(View.GONE);
        }

        long totalJunk = -1;
        // A stored value of -1 means no junk size has been saved yet. Any value of 0 or more is
        // shown directly; otherwise a fresh junk scan runs and reports through SoftwareManageResultCallback.
        if ((totalJunk = PreferenceStore.getInstance(this).getPrefs().getLong("totalJunkSizeMainJallaVan", -1)) >= 0) {
            junkTextView.setText(Html.fromHtml("<font color=#f44c4c>" + UtilsKt.formatBytes(totalJunk) + "  </font>" + getString(R.string.phone_junk_suggestion_text)));
        }
        else {
            junkLoad = AdUtils.scanJunk(this, new SoftwareManageResultCallback(this, 3));
        }

        // The radar starts when capabilityChecker allows it, but the next block stops it again for
        // premium or offline users. For everyone else, a native ad loads into the scanning
        // container with its own failure callback.
        if (capabilityChecker.check(context)) {
            radarView.start();
        } else {
            radarView.stop();
        }
        if (PreferenceStore.getInstance(this).getPrefs().getBoolean("is_premium", false) || !UtilsKt.isNetworkConnected(this)) {
            radarView.stop();
        } else {
            NativeAdLoader.load(
                    this,
                    ad_container_appmanager_uninstall_scanning,
                    R.layout.ad_native_scanning_layout,
                    ADUnitPlacements.SC_NATIVE,
                    new SoftwareManageResultCallback(this, 4),
                    new ScanningAdFailureCallback(this),
                    null
            );
        }
        // A static hook that every onCreate reassigns, so the newest instance of this activity
        // receives ScanConfig callbacks.
        ScanConfig.callback = new AppSelectionCallback(this, 1);

        try {
            getPackageSizeInfoMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        View blinkImage = iv_blink_large; //blinking first image
        // Fades iv_blink_large from transparent to opaque over 800 ms, repeating without end.
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800);
        anim.setStartOffset(0);
        anim.setRepeatMode(-1);
        anim.setRepeatCount(Animation.INFINITE);
        blinkImage.startAnimation(anim);


        // Before Android O, the scan starts 1.5 seconds later through ScanStartRunnable on
        // delayHandler. From O on, totalMemory is zeroed and AppSizeTask runs on the shared thread
        // pool executor rather than the serial default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            delayHandler = new Handler();
            delayHandler.postDelayed(new ScanStartRunnable(this), 1500);
        } else {
            totalMemory = 0;
            appSizeTask = new AppSizeTask(this);
            appSizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }




    /**
     * Orders AppInfo entries by getPkgSize from largest to smallest, because it compares the
     * second argument's size with the first's. For sizes 10 and 30, it evaluates 30 compareTo 10,
     * which is positive, so 30 sorts first. Any element that is not an AppInfo throws
     * ClassCastException.
     */
    public static class AppSizeComparator implements Comparator {
        public AppSizeComparator() {
            Collator.getInstance();
        }

        @Override
        public int compare(Object appInfo, Object appInfo2) {
            long size1 = ((AppInfo) appInfo2).getPkgSize();
            long size2 = ((AppInfo) appInfo).getPkgSize();
            return Long.valueOf(size1).compareTo(size2);
        }
    }


    /**
     * Stops what could still call into this activity after it is destroyed: the junk load, the
     * animator and its listeners, the queues of handler, delayHandler and mHandler, the size task,
     * and the app-count callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (junkLoad != null)
            junkLoad.cancel(true);


        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (textAndAnimationView != null)
            textAndAnimationView.a();
        if (appsCountLoad != null)
            appsCountLoad.setCallback(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (appSizeTask != null) {
            appSizeTask.cancel(true);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Finds ScanService among the running services by class name and stops it if found. Returning
     * from usage-access settings restarts this activity, which undoes the start made before
     * opening them.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        boolean isServiceRunning = false;
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (ScanService.class.getName().equals(service.service.getClassName())) {
                isServiceRunning = true;
                break;
            }
        }
        if (isServiceRunning) {
            stopService(new Intent(this, ScanService.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
