/*
 * Runnable that, for a nonzero kind, restyles a MainActivity's boost screen, drawer header,
 * navigation header and status bar in blue or orange. Once storage permission is held, it also
 * replaces the radar scan with the result container. The constructor stores the target, the theme
 * flag and the kind, so one instance always applies the same theme each time it runs. Nothing is
 * changed while a fragment sits on the back stack or after the activity is destroyed, so a late
 * run touches no views of a finished activity.
 */
package app.installation;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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
    /**
     * Only compared against 0; no other value is told apart.
     */
    public final int kind;
    /**
     * Cast to MainActivity in run without a check, so a nonzero kind needs a MainActivity here or
     * run throws ClassCastException.
     */
    public final Object target;
    /**
     * true selects the blue resources and AppTheme, false the orange resources and
     * ThemePhoneBoost.
     */
    public final boolean blueTheme;
    @Override
    public final void run() {
        // any kind but 0 recolors MainActivity
        if (kind != 0) {
            MainActivity activity = (MainActivity) this.target;
            // Restyling only with an empty back stack keeps the home layout from changing while a
            // fragment covers it.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0 && !activity.isDestroyed()) {
                if (blueTheme) {
                    MainActivityBinding binding = activity.binding;
                    // The binding throws when it is not set yet, so this must run after the
                    // activity has inflated its views.
                    if (binding == null) {
                        // The helper always throws UninitializedPropertyAccessException; the throw
                        // null after it only ends the branch for Java's flow analysis and is never
                        // reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.boostBinding.adContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    binding.boostBinding.iconImage.setImageResource(R.drawable.clean_btn_blue);
                    binding.boostBinding.valueText.setTextColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    binding.boostBinding.captionText.setTextColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    Window window = activity.getWindow();
                    // setStatusBarColor has no visible effect unless this flag is set first.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // The status bar gets the dark blue, a shade apart from the blue used for the
                    // content backgrounds.
                    window.setStatusBarColor(ContextCompat.getColor(activity, R.color.standard_blue_background_dark));
                    binding.boostBinding.resultLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    binding.headerDrawer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg));
                    binding.navHeaderBinding.tvGetPro.setTextColor(ContextCompat.getColor(activity, R.color.standard_blue_background));
                    binding.navHeaderBinding.ivGetPro.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_get_pro_blue));
                    // setTheme only affects views inflated afterwards, so the views already on
                    // screen change only through the explicit setters above.
                    activity.setTheme(R.style.AppTheme);
                    // With storage permission granted, the scan animation stops and the result
                    // area replaces it.
                    if (UtilsKt.hasStoragePermission(activity)) {
                        binding.boostBinding.radarView.stop();
                        binding.boostBinding.radarView.setVisibility(View.GONE);
                        binding.boostBinding.progressLayout.setVisibility(View.GONE);
                        binding.boostBinding.adContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The orange branch mirrors the blue one step for step, with orange resources
                    // and ThemePhoneBoost.
                    MainActivityBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.boostBinding.adContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    binding.boostBinding.iconImage.setImageResource(R.drawable.clean_btn);
                    binding.boostBinding.valueText.setTextColor(R.color.standard_orange_background);
                    binding.boostBinding.valueText.setTextColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    binding.boostBinding.captionText.setTextColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(ContextCompat.getColor(activity, R.color.standard_dark_orange_background));
                    binding.boostBinding.resultLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    binding.headerDrawer.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_bg_orange));
                    binding.navHeaderBinding.tvGetPro.setTextColor(ContextCompat.getColor(activity, R.color.standard_orange_background));
                    binding.navHeaderBinding.ivGetPro.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_get_pro_orange));
                    activity.setTheme(R.style.ThemePhoneBoost);
                    if (UtilsKt.hasStoragePermission(activity)) {
                        binding.boostBinding.radarView.stop();
                        binding.boostBinding.radarView.setVisibility(View.GONE);
                        binding.boostBinding.progressLayout.setVisibility(View.GONE);
                        binding.boostBinding.adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            // This return only closes the nonzero branch; kind 0 reaches the end of run without
            // doing anything.
            return;
        }
    }

    /**
     * No argument is checked; a null target fails only when run executes with a nonzero kind, at
     * the first call on the activity.
     */
    public BackgroundTask(Object target, boolean blueTheme, int kind) {
        this.kind = kind;
        this.target = target;
        this.blueTheme = blueTheme;
    }
}
