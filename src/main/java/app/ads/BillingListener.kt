/*
 * Value types and a callback interface that carry BillingHelper's results: product prices, and
 * purchases that failed or succeeded.
 */
package app.ads

/** A product the store offers, as the billing wrapper reports it. */
class ProductDetails(val productId: String, val price: String)

/** A purchase of one product, as the billing wrapper reports it. */
class PurchaseInfo(val productId: String, val purchaseToken: String)

/** What the billing wrapper (app.billing.BillingHelper) tells the screen that asked it. */
interface BillingListener {
    fun onProductDetails(details: Map<String, ProductDetails>)
    /**
     * BillingHelper passes empty strings for whatever it does not know, so productId can be blank
     * here.
     */
    fun onPurchaseFailed(params: PurchaseInfo)
    fun onPurchaseSuccess(params: PurchaseInfo)
}
