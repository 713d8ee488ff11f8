/*
 * Handles the outcome of an interstitial load. A failure is logged and reported through onFailure.
 * A loaded ad gets a full-screen callback built from the same dismissal, loaded and show settings,
 * is handed to onLoaded inside an InterAdPair, and then receives a paid-event listener.
 */
package app.ads2

import android.content.Context
import com.dev.bytes.adsmanager.ADUnitType
import com.dev.bytes.adsmanager.InterAdPair
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.AdLogger

class InterstitialLoadCallback(
    private val onFailure: (() -> Unit)?,
    private val onLoaded: ((InterAdPair) -> Unit)?,
    private val onDismissed: (() -> Unit)?,
    private val context: Context,
    private val showOnLoad: Boolean,
    private val adUnitType: ADUnitType?
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {

        AdLogger.log("onFailed Inter AM " + error.message)
        onFailure?.invoke()


    }

    override fun onAdLoaded(ad: InterstitialAd) {

        // The callback is attached before onLoaded runs, so a caller that shows the ad at once
        // already has dismissal handling in place.
        ad.fullScreenContentCallback = InterstitialFullScreenCallback(
            onDismissed,
            context, showOnLoad, adUnitType, onLoaded
        )

        onLoaded?.invoke(InterAdPair(ad))
        ad.onPaidEventListener = CallbackMultiplexer(ad, context, 0)

    }
}
