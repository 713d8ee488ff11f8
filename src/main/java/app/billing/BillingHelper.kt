/*
 * Connects to Play Billing as soon as it is built. Once setup succeeds, it queries the configured
 * one-time products and the user's existing purchases. Product details go into a map that
 * launchPurchase needs, and they are also sent to the listener as id-to-price pairs. New and
 * restored purchases both pass through onPurchasesUpdated, which acknowledges any that are
 * unacknowledged and reports each owned product. Results reach the listener only if setListener
 * ran before the queries finished, and release ends the connection.
 */
package app.billing

import android.app.Activity
import app.ads.BillingListener
import app.ads.ProductDetails
import app.ads.PurchaseInfo
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * The app's one billing wrapper over Play Billing: it connects to the store, looks up the given
 * one-time products, launches their purchase and reports purchased products to its listener.
 * Without a store (no billing service on the device) it never connects, and nothing is bought.
 */
class BillingHelper(activity: Activity, private val productIds: ArrayList<String>) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Built from the application context, so the client holds no reference to the activity.
     */
    private val client: BillingClient = BillingClient.newBuilder(activity.applicationContext)
        .setListener(this).enablePendingPurchases().build()
    /**
     * Filled only by the details query, so it stays empty until setup succeeds.
     */
    private val details = HashMap<String, com.android.billingclient.api.ProductDetails>()
    private var listener: BillingListener? = null

    init {
        client.startConnection(this)
    }

    fun setListener(listener: BillingListener) {
        this.listener = listener
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // Any setup failure stops here, so no details or purchases are ever queried.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP).build()
        }
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ) { _, list ->
            list.forEach { details[it.productId] = it }
            listener?.onProductDetails(list.associate {
                // A product with no one-time offer gets an empty price.
                it.productId to ProductDetails(it.productId, it.oneTimePurchaseOfferDetails?.formattedPrice ?: "")
            })
        }
        // Owned purchases are replayed through onPurchasesUpdated, so a restored purchase reports
        // success just like a new one. A failed query reports a failure with empty ids.
        client.queryPurchasesAsync(BillingClient.ProductType.INAPP) { r, purchases -> onPurchasesUpdated(r, purchases) }
    }

    override fun onBillingServiceDisconnected() {}

    /** Starts the store's purchase screen; with no store or no such product it reports a failure. */
    fun launchPurchase(activity: Activity, productId: String) {
        val product = details[productId]
        // Every launch reports failure until both setup and the details query have finished.
        if (!client.isReady || product == null) {
            listener?.onPurchaseFailed(PurchaseInfo(productId, ""))
            return
        }
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            // A cancelled or failed purchase carries no product id here, so both fields are empty.
            listener?.onPurchaseFailed(PurchaseInfo("", ""))
            return
        }
        for (purchase in purchases) {
            val bought = purchase.products.filter { it in productIds }
            // Purchases still pending, and purchases for products outside productIds, are skipped
            // without a report.
            if (bought.isEmpty() || purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            if (!purchase.isAcknowledged && client.isReady) {
                client.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) {}
            }
            // Success is reported without waiting for the acknowledgement, and only the first
            // matching product of the purchase is named.
            listener?.onPurchaseSuccess(PurchaseInfo(bought[0], purchase.purchaseToken))
        }
    }

    fun release() {
        // The listener is cleared first, so callbacks that arrive after this report nothing.
        listener = null
        client.endConnection()
    }
}
