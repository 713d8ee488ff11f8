/*
 * Acts as a one-argument callback that turns a numeric result into marked-up text, with the count
 * and apps label in a red font tag, and sets it on a junk-complete text view.
 */
package app.junk.ui

import app.ads.fromHtmlText
import jallavan.androidmaster.cleanupspace.phone.booster.R

class AppCountUpdater(
    val fragment: JunkDetailFragment
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        // Null or non-Number results throw here; fractional values are truncated, so 3.9 shows as
        // 3.
        val count = (result as Number).toInt()
        val text = StringBuilder().apply {
            append("<font color=#f44c4c>")
            append(count)
            append(" ")
            append(fragment.getString(R.string.apps))
            append("  ")
            append("</font>")
            append(fragment.getString(R.string.apps_installed_in_your_phone))
            append(" ")
            append(fragment.getString(R.string.app_manager_suggestion_text))
        }.toString()
        fragment.binding.cleaningLayout.junkComplete.textView3optimizeCpu2om.text = fromHtmlText(text)
    }
}
