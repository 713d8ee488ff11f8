/*
 * Mirrors the animator lifecycle into the pulsator's isStarted flag: it is set true on start and
 * false on end or cancel, and a repeat leaves it unchanged.
 */
package app.ads

import android.animation.Animator
import jallavan.androidmaster.cleanupspace.phone.booster.utils.PulsatorLayout

class PulsatorAnimatorListener(private val pulsator: PulsatorLayout) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {
        pulsator.isStarted = false
    }

    override fun onAnimationEnd(animator: Animator) {
        pulsator.isStarted = false
    }

    override fun onAnimationStart(animator: Animator) {
        pulsator.isStarted = true
    }

    override fun onAnimationRepeat(animator: Animator) {
    }


}
