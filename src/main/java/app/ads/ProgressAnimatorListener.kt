/*
 * Animator update listener whose kind picks the target: kinds 0 and 1 write the animated Float
 * into a SmoothCheckBox's scaleFraction and request a redraw, while any other kind treats the
 * target as a SplashActivity and sets its progress bar from an Int value.
 */
package app.ads

import android.animation.ValueAnimator
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SplashActivity
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

class ProgressAnimatorListener(private val kind: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                (target as SmoothCheckBox).scaleFraction = animator.animatedValue as Float
                target.postInvalidate()
            }
            1 -> {
                (target as SmoothCheckBox).scaleFraction = animator.animatedValue as Float
                target.postInvalidate()
            }
            else -> {
                (target as SplashActivity).apply {
                    // On each frame the interstitial is shown only when shouldShowAd is set,
                    // interAd is loaded and the cooldown check passes; the progress bar is updated
                    // either way.
                    if (shouldShowAd) {
                        val ad = interAd
                        if (ad != null && ad.isLoaded && isDialogCooldownPassed()) {
                            ad.showAd(
                                this@apply, false
                            )
                        }
                    }

                    binding.progressBar.progress = animator.animatedValue as Int
                }

            }
        }

    }
}
