/*
 * Builds the battery suggestion line from an app count and writes it into the results binding.
 */
package app.junk.ui

import app.ads.fromHtmlText
import jallavan.androidmaster.cleanupspace.phone.booster.R

/**
 * Shows the count and the apps word in red ahead of the suggestion text, rendered as HTML.
 */
class BatteryAppsTextUpdater(val fragment: SoftwareManagerResultsFragment) : (Int) -> Unit {

    /**
     * With a count of 3, the red font tag holds "3", a space, the apps string and two spaces, and
     * the suggestion text follows uncoloured.
     */
    override fun invoke(count: Int) {
        val counterText =
            "<font color=#f44c4c>" + count + " " +
                    fragment.getString(R.string.apps) + "  </font>" +
                    fragment.getString(R.string.battery_optimize_suggestion_text)
        fragment.binding.textView3optimizeCpu2o.text = fromHtmlText(counterText)
    }
}
