/*
 * Receives billing results for JunkDetailFragment; failed purchases and product details are
 * ignored.
 */
package app.junk.ui

import android.view.View
import app.ads.BillingListener
import app.ads.ProductDetails
import app.ads.PurchaseInfo
import app.prefs.PreferenceStore

/**
 * Only a successful purchase acts: it hides the Pro card and stores is_premium = true.
 */
class PremiumPurchaseListener(val fragment: JunkDetailFragment): BillingListener {
    override fun onPurchaseFailed(params: PurchaseInfo) {}
    override fun onPurchaseSuccess(params: PurchaseInfo) {

        // Hides the Pro suggestion card on the junk-complete view.
        fragment.binding.cleaningLayout.junkComplete.clSuggestionPro.visibility = View.GONE
        val objPreferenceManager = PreferenceStore.getInstance(fragment.requireContext())
        // The premium flag is stored through PreferenceStore, so it outlives this screen.
        objPreferenceManager.putBoolean("is_premium", true)
    }
    override fun onProductDetails(details: Map<String, ProductDetails>) {}
}
