/*
 * Billing callback for the software-manager results screen: a successful purchase hides the pro
 * button and pro suggestion and stores is_premium as true; failures and product details are
 * ignored.
 */
package app.junk.ui

import android.view.View
import app.ads.BillingListener
import app.ads.ProductDetails
import app.ads.PurchaseInfo
import app.prefs.PreferenceStore

class PremiumUnlockListener(private val owner: SoftwareManagerResultsFragment) : BillingListener {
    override fun onPurchaseSuccess(params: PurchaseInfo) {
        owner.binding.btnPro.setVisibility(View.GONE)
        owner.binding.clSuggestionPro.setVisibility(View.GONE)
        val preferences = PreferenceStore.getInstance(owner.requireContext())
        // If getInstance returns null, the flag is not saved, though the views stay hidden.
        preferences?.putBoolean("is_premium", true)
    }

    override fun onPurchaseFailed(params: PurchaseInfo) {
        // ignore
    }

    override fun onProductDetails(details: Map<String, ProductDetails>) {
        // ignore
    }
}
