/*
 * Requests one AdMob native ad. The request is skipped for premium users and for units whose
 * priority is not ADMOB. The unit's AdMob id string and AdChoices placement come from the
 * ADUnitType. A loaded ad goes to NativeAdLoadListener together with the layout, the callback and
 * the container. Load errors go to AdLoadListener with onFailure.
 */
package t3

import android.content.Context
import android.widget.FrameLayout
import app.ads2.AdLoadListener
import app.ads2.NativeAdLoadListener
import app.premium.AdUtils
import com.dev.bytes.adsmanager.ADUnitType
import com.dev.bytes.adsmanager.AdsPriority
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/** Loads a native ad into a container with the given layout, as Context.loadNativeAd does without one. */
object NativeAdLoader {
    @JvmStatic
    fun load(
        context: Context, container: FrameLayout?, layoutResId: Int, adUnit: ADUnitType,
        loadCallback: ((NativeAd) -> Unit)?, onFailure: (() -> Unit)?, unused: Any?
    ) {
        // This returns before the builder is made, so neither loadCallback nor onFailure runs in
        // that case.
        if (AdUtils.isPremium(context) || adUnit.priority != AdsPriority.ADMOB) return
        AdLoader.Builder(context, context.getString(adUnit.adUnitIDAM))
            .withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(adUnit.adChoicesPlacement).build())
            .forNativeAd(NativeAdLoadListener(layoutResId, loadCallback, adUnit, context, container))
            .withAdListener(AdLoadListener(adUnit, onFailure, container))
            .build().loadAd(AdRequest.Builder().build())
    }
}
