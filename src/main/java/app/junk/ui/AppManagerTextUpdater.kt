/*
 * Builds the same red-count app-manager message as the boost-complete updater, but for the
 * software-manager results fragment, reading its strings through the fragment itself.
 */
package app.junk.ui

import app.ads.fromHtmlText
import jallavan.androidmaster.cleanupspace.phone.booster.R

class AppManagerTextUpdater(private val fragment: SoftwareManagerResultsFragment) : (Int) -> Unit {
    override fun invoke(count: Int) {
        val redPrefix = "<font color=#f44c4c>"
        val appsWord = fragment.getString(R.string.apps)
        val installedText = fragment.getString(R.string.apps_installed_in_your_phone)
        val suggestion = fragment.getString(R.string.app_manager_suggestion_text)
        val fontClosing = "  </font>"
        // For example, count 5 gives a red span holding "5 ", the apps word and two spaces, then
        // the installed text, one space and the suggestion.
        val text = redPrefix + count + " " + appsWord + fontClosing + installedText + " " + suggestion
        fragment.binding.textView3optimizeCpu2om.setText(fromHtmlText(text))
    }
}
