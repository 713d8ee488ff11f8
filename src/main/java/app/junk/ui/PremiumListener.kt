/*
 * Reacts to billing events for BoostCompleteFragment. A successful purchase hides the pro
 * suggestion and the pro button and saves is_premium as true. Product details and failed purchases
 * are ignored.
 */
package app.junk.ui

import android.view.View
import app.ads.BillingListener
import app.ads.ProductDetails
import app.ads.PurchaseInfo
import app.prefs.PreferenceStore

class PremiumListener(
    private val fragment: BoostCompleteFragment
) : BillingListener {
    override fun onProductDetails(
        details: Map<String, ProductDetails>
    ) {
    }

    override fun onPurchaseSuccess(params: PurchaseInfo) {
        fragment.binding.clSuggestionPro.visibility = View.GONE
        fragment.binding.btnPro.visibility = View.GONE

        val context = fragment.requireContext()
        var prefStore = PreferenceStore.instance
        // Creates the shared PreferenceStore the first time it is needed and keeps it for later
        // use.
        if (prefStore == null) {
            prefStore = PreferenceStore(context)
            PreferenceStore.instance = prefStore
        }
        prefStore.putBoolean("is_premium", true)

    }

    override fun onPurchaseFailed(params: PurchaseInfo) {
    }
}
