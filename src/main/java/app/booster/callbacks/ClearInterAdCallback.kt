/*
 * Callback that empties the application's interAd field by setting it to null.
 */
package app.booster.callbacks

import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication

class ClearInterAdCallback(
    private val application: MainApplication
) : Function0<Unit> {
    override fun invoke() {
        application.interAd = null
    }
}
