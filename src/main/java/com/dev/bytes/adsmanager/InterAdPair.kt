/*
 * Wraps an optional loaded interstitial and decides whether showing it counts as handled.
 */
package com.dev.bytes.adsmanager

import android.app.Activity
import android.content.Context

import androidx.annotation.Keep

import app.ads2.AdPrefsManager

import com.google.android.gms.ads.interstitial.InterstitialAd

import app.ads.isDialogCooldownPassed
import app.premium.AdUtils

@Keep
data class InterAdPair(var interAM: InterstitialAd? = null) {
    /**
     * Returns false only for premium users or when nothing is loaded. While the cooldown is
     * pending it returns true without showing.
     */
    fun showAd(context: Context, isDelayEnabled: Boolean = false): Boolean {
        if (AdUtils.isPremium(context) || interAM == null) {
            return false
        }
        if (isDelayEnabled && !isDialogCooldownPassed()) {
            return true
        }
        AdPrefsManager(context).putBoolean("isInterADShow", true)
        // The context must be an Activity; any other Context fails this cast.
        interAM?.show(context as Activity)
        return true
    }

    val isLoaded: Boolean
        get() = interAM != null
}
