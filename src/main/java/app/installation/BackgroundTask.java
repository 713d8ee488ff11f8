package app.installation;

import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.ads.UtilsKt;
import app.binding.MainActivityBinding;

import kotlin.jvm.internal.Intrinsics;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

/**
 * Recolors the home screen (kind 1): target is a MainActivity and the boolean picks the blue or the
 * orange theme. Kind 0 was a library's refresh task and does nothing here.
 */
public final class BackgroundTask implements Runnable{
    public final int kind;
    public final Object target;
    public final boolean blueTheme;
    @Override
    public final void run() {
        int kind = this.kind;
        // any kind but 0 recolors MainActivity
        if (kind != 0) {
            MainActivity activity = (MainActivity) this.target;
            boolean blueTheme = this.blueTheme;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Recolors only while no fragment is on the back stack and the activity is still
            // alive. Otherwise the task does nothing.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0 && !activity.isDestroyed() && activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (blueTheme) {
                    MainActivityBinding binding = activity.binding;
                    // Every binding access throws when the binding is not set yet, so this must
                    // run after the activity has inflated its views.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.boostBinding.adContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    MainActivityBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.boostBinding.iconImage.setImageResource(R.drawable.clean_btn_blue);
                    MainActivityBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.boostBinding.valueText.setTextColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    MainActivityBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.boostBinding.captionText.setTextColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    Window window = activity.getWindow();
                    // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. setStatusBarColor
                    // has no visible effect unless this flag is set first.
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(ContextCompat.getColor(activity, R.color.standard_blue_background_dark));
                    MainActivityBinding binding5 = activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding5.boostBinding.resultLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    MainActivityBinding binding6 = activity.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding6.headerDrawer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg));
                    MainActivityBinding binding7 = activity.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding7.navHeaderBinding.tvGetPro.setTextColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    MainActivityBinding binding8 = activity.binding;
                    if (binding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding8.navHeaderBinding.ivGetPro.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_get_pro_blue));
                    activity.setTheme(R.style.AppTheme);
                    // With storage permission granted, the scan animation stops and the result
                    // area replaces it.
                    if (UtilsKt.hasStoragePermission(activity)) {
                        MainActivityBinding binding9 = activity.binding;
                        if (binding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding9.boostBinding.radarView.stop();
                        MainActivityBinding binding10 = activity.binding;
                        if (binding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding10.boostBinding.radarView.setVisibility(View.GONE);
                        MainActivityBinding binding11 = activity.binding;
                        if (binding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding11.boostBinding.progressLayout.setVisibility(View.GONE);
                        MainActivityBinding binding12 = activity.binding;
                        if (binding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding12.boostBinding.adContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Mirrors the blue branch with orange resources and ThemePhoneBoost, so keep
                    // both branches in step when adding views.
                    MainActivityBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.boostBinding.adContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    MainActivityBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.boostBinding.iconImage.setImageResource(R.drawable.clean_btn);
                    MainActivityBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.boostBinding.valueText.setTextColor(R.color.standard_orange_background);
                    MainActivityBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.boostBinding.valueText.setTextColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    MainActivityBinding binding5 = activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding5.boostBinding.captionText.setTextColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    Window window = activity.getWindow();
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(ContextCompat.getColor(activity, R.color.standard_dark_orange_background));
                    MainActivityBinding binding6 = activity.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding6.boostBinding.resultLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    MainActivityBinding binding7 = activity.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding7.headerDrawer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_orange));
                    MainActivityBinding binding8 = activity.binding;
                    if (binding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding8.navHeaderBinding.tvGetPro.setTextColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    MainActivityBinding binding9 = activity.binding;
                    if (binding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding9.navHeaderBinding.ivGetPro.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_get_pro_orange));
                    activity.setTheme(R.style.ThemePhoneBoost);
                    // Same permission-gated swap from radar to ad container as in the blue branch.
                    if (UtilsKt.hasStoragePermission(activity)) {
                        MainActivityBinding binding10 = activity.binding;
                        if (binding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding10.boostBinding.radarView.stop();
                        MainActivityBinding binding11 = activity.binding;
                        if (binding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding11.boostBinding.radarView.setVisibility(View.GONE);
                        MainActivityBinding binding12 = activity.binding;
                        if (binding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding12.boostBinding.progressLayout.setVisibility(View.GONE);
                        MainActivityBinding binding13 = activity.binding;
                        if (binding13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding13.boostBinding.adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            return;
        }
    }

    /**
     * Argument order is target, flag, kind. It does not match the field order, so check call sites
     * when adding kinds.
     */
    public BackgroundTask(Object object, boolean z, int i) {
        this.kind = i;
        this.target = object;
        this.blueTheme = z;
    }
}
