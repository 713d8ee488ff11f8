/*
 * Groups the views of a scan screen in one immutable holder. The constructor only stores each
 * reference it is given and does no lookup of its own, so the code that builds it decides which
 * view lands in which field. Two fields, toolbarSecurity and uninstallingAppLayout, are nested
 * bindings that carry their own view sets, so a view reached through them takes two steps.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import titlebar.TitleBarBinding;

/** View binding of the antivirus scan screen (activity_cloud_scan), filled in by SimpleCloudScanFragment. */
public final class PermissionsBinding {
    public final FrameLayout rootView;
    public final FrameLayout adViewScanning;
    public final RecyclerView appList;
    public final LottieAnimationView avScan;
    public final ConstraintLayout btnCl;
    public final Button btnUninstall;
    public final ImageView findAv;
    public final TextView finish;
    public final ImageView icVirus;
    public final ImageView ivShield;
    public final ConstraintLayout layoutProgress;
    public final ConstraintLayout layoutProgressInit;
    public final LinearLayout llNativeAdContainer;
    public final CardView llNativeAdContainerCardview;
    public final LottieAnimationView lottieFinish;
    public final LottieAnimationView lottieProgressBg;
    public final LottieAnimationView lottieProgressBgInit;
    public final ProgressBar progressBarVirus;
    public final TextView resultDes;
    public final TextView resultScaning;
    public final TextView resultTitle;
    public final ConstraintLayout scanAnimCl;
    public final TextView scanInfo;
    public final FrameLayout scanLayout;
    public final ConstraintLayout scanResultLayout;
    /**
     * This is a binding, not a view, so the title bar's own views are read through its fields.
     */
    public final TitleBarBinding toolbarSecurity;
    public final TextView tvFinish;
    /**
     * This is also a nested binding, so the views of the uninstall progress part come from its
     * fields and not from this class.
     */
    public final CleaningProgressBinding uninstallingAppLayout;

    /**
     * Takes 28 arguments in field order. Many share a type: five ConstraintLayouts, six TextViews,
     * four LottieAnimationViews, three ImageViews and three FrameLayouts. Swapping two neighbours
     * of one type still compiles, and the mistake only shows at runtime, when the wrong view
     * reacts.
     */
    public PermissionsBinding(FrameLayout rootView, FrameLayout adViewScanning, RecyclerView appList, LottieAnimationView avScan, ConstraintLayout btnCl, Button btnUninstall, ImageView findAv, TextView finish, ImageView icVirus, ImageView ivShield, ConstraintLayout layoutProgress, ConstraintLayout layoutProgressInit, LinearLayout llNativeAdContainer, CardView llNativeAdContainerCardview, LottieAnimationView lottieFinish, LottieAnimationView lottieProgressBg, LottieAnimationView lottieProgressBgInit, ProgressBar progressBarVirus, TextView resultDes, TextView resultScaning, TextView resultTitle, ConstraintLayout scanAnimCl, TextView scanInfo, FrameLayout scanLayout, ConstraintLayout scanResultLayout, TitleBarBinding toolbarSecurity, TextView tvFinish, CleaningProgressBinding uninstallingAppLayout) {
        // Nothing is checked here, so a null argument is stored as it is and fails only when that
        // field is later used.
        this.rootView = rootView;
        this.adViewScanning = adViewScanning;
        this.appList = appList;
        this.avScan = avScan;
        this.btnCl = btnCl;
        this.btnUninstall = btnUninstall;
        this.findAv = findAv;
        this.finish = finish;
        this.icVirus = icVirus;
        this.ivShield = ivShield;
        this.layoutProgress = layoutProgress;
        this.layoutProgressInit = layoutProgressInit;
        this.llNativeAdContainer = llNativeAdContainer;
        this.llNativeAdContainerCardview = llNativeAdContainerCardview;
        this.lottieFinish = lottieFinish;
        this.lottieProgressBg = lottieProgressBg;
        this.lottieProgressBgInit = lottieProgressBgInit;
        this.progressBarVirus = progressBarVirus;
        this.resultDes = resultDes;
        this.resultScaning = resultScaning;
        this.resultTitle = resultTitle;
        this.scanAnimCl = scanAnimCl;
        this.scanInfo = scanInfo;
        this.scanLayout = scanLayout;
        this.scanResultLayout = scanResultLayout;
        this.toolbarSecurity = toolbarSecurity;
        this.tvFinish = tvFinish;
        this.uninstallingAppLayout = uninstallingAppLayout;
    }
}
