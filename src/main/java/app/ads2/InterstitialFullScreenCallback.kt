/*
 * A FullScreenContentCallback that resets the shared interstitial flag in AdPrefsManager whenever
 * the ad closes or fails to show. It runs onDismissed only when the ad closes.
 */
package app.ads2

import android.content.Context
import com.dev.bytes.adsmanager.ADUnitType
import com.dev.bytes.adsmanager.InterAdPair
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Follows a shown interstitial: when it closes, the "isInterADShow" flag that InterAdPair.showAd
 * set is cleared and onDismissed runs.
 */
class InterstitialFullScreenCallback(
    private val onDismissed: (() -> Unit)?,
    private val context: Context,
    private val showOnLoad: Boolean,
    private val adUnitType: ADUnitType?,
    private val onLoaded: ((InterAdPair) -> Unit)?
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // A new AdPrefsManager is built from the stored context for each event.
        AdPrefsManager(context).putBoolean("isInterADShow", false)
        onDismissed?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // A failed show clears the flag too, but onDismissed is not run.
        AdPrefsManager(context).putBoolean("isInterADShow", false)
    }
}
