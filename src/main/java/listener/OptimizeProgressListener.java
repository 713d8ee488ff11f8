package listener;

import android.animation.ValueAnimator;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.BatterySavingActivity;

/** The optimizing ring fills with the animation; its text shows the percent done. */
public class OptimizeProgressListener implements ValueAnimator.AnimatorUpdateListener {
    private final BatterySavingActivity activity;

    public OptimizeProgressListener(BatterySavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int progress = (Integer) animator.getAnimatedValue();
        activity.ringProgressBar.setProgress(progress);
        activity.newProgressText.setText(progress * 100 / activity.ringProgressBar.getMax() + "%");
    }
}
