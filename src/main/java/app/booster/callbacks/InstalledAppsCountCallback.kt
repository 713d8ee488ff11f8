/*
 * Takes the installed-app count and writes it after the installed_apps label on the boost screen.
 * It then hides the shimmer placeholder and shows the label and the first progress bar.
 */
package app.booster.callbacks

import android.view.View
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity
import jallavan.androidmaster.cleanupspace.phone.booster.R

class InstalledAppsCountCallback(
    private val activity: MainActivity
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        activity.binding.boostBinding.labelText.text =
            "${activity.getString(R.string.installed_apps)} $count"

        activity.binding.boostBinding.shimmerTop.visibility = View.GONE
        activity.binding.boostBinding.labelText.visibility = View.VISIBLE
        activity.binding.boostBinding.progressOne.visibility = View.VISIBLE
    }
}
