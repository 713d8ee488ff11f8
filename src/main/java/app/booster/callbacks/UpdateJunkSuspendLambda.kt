package app.booster.callbacks

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import app.binding.BoostScanBinding
import androidx.core.content.ContextCompat
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity
import jallavan.androidmaster.cleanupspace.phone.booster.R

class UpdateJunkSuspendLambda(
    private val activity: MainActivity,
    private val sizeText: String,
    private val totalBytes: Long
) {
    fun invokeSuspend() {
        (activity.binding.mainContent as BoostScanBinding).footerText.text = sizeText
        (activity.binding.mainContent as BoostScanBinding).captionText.text = sizeText
        (activity.binding.mainContent as BoostScanBinding).footerText.visibility = View.VISIBLE
        (activity.binding.mainContent as BoostScanBinding).sizeText.visibility = View.VISIBLE
        (activity.binding.mainContent as BoostScanBinding).progressThree.visibility = View.VISIBLE

        val totalStorage = activity.getTotalStorage()
        // Dividing both sizes by a billion cancels out, so this is totalBytes over totalStorage:
        // 32e9 of 64e9 gives 0.5.
        val ratio = totalBytes / 1000.0 / 1000.0 / 1000.0 /
                (totalStorage / 1000.0 / 1000.0 / 1000.0)
        // Truncated toward zero, so 0.499 gives 49.
        val percent = (ratio * 100).toLong()

        (activity.binding.mainContent as BoostScanBinding).progressThree.progress = percent.toInt()

        // Up to 20 percent is green, 21 to 70 is orange, and anything above is red.
        if (percent.toInt() <= 20) {
            (activity.binding.mainContent as BoostScanBinding).progressThree.progressTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(activity, R.color.green)
                )
        } else if (percent.toInt() <= 70) {
            (activity.binding.mainContent as BoostScanBinding).progressThree.progressTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.standard_orange_background
                    )
                )
        } else {
            (activity.binding.mainContent as BoostScanBinding).progressThree.progressTintList =
                ColorStateList.valueOf(Color.RED)
        }

        (activity.binding.mainContent as BoostScanBinding).shimmerBottom.visibility = View.GONE
    }
}
