/*
 * Callback that stores the given InterAdPair in the application's interAd field, replacing any
 * earlier value.
 */
package app.booster.callbacks

import com.dev.bytes.adsmanager.InterAdPair
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication

class SetInterAdCallback(
    private val application: MainApplication
) : (InterAdPair) -> Unit {
    override fun invoke(ad: InterAdPair) {
        application.interAd = ad
    }
}
