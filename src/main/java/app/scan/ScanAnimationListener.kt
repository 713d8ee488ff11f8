/*
 * On each animation update, hides the scan animation and the scanning label on the host fragment,
 * shows its result layout, and clears resultFlowStarted; repeated calls set the same state.
 */
package app.scan

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.junk.ui.SimpleCloudScanFragment

class ScanAnimationListener(val host: SimpleCloudScanFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        with(host) {
            binding.scanAnimCl.visibility = View.INVISIBLE
            binding.resultScaning.visibility = View.GONE
            binding.scanResultLayout.visibility = View.VISIBLE
            resultFlowStarted = false
        }
    }
}
