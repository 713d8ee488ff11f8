package app.junk.ui

import android.view.View
import app.ads.AdListener2
import app.ads.PreferenceStore
import app.ads.ProductDetails
import app.ads.Purchase

class PremiumListener(
    private val fragment: AppsOverviewFragment
) : AdListener2 {
    override fun onProductsLoaded(
        products: Map<String, ProductDetails>?
    ) {
    }

    override fun onPurchased(purchase: Purchase?) {
        fragment.binding.premiumBanner.visibility = View.GONE
        fragment.binding.premiumButton.visibility = View.GONE

        val context = fragment.requireContext()
        var prefStore = PreferenceStore.instance
        if (prefStore == null) {
            prefStore = PreferenceStore(context)
            PreferenceStore.instance = prefStore
        }
        prefStore.putBoolean("is_premium", true)

    }

    override fun onPurchaseError(purchase: Purchase?) {
    }
}
