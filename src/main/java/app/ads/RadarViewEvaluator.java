package app.ads;

import android.animation.TypeEvaluator;

import jallavan.androidmaster.cleanupspace.phone.booster.utils.RadarView;

/**
 * RadarViewEvaluator - Computes the animated value for a RadarView.
 *
 * The value is derived from the animation fraction and the view's
 * progress fields, wrapped to the range 0..100.
 */
public final class RadarViewEvaluator implements TypeEvaluator {

    /**
     * The start and end values are never read; only the fraction and the view's fields decide the
     * result.
     */
    public final RadarView radarView;

    public RadarViewEvaluator(RadarView radarView) {
        this.radarView = radarView;
    }


    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // For non-negative operands the remainder keeps the result below 100, e.g. 0.5 * 300 / 1 =
        // 150, returned as 50.
        return fraction * radarView.progressRange / radarView.progressDivisor % 100;
    }
}
