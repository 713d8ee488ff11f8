/*
 * Fills the storage card on the main activity's boost binding once a size is known. The same
 * preformatted text goes into both the footer and the caption. The footer, the size text and the
 * progress bar are made visible, and the bar gets totalBytes as a share of total storage. The
 * bar's tint follows that share, and shimmerBottom is hidden last. Because update only touches
 * views, it has to be called on the main thread.
 */
package app.booster.callbacks

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity
import jallavan.androidmaster.cleanupspace.phone.booster.R

/**
 * sizeText arrives already formatted, and nothing here derives it from totalBytes, so the text and
 * the bar each show whatever the caller passed.
 */
class JunkCardUpdater(
    private val activity: MainActivity,
    private val sizeText: String,
    private val totalBytes: Long
) {
    fun update() {
        activity.binding.boostBinding.footerText.text = sizeText
        activity.binding.boostBinding.captionText.text = sizeText
        activity.binding.boostBinding.footerText.visibility = View.VISIBLE
        activity.binding.boostBinding.sizeText.visibility = View.VISIBLE
        activity.binding.boostBinding.pbStorage.visibility = View.VISIBLE

        val totalStorage = activity.getTotalStorage()
        // Dividing both sizes by a billion cancels out, so this is totalBytes over totalStorage:
        // 32e9 of 64e9 gives 0.5.
        val ratio = totalBytes / 1000.0 / 1000.0 / 1000.0 /
                (totalStorage / 1000.0 / 1000.0 / 1000.0)
        // Truncated toward zero, so 0.499 gives 49.
        val percent = (ratio * 100).toLong()

        // The same truncated percent drives both the bar and the tint choice below; for example,
        // 75 takes the red branch.
        activity.binding.boostBinding.pbStorage.progress = percent.toInt()

        // Up to 20 percent is green, 21 to 70 is orange, and anything above is red.
        if (percent.toInt() <= 20) {
            activity.binding.boostBinding.pbStorage.progressTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(activity, R.color.green)
                )
        } else if (percent.toInt() <= 70) {
            activity.binding.boostBinding.pbStorage.progressTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.standard_orange_background
                    )
                )
        } else {
            activity.binding.boostBinding.pbStorage.progressTintList =
                ColorStateList.valueOf(Color.RED)
        }

        activity.binding.boostBinding.shimmerBottom.visibility = View.GONE
    }
}
