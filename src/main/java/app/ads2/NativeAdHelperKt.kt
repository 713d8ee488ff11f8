/*
 * Extension helpers that build, request and fill Google native ad views. inflateNativeAdView wraps
 * an inflated layout in a NativeAdView. loadNativeAd requests an ad for non-premium users and
 * passes results or failures to callbacks. populateNativeAdView binds a loaded NativeAd's text,
 * icon and media to the views with the expected ids. The view is inflated first, the ad is loaded,
 * and then both go into populateNativeAdView.
 */
@file:JvmName("NativeAdHelperKt")

package app.ads2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dev.bytes.adsmanager.ADUnitType
import com.dev.bytes.adsmanager.AdsPriority
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import logging.AdLogger
import jallavan.androidmaster.cleanupspace.phone.booster.R
import app.premium.AdUtils

@SuppressLint("InflateParams")
fun Context.inflateNativeAdView(layout: Int): NativeAdView? {
    // A layout of -1 means there is no layout, so the function returns null without inflating.
    return if (layout != -1) {
            // Only an Activity gives a layout inflater here. Any other Context leaves the inflater
            // null, so the function returns null.
            val inflater: LayoutInflater? = (this as? Activity)?.layoutInflater

            val adViewGroup = inflater?.inflate(layout, null)
            if (adViewGroup != null) {
                // The inflated layout becomes the single child of a new NativeAdView, which the
                // SDK needs as the root for registering assets.
                val nativeAdView = NativeAdView(this)
                nativeAdView.addView(adViewGroup)
                nativeAdView
            } else {
                null
            }
        } else {
            null
        }
}

fun Context.loadNativeAd(

    adUnit: ADUnitType,
    loadCallback: ((NativeAd) -> Unit)?,
    onFailure: (() -> Unit)?
) {

    // For premium users nothing is requested and neither callback runs.
    if (AdUtils.isPremium(this).not()) {
        // Only ADMOB priority starts a load. Any other priority returns silently without calling
        // onFailure.
        when (adUnit.priority) {
            AdsPriority.ADMOB -> {
                val adUnitIdAM: String = getString(adUnit.adUnitIDAM)
                val adLoader: AdLoader = AdLoader.Builder(this, adUnitIdAM).withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setAdChoicesPlacement(adUnit.adChoicesPlacement).build()
                )
                    .forNativeAd(NativeAdLoadListener(null, loadCallback, adUnit, this, null))
                    .withAdListener(AdLoadListener(adUnit, onFailure, null)).build()
                adLoader.loadAd(AdRequest.Builder().build())

            }

            else -> {

            }
        }
    }
}




fun populateNativeAdView(
    googleNativeAd: NativeAd?,
    adView: NativeAdView
) {
    adView.findViewById<MediaView>(R.id.ad_media)?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)


    // The SDK adds the image view into the MediaView later. This listener applies CENTER_CROP and
    // adjustViewBounds to each ImageView child as it is attached.
    adView.findViewById<MediaView>(R.id.ad_media)
        ?.setOnHierarchyChangeListener(
            object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is ImageView) {
                        child.adjustViewBounds = true
                        child.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    AdLogger.log("parent ${parent?.javaClass} child ${child?.javaClass}")
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                }
            }
        )

    // Registering each asset view lets the SDK track clicks and impressions on it. Ids missing
    // from the layout leave the matching property null.
    adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
    adView.findViewById<MediaView>(R.id.ad_media)?.visibility=View.VISIBLE
    adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)
    adView.bodyView = adView.findViewById<TextView>(R.id.ad_body)
    adView.callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
    adView.iconView = adView.findViewById<ImageView>(R.id.ad_icon)

    (adView.headlineView as? TextView)?.text = googleNativeAd?.headline
    (adView.bodyView as? TextView)?.text = googleNativeAd?.body
    (adView.callToActionView as? TextView)?.text = googleNativeAd?.callToAction


    // A missing icon collapses the icon view so it takes up no space. Otherwise the icon's
    // drawable is shown.
    if (googleNativeAd?.icon == null) {
        adView.iconView?.visibility = View.GONE
    } else {
        (adView.iconView as? ImageView)?.setImageDrawable(
            googleNativeAd.icon?.drawable
        )
        adView.iconView?.visibility = View.VISIBLE
    }


    // A body that is null, empty or only whitespace hides the body view. For example, "  " gives
    // GONE.
    adView.bodyView?.visibility = if (googleNativeAd?.body.isNullOrBlank()) View.GONE else View.VISIBLE
    (adView.bodyView as? TextView)?.text = googleNativeAd?.body

    if (googleNativeAd?.advertiser == null) {
        adView.advertiserView?.visibility = View.GONE
    } else {
        (adView.advertiserView as? TextView)?.text = googleNativeAd.advertiser
        adView.advertiserView?.visibility = View.VISIBLE
    }

    // This method tells the Google Mobile Ads SDK that you have finished
    // populating your native ad view with this native ad.
    adView.nativeAd = googleNativeAd
}
