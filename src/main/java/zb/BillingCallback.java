/*
 * A BillingListener for a scan screen's remove-ads purchase. Only a successful purchase has any
 * effect.
 */
package zb;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.Map;

import app.ads.BillingListener;
import app.ads.ProductDetails;
import app.ads.PurchaseInfo;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

/** An older scan screen's remove-ads purchase: a bought product stores is_premium and hides the Pro card. */
public class BillingCallback implements BillingListener {
    private final Activity activity;

    public BillingCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseSuccess(PurchaseInfo params) {
        // The flag is stored in the default shared preferences under is_premium. apply() writes it
        // asynchronously, and the card is hidden right after.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_premium", true).apply();
        activity.findViewById(R.id.cl_suggestion_pro).setVisibility(View.GONE);
    }

    /**
     * A failed purchase and the product details leave the screen as it is.
     */
    @Override
    public void onPurchaseFailed(PurchaseInfo params) {
    }

    @Override
    public void onProductDetails(Map<String, ProductDetails> details) {
    }
}
