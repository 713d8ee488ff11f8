/*
 * Holds an optional loaded native ad and renders it into a FrameLayout container, inflating the
 * given layout and filling it with the ad.
 */
package com.dev.bytes.adsmanager

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.Keep

import app.ads2.inflateNativeAdView
import app.ads2.populateNativeAdView

import com.google.android.gms.ads.nativead.NativeAd

import app.premium.AdUtils

@Keep
data class NativeAdPair(var nativeAM: NativeAd? = null) {

    /**
     * Does nothing for premium users, with no loaded ad, or when inflation or the container yields
     * null.
     */
    fun populate(context: Context, layoutId: Int, layout: FrameLayout?) {
        if (AdUtils.isPremium(context))
            return
        if (nativeAM != null) {
            val view = context.inflateNativeAdView(
                layoutId
            )
            if (view != null && layout != null) {
                // The swap runs later on the layout's queue, and nativeAM is read again there, so
                // it must still be non-null then.
                layout.post {
                    layout.removeAllViews()
                    populateNativeAdView(
                        nativeAM!!,
                        view
                    )
                    layout.addView(view)
                    // The container becomes visible only after the filled view is added.
                    layout.visibility = View.VISIBLE
                }
            }
        }
    }

    val isLoaded: Boolean
        get() = nativeAM != null
}
