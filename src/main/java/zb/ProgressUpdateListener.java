package zb;

import android.animation.ValueAnimator;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.PhoneBoostActivity;

/** The boost ring fills with the animation; its text shows the percent done. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final PhoneBoostActivity activity;

    public ProgressUpdateListener(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int progress = (Integer) animator.getAnimatedValue();
        activity.ringProgressBar.setProgress(progress);
        activity.newProgressText.setText(progress * 100 / activity.ringProgressBar.getMax() + "%");
    }
}
