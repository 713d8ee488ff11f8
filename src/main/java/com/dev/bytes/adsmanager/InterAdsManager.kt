/*
 * Adds a Context extension that requests an interstitial for an ad unit. The result goes to
 * InterstitialLoadCallback along with the caller's load, dismiss and failure callbacks and the
 * showOnLoad flag.
 */
package com.dev.bytes.adsmanager

import android.content.Context

import androidx.annotation.Keep

import app.ads2.InterstitialLoadCallback

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

import logging.AdLogger

import app.premium.AdUtils

@Keep
fun Context.loadInterstitialAd(
    adUnit: ADUnitType, showOnLoad: Boolean = false,
    onLoaded: ((InterAdPair) -> Unit)? = null, onDismissed: (() -> Unit)? = null,
    onFailure: (() -> Unit)? = null, placement: String? = null
) {

    // Nothing is requested for premium users or for a disabled placement; a null placement skips
    // the placement check.
    if (AdUtils.isPremium(this) || (placement != null && !AdUtils.isPlacementEnabled(placement)))
        return

    AdLogger.log("load inter priority ${adUnit.priority}")
    // Only the ADMOB and ADMOB_FACEBOOK priorities load. Any other priority returns without
    // calling a callback, including onFailure.
    when (adUnit.priority) {
        AdsPriority.ADMOB, AdsPriority.ADMOB_FACEBOOK -> {
            // adUnitIDAM is a string resource id resolved here.
            val id = getString(adUnit.adUnitIDAM)
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this,
                id,
                adRequest,
                InterstitialLoadCallback(
                    onFailure = onFailure, onLoaded = onLoaded, onDismissed = onDismissed,
                    context = this, showOnLoad = showOnLoad, adUnitType = adUnit
                )
            )
        }
        else -> {}
    }

}
