/*
 * Given an app count, builds an HTML line with the count and the apps label in red, followed by
 * two suggestion strings, and puts the parsed text on a view in the completion layout.
 */
package app.junk.ui

import app.ads.fromHtmlText
import jallavan.androidmaster.cleanupspace.phone.booster.R

internal class AppCountTextUpdater(private val fragment: BatterySaverModesFragment) : (Int) -> Unit {
	override fun invoke(count: Int) {
		val appCountTextView = fragment.binding.boostCompleteLayout.textView3optimizeCpu2om
		val appCount = count.toString()
		// requireActivity throws if the fragment is not attached when this runs.
		val apps = fragment.requireActivity().getString(R.string.apps)
		val suggestionText0 = fragment.requireActivity().getString(R.string.apps_installed_in_your_phone)
		val suggestionText1 = fragment.requireActivity().getString(R.string.app_manager_suggestion_text)
		val fullText = "<font color=#f44c4c>$appCount $apps  </font>$suggestionText0 $suggestionText1"
		appCountTextView.setText(fromHtmlText(fullText))
	}
}
