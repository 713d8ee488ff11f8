/*
 * Acts as a callback like the app-count one, but appends the battery suggestion string after the
 * red count and sets the textView3optimizeCpu2o view.
 */
package app.junk.ui

import app.ads.fromHtmlText
import jallavan.androidmaster.cleanupspace.phone.booster.R

class BatteryOptimizeTextUpdater(
    val fragment: JunkDetailFragment
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        // Null or non-Number results throw; 7.5 shows as 7.
        val count = (result as Number).toInt()
        val text = StringBuilder().apply {
            append("<font color=#f44c4c>")
            append(count)
            append(" ")
            append(fragment.getString(R.string.apps))
            append("  ")
            append("</font>")
            append(fragment.getString(R.string.battery_optimize_suggestion_text))
        }.toString()
        fragment.binding.cleaningLayout.junkComplete.textView3optimizeCpu2o.text = fromHtmlText(text)
    }
}
