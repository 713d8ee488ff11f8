package zb;

import android.preference.PreferenceManager;
import android.view.View;

import java.util.Map;

import app.ads.AdListener2;
import app.ads.ProductDetails;
import app.ads.PurchaseInfo;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.PhoneBoostActivity;

/** The phone-boost screen's remove-ads purchase: a bought product stores is_premium and hides the Pro card. */
public class BillingCallback implements AdListener2 {
    private final PhoneBoostActivity activity;

    public BillingCallback(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseSuccess(PurchaseInfo params) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_premium", true).apply();
        activity.proSuggestionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPurchaseFailed(PurchaseInfo params) {
    }

    @Override
    public void onProductDetails(Map<String, ProductDetails> details) {
    }
}
