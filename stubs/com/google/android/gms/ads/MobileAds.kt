// Stand-in for Google Mobile Ads (com.google.android.gms.ads), whose served versions do not resolve
// with the app's other libraries. An ad service is not rebuilt here: there is no ad to serve, so every
// load ends in its caller's failure callback (posted to the main thread, as the SDK does) and the
// app's own failure paths run. Only the members that the app calls.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

object MobileAds {
    /**
     * Does nothing here, unlike the SDK, which initializes itself before loads.
     */
    @JvmStatic
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int)

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    val responseInfo: ResponseInfo? get() = null
    override fun toString() = "LoadAdError(code=$code, message=$message)"

    companion object {
        /** The answer of this stand-in to every load: the ad server has no ad to serve. */
        internal fun noFill(): LoadAdError = LoadAdError(3, "No fill.", "com.google.android.gms.ads")

        internal fun fail(block: (LoadAdError) -> Unit) {
            Handler(Looper.getMainLooper()).post { block(noFill()) }
        }
    }
}

open class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdLoaded() {}
    open fun onAdClosed() {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

class AdapterResponseInfo(
    val adSourceName: String,
    val adSourceId: String,
    val adSourceInstanceName: String,
    val adSourceInstanceId: String
)

class ResponseInfo(val loadedAdapterResponseInfo: AdapterResponseInfo?, val responseExtras: Bundle)

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
}

/** The SDK's own full-screen activity; the app only checks whether it is in front. */
class AdActivity : Activity()

/** Builds native-ad requests; with no ad to serve, loadAd ends in the ad listener's failure. */
class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) {
        // Only the ad listener hears back, with a no-fill error posted to the main thread. No
        // request is made, and the native-ad listener given to the builder is never called.
        listener?.let { l -> LoadAdError.fail { l.onAdFailedToLoad(it) } }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        fun withNativeAdOptions(options: com.google.android.gms.ads.nativead.NativeAdOptions) = this
        fun forNativeAd(listener: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(listener)
    }
}
