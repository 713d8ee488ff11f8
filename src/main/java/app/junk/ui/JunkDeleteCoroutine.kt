/*
 * Moves the cleaning progress bar from 0 to 100 percent in steps about 10 ms apart, then closes
 * the dialog, may show an interstitial ad and reports the cleaned size. Each step's UI work runs
 * on the main thread. After step 100, every path calls showCleanedResult and then finishProcess,
 * except when the activity is gone, where only finishProcess runs.
 */
package app.junk.ui

import app.ads.isDialogCooldownPassed
import app.ads.isNetworkConnected
import app.binding.CleaningScreenBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R

internal class JunkDeleteCoroutine(val context: JunkDetailFragment, private val junkSize: Long) {
	internal suspend fun run() {
		for (i in 0..100) {
			delay(10)
			withContext(Dispatchers.Main) block@{
				val binding = context.binding.cleaningLayout
				binding.progressBarClean.progress = i
				binding.tvRunningProgress.text = "$i" + context.getString(R.string.space_percentage)
				// Steps 0 to 99 only update the bar and the percentage text.
				if (i != 100) {
					return@block
				}
				// Holds the full bar for half a second before the dialog closes.
				delay(500L)
				context.dialog?.dismiss()
				val activity = context.activity ?: return@block context.finishProcess()
				val application = activity.applicationContext as MainApplication
				val nativeLoaded = application.nativeLoaded
				// An ad is considered only when nativeLoaded equals false; any other value goes
				// straight to the result.
				if (nativeLoaded == false) {
					if (application.interAd == null) {
						context.showCleanedResult(junkSize)
						return@block context.finishProcess()
					}

					val isNetworkConnected = isNetworkConnected(activity)
					if (!isNetworkConnected) {
						context.showCleanedResult(junkSize)
						return@block context.finishProcess()
					}
					// The ad shows only after the cooldown check passes; the stored ad is then
					// cleared and one second passes before the result appears.
					if (isDialogCooldownPassed()) {
						(context.activity?.applicationContext as MainApplication).interAd?.showAd(activity)
						(context.activity?.applicationContext as MainApplication).interAd = null /*Null inter*/
						delay(1000)
					}
					context.showCleanedResult(junkSize)
					return@block context.finishProcess()
				} else {
					context.showCleanedResult(junkSize)
					return@block context.finishProcess()
				}
			}
		}
	}
}
