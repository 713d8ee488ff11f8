/*
 * Animator update listener that stores the animated Float in the checkbox's colorFraction, derives
 * currentColor from it with SmoothCheckBox.blendColors, and schedules a redraw, so the animator
 * must produce Float values.
 */
package app.ads

import android.animation.ValueAnimator
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

class CheckBoxAnimatorListener(private val kind: Int, private val checkBox: SmoothCheckBox) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                checkBox.colorFraction = animator.animatedValue as Float
                checkBox.currentColor = SmoothCheckBox.blendColors(checkBox.primaryColor, SmoothCheckBox.TARGET_COLOR, checkBox.colorFraction)
                checkBox.postInvalidate()
            }
            else -> {
                checkBox.colorFraction = animator.animatedValue as Float
                // Any kind other than 0 passes secondaryColor, primaryColor and the complement of
                // the fraction to blendColors, so a fraction of 0.25 blends with 0.75, whereas
                // kind 0 uses primaryColor, TARGET_COLOR and the fraction itself.
                checkBox.currentColor = SmoothCheckBox.blendColors(checkBox.secondaryColor, checkBox.primaryColor, 1 - checkBox.colorFraction)
                checkBox.postInvalidate()
            }
        }

    }
}
