/*
 * Billing listener that acts only on a successful purchase; failed purchases and product details
 * are ignored. On success it sets "is_premium" to true in default shared preferences. It then
 * hides the boost screen's tick, radar and app icon, plus the navigation header's get-pro item and
 * premium banner. The flag is written both before and after the views are hidden.
 */
package app.booster.callbacks

import android.preference.PreferenceManager
import android.view.View
import app.ads.BillingListener
import app.ads.ProductDetails
import app.ads.PurchaseInfo
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity

class PremiumListener(
    private val activity: MainActivity
) : BillingListener {
    override fun onPurchaseFailed(params: PurchaseInfo) {
        // no-op
    }

    override fun onPurchaseSuccess(params: PurchaseInfo) {
        PreferenceManager
            .getDefaultSharedPreferences(activity)
            .edit()
            .putBoolean("is_premium", true)
            .apply()

        activity.binding.boostBinding.tickIcon.visibility = View.GONE
        activity.binding.boostBinding.radarLayout.visibility = View.GONE
        activity.binding.boostBinding.appIcon.visibility = View.GONE

        activity.binding.navHeaderBinding.navItemGetPro.visibility = View.GONE
        activity.binding.navHeaderBinding.premiumBanner.visibility = View.GONE

        PreferenceManager
            .getDefaultSharedPreferences(activity)
            .edit()
            .putBoolean("is_premium", true)
            .apply()
    }

    override fun onProductDetails(details: Map<String, ProductDetails>) {
        // no-op
    }
}
