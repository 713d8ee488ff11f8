/*
 * Shows the app-manager suggestion on the boost-complete screen: the installed-app count and apps
 * word in red, followed by two localized strings, parsed as HTML and set on a text view of the
 * fragment's binding.
 */
package app.junk.ui

import app.ads.fromHtmlText
import jallavan.androidmaster.cleanupspace.phone.booster.R

class AppManagerCountUpdater(private val fragment: BoostCompleteFragment) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // For example, 12 renders "12 apps" in red, then the
        // installed-apps text and the suggestion.
        val appsText = fragment.requireActivity().getString(R.string.apps)
        // requireActivity throws if the fragment is not attached, so invoke only while it is.
        val suggestion = fragment.requireActivity().getString(R.string.app_manager_suggestion_text)
        val installedText = fragment.requireActivity().getString(R.string.apps_installed_in_your_phone)
        val text = "<font color=#f44c4c>$value $appsText  </font>$installedText $suggestion"
        fragment.binding.textView3optimizeCpu2om.setText(fromHtmlText(text))
    }
}
