/*
 * Once the animation ends, hides the rating animation and shows the dialog rating bar; start,
 * cancel and repeat events do nothing. dialogRatingBar must already be set by then, or the
 * non-null assertion throws.
 */
package app.booster.callbacks

import android.animation.Animator
import android.view.View
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity

class AnimationEndListener(
    private val activity: MainActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // no-op
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.ratingAnimation?.visibility = View.GONE
        activity.dialogRatingBar!!.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
        // no-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }
}
