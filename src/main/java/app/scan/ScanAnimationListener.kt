package app.scan

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.junk.ui.SimpleCloudScanFragment
import app.layout.ScanInclude

class ScanAnimationListener(val host: SimpleCloudScanFragment) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Runs on every animation frame, so the result view is shown and resultFlowStarted reset on
     * each update.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        with(host) {
            ((binding.include_scan_progress as ScanInclude).scan_root as ConstraintLayout).visibility = View.INVISIBLE
            binding.result_view.visibility = View.GONE
            (binding.result_root as ConstraintLayout).visibility = View.VISIBLE
            resultFlowStarted = false
        }
    }
}
