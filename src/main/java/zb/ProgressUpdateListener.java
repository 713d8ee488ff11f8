/*
 * Mirrors an integer animator onto a ring and a percent label on each animation frame.
 */
package zb;

import android.animation.ValueAnimator;
import android.widget.TextView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

/** An older screen's progress ring fills with the animation; its text shows the percent done. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RingProgressBar ring;
    private final TextView percent;

    public ProgressUpdateListener(RingProgressBar ring, TextView percent) {
        this.ring = ring;
        this.percent = percent;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must run over Integer values, as ValueAnimator.ofInt gives; a float
        // animator makes this cast fail.
        int progress = (Integer) animator.getAnimatedValue();
        ring.setProgress(progress);
        // Integer math truncates. For example, progress 37 of max 120 gives 3700 / 120 = 30%.
        percent.setText(progress * 100 / ring.getMax() + "%");
    }
}
