/*
 * Cross-fades the antivirus screen from its scan animation to its result list, on each frame of a
 * float animation.
 */
package antivirus;

import android.animation.ValueAnimator;
import android.view.View;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.AntivirusScanActivity;

/** The threat list fades in over the scan views as the animation runs. */
public class ResultAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final AntivirusScanActivity activity;

    public ResultAnimListener(AntivirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or this cast throws. At a fraction of 0.25, the
        // result list has alpha 0.25 and the scan views have 0.75.
        float fraction = (Float) animator.getAnimatedValue();
        // Visibility is set on every frame, so the fade shows from the very first frame.
        activity.scanResultLayout.setVisibility(View.VISIBLE);
        activity.scanResultLayout.setAlpha(fraction);
        activity.scanAnimLayout.setAlpha(1 - fraction);
        activity.btnUninstall.setVisibility(View.VISIBLE);
    }
}
