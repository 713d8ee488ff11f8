package app.junk.ui

import android.view.View
import app.ads.BillingListener
import app.ads.ProductDetails
import app.ads.PurchaseInfo
import app.prefs.PreferenceStore

class PremiumAdListener(
    val host: BatterySaverModesFragment
) : BillingListener {

    override fun onProductDetails(details: Map<String, ProductDetails>) {}

    override fun onPurchaseFailed(params: PurchaseInfo) {}

    /**
     * On a purchase, hides both ad views and stores is_premium as true; failure and catalogue callbacks do
     * nothing.
     */
    override fun onPurchaseSuccess(params: PurchaseInfo) {
        host.binding.premium.adView.visibility = View.GONE
        host.binding.premium.adLayout.visibility = View.GONE
        val context = host.requireContext()
        PreferenceStore.getInstance(context).putBoolean("is_premium", true)
    }
}
