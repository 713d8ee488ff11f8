/*
 * Reports each paid ad event to Firebase Analytics as a "paid_ad_impression" event. The ad SDK
 * calls onPaidEvent with an AdValue, and the stored ad and context source decide how the bundle is
 * built and which Context supplies the analytics instance. Kind 0 treats target as an interstitial
 * ad and payload as a Context. Any other kind treats target as an app-open ad and payload as an
 * AppOpenManager, whose application supplies the context. Both paths send the same eleven keys
 * under the same event name.
 */
package app.ads2;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import pdf.converter.imagetopdf.jpgtopdf.pdfviewer.pdfeditor.AppOpenManager;


public final class CallbackMultiplexer implements OnPaidEventListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The kind picks the branch in onPaidEvent and is fixed for the listener's life. Target and
     * payload must be of the types that branch casts them to, for example (interstitialAd,
     * context, 0).
     */
    public CallbackMultiplexer(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        switch (this.kind) {
            case 0:
                {
                    InterstitialAd ad = (InterstitialAd) this.target;
                    Context context = (Context) this.payload;
                    // The raw value is in micros of the currency, so 1500000 micros with currency
                    // "USD" means 1.5 units. It is logged unscaled under valueMicros.
                    long valueMicros = value.getValueMicros();
                    String currencyCode = value.getCurrencyCode();
                    int precisionType = value.getPrecisionType();
                    String adUnitId = ad.getAdUnitId();
                    // The adapter details can be absent, so this may be null; it is checked below
                    // before any of its getters are called.
                    AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                    BaseBundle responseExtras = ad.getResponseInfo().getResponseExtras();
                    String adSourceName;
                    String adSourceId;
                    String adSourceInstanceName;
                    String adSourceInstanceId;
                    // All four source fields start as empty strings, so the bundle gets a non-null
                    // string for each even when no adapter info is available.
                    adSourceInstanceId = adSourceInstanceName = adSourceId = adSourceName = "";
                    if (loadedAdapterResponseInfo != null) {
                        adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                        adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                        adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
                        adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
                    }
                    // These extras are passed through as read. When a key is absent, getString
                    // returns null and the bundle stores null under that name, whereas the
                    // app-open branch substitutes empty strings.
                    String mediationGroupName = responseExtras.getString("mediation_group_name");
                    String mediationABTestName = responseExtras.getString("mediation_ab_test_name");
                    String mediationABTestVariant = responseExtras.getString("mediation_ab_test_variant");

                    Bundle bundle = new Bundle();
                    bundle.putLong("valueMicros", valueMicros);
                    bundle.putString("currencyCode", currencyCode);
                    bundle.putInt("precision", precisionType);
                    bundle.putString("adUnitId", adUnitId);
                    bundle.putString("adSourceName", adSourceName);
                    bundle.putString("adSourceId", adSourceId);
                    bundle.putString("adSourceInstanceName", adSourceInstanceName);
                    bundle.putString("adSourceInstanceId", adSourceInstanceId);
                    bundle.putString("mediationGroupName", mediationGroupName);
                    bundle.putString("mediationABTestName", mediationABTestName);
                    bundle.putString("mediationABTestVariant", mediationABTestVariant);

                    // The analytics instance comes from the stored Context. The event name and
                    // keys are the same as in the app-open branch, so both ad types report in one
                    // shape.
                    FirebaseAnalytics.getInstance(context).logEvent("paid_ad_impression", bundle);
                }
                return;
            // Reached for every kind other than 0, with target cast to an app-open ad.
            default:
                {
                    AppOpenAd ad = (AppOpenAd) this.target;
                    AppOpenManager appOpenManager = (AppOpenManager) this.payload;
                    long valueMicros = value.getValueMicros();
                    String currencyCode = value.getCurrencyCode();
                    int precisionType = value.getPrecisionType();
                    String adUnitId = ad.getAdUnitId();
                    AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                    String adSourceName;
                    String adSourceId;
                    String adSourceInstanceName;
                    String adSourceInstanceId;
                    // As with interstitials, empty defaults cover a null adapter record.
                    adSourceInstanceId = adSourceInstanceName = adSourceId = adSourceName = "";
                    if (loadedAdapterResponseInfo != null) {
                        adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                        adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                        adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
                        adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
                    }
                    String groupName;
                    BaseBundle responseExtras = ad.getResponseInfo().getResponseExtras();
                    String mediationGroupName;
                    String mediationABTestName;
                    String mediationABTestVariant;
                    // Each mediation string falls back to an empty string when absent. For
                    // example, a response without an A/B test logs mediationABTestName and
                    // mediationABTestVariant as empty strings rather than null.
                    mediationGroupName = responseExtras.getString("mediation_group_name");
                    if (mediationGroupName == null) {
                        groupName = "";
                    } else {
                        groupName = mediationGroupName;
                    }
                    mediationABTestName = responseExtras.getString("mediation_ab_test_name");
                    String abTestName;
                    if (mediationABTestName == null) {
                        abTestName = "";
                    } else {
                        abTestName = mediationABTestName;
                    }
                    mediationABTestVariant = responseExtras.getString("mediation_ab_test_variant");
                    String abTestVariant;
                    if (mediationABTestVariant == null) {
                        abTestVariant = "";
                    } else {
                        abTestVariant = mediationABTestVariant;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("valueMicros", valueMicros);
                    bundle.putString("currencyCode", currencyCode);
                    bundle.putInt("precision", precisionType);
                    bundle.putString("adUnitId", adUnitId);
                    bundle.putString("adSourceName", adSourceName);
                    bundle.putString("adSourceId", adSourceId);
                    bundle.putString("adSourceInstanceName", adSourceInstanceName);
                    bundle.putString("adSourceInstanceId", adSourceInstanceId);
                    bundle.putString("mediationGroupName", groupName);
                    bundle.putString("mediationABTestName", abTestName);
                    bundle.putString("mediationABTestVariant", abTestVariant);

                    // No Context is held in this branch, so the AppOpenManager's application
                    // supplies one for the analytics instance.
                    FirebaseAnalytics.getInstance(appOpenManager.getApplication()).logEvent("paid_ad_impression", bundle);
                }
        }
    }
}
