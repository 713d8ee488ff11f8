/*
 * Drives BillingHelper from a Robolectric activity where no billing service answers. The listener
 * only records the product ids it is told about, so each step can be checked in turn: launching a
 * purchase reports a failure, an update naming another product or carrying a non-zero
 * purchaseState grants nothing, and an update with remove_ads in state 0 reports the success.
 */
package app.billing

import android.app.Activity
import android.app.Application
import app.ads.BillingListener
import app.ads.ProductDetails
import app.ads.PurchaseInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's billing wrapper: no store here, so nothing is bought unless a purchase reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingHelperTest {
    private val bought = ArrayList<String>()
    private val failed = ArrayList<String>()
    private val listener = object : BillingListener {
        override fun onProductDetails(details: Map<String, ProductDetails>) {}
        override fun onPurchaseFailed(params: PurchaseInfo) { failed.add(params.productId) }
        override fun onPurchaseSuccess(params: PurchaseInfo) { bought.add(params.productId) }
    }

    /**
     * Builds a Purchase from its JSON form with an empty signature; only productId and
     * purchaseState vary, and the token is derived from the product name.
     */
    private fun purchase(product: String, state: Int) =
        Purchase("""{"productId":"$product","purchaseToken":"token-$product","purchaseState":$state,"acknowledged":true}""", "")

    @Test
    fun withoutAStoreTheUserStaysUnpaidUntilAPurchaseOfTheProductArrives() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = BillingHelper(activity, arrayListOf("remove_ads"))
        helper.setListener(listener)

        helper.launchPurchase(activity, "remove_ads")
        assertEquals(listOf("remove_ads"), failed)

        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Neither purchase counts: one names a product the helper was not created with, the other
        // has purchaseState 4 rather than 0.
        helper.onPurchasesUpdated(ok, listOf(purchase("other_product", 0), purchase("remove_ads", 4)))
        assertEquals(emptyList<String>(), bought)

        helper.onPurchasesUpdated(ok, listOf(purchase("remove_ads", 0)))
        assertEquals(listOf("remove_ads"), bought)
        helper.release()
    }
}
