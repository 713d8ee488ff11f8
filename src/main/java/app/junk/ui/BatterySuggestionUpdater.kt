/*
 * Sets the battery-optimization suggestion on the boost-complete fragment: a red span with the
 * count and the apps word, then the suggestion string, parsed as HTML.
 */
package app.junk.ui

import app.ads.fromHtmlText
import jallavan.androidmaster.cleanupspace.phone.booster.R

class BatterySuggestionUpdater(private val fragment: BoostCompleteFragment) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // For example, 3 renders "3 apps" in red, followed by
        // the suggestion text.
        val appsText = fragment.requireActivity().getString(R.string.apps)
        // Unlike the app-manager message, no installed-apps text sits between the red span and the
        // suggestion.
        fragment.binding.textView3optimizeCpu2o.setText(
            fromHtmlText("<font color=#f44c4c>$value $appsText  </font>" +
                    fragment.requireActivity().getString(R.string.battery_optimize_suggestion_text))
        )
    }
}
