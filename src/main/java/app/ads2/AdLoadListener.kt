/*
 * Google ad listener that logs failed loads and closings. On a failed load it runs the caller's
 * optional failure callback, and for most priorities it also hides and empties the ad container it
 * was given.
 */
package app.ads2

import android.view.View
import android.widget.FrameLayout
import com.dev.bytes.adsmanager.ADUnitType
import com.dev.bytes.adsmanager.AdsPriority
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.AdLogger

class AdLoadListener(
    private val adUnitType: ADUnitType,
    private val onFailure: (() -> Unit)?,
    private val adLayout: FrameLayout?
) :
    AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {

        AdLogger.log("onADFailed AM $error")

        // With ADMOB_FACEBOOK the container stays as it is. In the other branch a null container
        // makes the hide and clear steps do nothing.
        if (adUnitType.priority == AdsPriority.ADMOB_FACEBOOK) {

            onFailure?.invoke()

        } else {

            onFailure?.invoke()

            adLayout?.visibility = View.GONE
            adLayout?.removeAllViews()
        }

    }

    override fun onAdClosed() {

        AdLogger.log("onAdClosed ")

    }


}
