package zb;

import android.animation.ValueAnimator;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.SoftwareManageActivity;

/** The uninstalling ring fills with the animation; its text shows the percent done. */
public class CompleteProgressListener implements ValueAnimator.AnimatorUpdateListener {
    private final SoftwareManageActivity activity;

    public CompleteProgressListener(SoftwareManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int progress = (Integer) animator.getAnimatedValue();
        activity.uninstall_progress_bar.setProgress(progress);
        activity._percent_optimized.setText(progress * 100 / activity.uninstall_progress_bar.getMax() + "%");
    }
}
