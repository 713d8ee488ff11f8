package app.junk.ui

import android.view.View
import app.ads.AdListener2
import app.ads.ProductDetails
import app.ads.PurchaseInfo
import app.databinding.JunkContentBinding
import app.prefs.PreferenceStore

/**
 * Only a successful purchase acts: it hides the premium banner texts and stores is_premium = true.
 */
class PremiumPurchaseListener(val fragment: JunkDetailFragment): AdListener2 {
    override fun onPurchaseFailed(params: PurchaseInfo) {}
    override fun onPurchaseSuccess(params: PurchaseInfo) {

        (fragment.binding.content as JunkContentBinding).premiumBanner.tvPremiumTitle.visibility = View.GONE
        (fragment.binding.content as JunkContentBinding).premiumBanner.tvPremiumSubtitle.visibility = View.GONE
        // The flag is written after the views are hidden, so a failing cast of binding.content
        // leaves it unset.
        val objPreferenceManager = PreferenceStore.getInstance(fragment.requireContext())
        objPreferenceManager.putBoolean("is_premium", true)
    }
    override fun onProductDetails(details: Map<String, ProductDetails>) {}
}
