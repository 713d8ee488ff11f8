package app.junk.ui

import app.ads.fromHtmlText
import app.analytics.ResultCallback
import kotlin.jvm.internal.Lambda
import jallavan.androidmaster.cleanupspace.phone.booster.R

class BatterySuggestionUpdater(private val fragment: AppsOverviewFragment) : Lambda<Any?>(1), ResultCallback {
    override fun invoke(p: Any?) {
        // The count may arrive as any Number. For example, 3 renders "3 apps" in red, followed by
        // the suggestion text.
        val value = (p as Number).toInt()
        val appsText = fragment.requireActivity().getString(R.string.apps)
        fragment.binding.batterySuggestionText.setText(
            fromHtmlText("<font color=#f44c4c>$value $appsText  </font>" +
                    fragment.requireActivity().getString(R.string.battery_optimize_suggestion_text))
        )
    }
}
