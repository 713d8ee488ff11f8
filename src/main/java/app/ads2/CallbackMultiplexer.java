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

import kotlin.jvm.internal.Intrinsics;


/**
 * Several callback interfaces share one class. The constructor stores the captured values in
 * target and payload, and each callback casts them to the types it expects. Where one interface
 * serves several uses, kind picks the branch. Passing values of the wrong types only fails later,
 * as a ClassCastException when the callback fires.
 */
public final class CallbackMultiplexer implements OnPaidEventListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The kind and the runtime types of target and payload must match the callback this instance
     * is handed to.
     */
    public CallbackMultiplexer(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 0 handles an interstitial ad with a Context payload. Every other kind handles an
     * app-open ad with an AppOpenManager payload. Both log "paid_ad_impression" with the same set
     * of keys.
     */
    @Override
    public final void onPaidEvent(AdValue value) {
        switch (this.kind) {
            case 0:
                {
                    InterstitialAd ad =
                            (InterstitialAd) this.target;
                    Context context =
                            (Context) this.payload;
                    AdValue adValue =
                            value;
                    Intrinsics.checkNotNullParameter(ad, "$ad");
                    Intrinsics.checkNotNullParameter(context, "$this_newAMInterstitialAd");
                    Intrinsics.checkNotNullParameter(adValue, "adValue");
                    String adUnitId;
                    long valueMicros = adValue.getValueMicros();
                    String currencyCode = adValue.getCurrencyCode();
                    Intrinsics.checkNotNullExpressionValue(currencyCode, "adValue.currencyCode");
                    int precisionType = adValue.getPrecisionType();
                    adUnitId = ad.getAdUnitId();
                    Intrinsics.checkNotNullExpressionValue(adUnitId, "ad.adUnitId");
                    AdapterResponseInfo loadedAdapterResponseInfo =
                            ad.getResponseInfo().getLoadedAdapterResponseInfo();
                    BaseBundle responseExtras =
                            ad.getResponseInfo().getResponseExtras();
                    Intrinsics.checkNotNullExpressionValue(responseExtras, "ad.responseInfo.responseExtras");
                    String adSourceName;
                    String adSourceId;
                    String adSourceInstanceName;
                    String adSourceInstanceId;
                    // Empty strings are the default, so the ad-source keys are always present even
                    // when there is no loaded adapter info.
                    adSourceInstanceId = adSourceInstanceName = adSourceId = adSourceName = "";
                    if (loadedAdapterResponseInfo != null) {
                        adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                        Intrinsics.checkNotNullExpressionValue(adSourceName, "loadedAdapterResponseInfoX.adSourceName");
                        adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                        Intrinsics.checkNotNullExpressionValue(adSourceId, "loadedAdapterResponseInfoX.adSourceId");
                        adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
                        Intrinsics.checkNotNullExpressionValue(adSourceInstanceName, "loadedAdapterResponseInfoX.adSourceInstanceName");
                        adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
                        Intrinsics.checkNotNullExpressionValue(adSourceInstanceId, "loadedAdapterResponseInfoX.adSourceInstanceId");
                    }
                    // In this branch a missing mediation extra goes into the bundle as null. The
                    // app-open branch substitutes "" instead.
                    String mediationGroupName = responseExtras.getString("mediation_group_name");
                    String mediationABTestName = responseExtras.getString("mediation_ab_test_name");
                    String mediationABTestVariant = responseExtras.getString("mediation_ab_test_variant");

                    Bundle bundle = new Bundle();
                    String valueMicrosKey = "valueMicros";
                    bundle.putLong(valueMicrosKey, valueMicros);
                    String currencyCodeKey = "currencyCode";
                    bundle.putString(currencyCodeKey, currencyCode);
                    String precisionKey = "precision";
                    bundle.putInt(precisionKey, precisionType);
                    String adUnitIdKey = "adUnitId";
                    bundle.putString(adUnitIdKey, adUnitId);
                    String adSourceNameKey = "adSourceName";
                    bundle.putString(adSourceNameKey, adSourceName);
                    String adSourceIdKey = "adSourceId";
                    bundle.putString(adSourceIdKey, adSourceId);
                    String adSourceInstanceNameKey = "adSourceInstanceName";
                    bundle.putString(adSourceInstanceNameKey, adSourceInstanceName);
                    String adSourceInstanceIdKey = "adSourceInstanceId";
                    bundle.putString(adSourceInstanceIdKey, adSourceInstanceId);
                    String mediationGroupNameKey = "mediationGroupName";
                    bundle.putString(mediationGroupNameKey, mediationGroupName);
                    String mediationABTestNameKey = "mediationABTestName";
                    bundle.putString(mediationABTestNameKey, mediationABTestName);
                    String mediationABTestVariantKey = "mediationABTestVariant";
                    bundle.putString(mediationABTestVariantKey, mediationABTestVariant);

                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                    instance.logEvent("paid_ad_impression", bundle);
                }
                return;
            default:
                {
                    AppOpenAd ad = (AppOpenAd) this.target;
                    AppOpenManager appOpenManager = (AppOpenManager) this.payload;
                    AdValue it = value;
                    Intrinsics.checkNotNullParameter(ad, "$ad");
                    Intrinsics.checkNotNullParameter(appOpenManager, "this$0");
                    Intrinsics.checkNotNullParameter(it, "adValue");
                    String adUnitId;
                    long valueMicros = it.getValueMicros();
                    String currencyCode = it.getCurrencyCode();
                    Intrinsics.checkNotNullExpressionValue(currencyCode, "adValue.currencyCode");
                    int precisionType = it.getPrecisionType();
                    adUnitId = ad.getAdUnitId();
                    Intrinsics.checkNotNullExpressionValue(adUnitId, "ad.adUnitId");
                    AdapterResponseInfo loadedAdapterResponseInfo =
                            ad.getResponseInfo().getLoadedAdapterResponseInfo();
                    String adSourceName;
                    String adSourceId;
                    String adSourceInstanceName;
                    String adSourceInstanceId;
                    adSourceInstanceId = adSourceInstanceName = adSourceId = adSourceName = "";
                    if (loadedAdapterResponseInfo != null) {
                        adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                        Intrinsics.checkNotNullExpressionValue(adSourceName, "loadedAdapterResponseInfoX.adSourceName");
                        adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                        Intrinsics.checkNotNullExpressionValue(adSourceId, "loadedAdapterResponseInfoX.adSourceId");
                        adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
                        Intrinsics.checkNotNullExpressionValue(adSourceInstanceName, "loadedAdapterResponseInfoX.adSourceInstanceName");
                        adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
                        Intrinsics.checkNotNullExpressionValue(adSourceInstanceId, "loadedAdapterResponseInfoX.adSourceInstanceId");
                    }
                    String groupName;
                    BaseBundle responseExtras = ad.getResponseInfo().getResponseExtras();
                    String mediationGroupName;
                    String mediationABTestName;
                    String mediationABTestVariant;
                    mediationGroupName = responseExtras.getString("mediation_group_name");
                    // A null from the extras becomes "", so the logged value is always a string.
                    if (mediationGroupName == null) {
                        groupName = "";
                    } else {
                        groupName = mediationGroupName;
                    }
                    mediationABTestName = responseExtras.getString("mediation_ab_test_name");
                    String mediationABTestName2;
                    if (mediationABTestName == null) {
                        mediationABTestName2 = "";
                    } else {
                        mediationABTestName2 = mediationABTestName;
                    }
                    mediationABTestVariant = responseExtras.getString("mediation_ab_test_variant");
                    String mediationABTestVariant2;
                    if (mediationABTestVariant == null) {
                        mediationABTestVariant2 = "";
                    } else {
                        mediationABTestVariant2 = mediationABTestVariant;
                    }
                    Bundle bundle = new Bundle();
                    String valueMicrosKey = "valueMicros";
                    bundle.putLong(valueMicrosKey, valueMicros);
                    String currencyCodeKey = "currencyCode";
                    bundle.putString(currencyCodeKey, currencyCode);
                    String precisionKey = "precision";
                    bundle.putInt(precisionKey, precisionType);
                    String adUnitIdKey = "adUnitId";
                    bundle.putString(adUnitIdKey, adUnitId);
                    String adSourceNameKey = "adSourceName";
                    bundle.putString(adSourceNameKey, adSourceName);
                    String adSourceIdKey = "adSourceId";
                    bundle.putString(adSourceIdKey, adSourceId);
                    String adSourceInstanceNameKey = "adSourceInstanceName";
                    bundle.putString(adSourceInstanceNameKey, adSourceInstanceName);
                    String adSourceInstanceIdKey = "adSourceInstanceId";
                    bundle.putString(adSourceInstanceIdKey, adSourceInstanceId);
                    String mediationGroupNameKey = "mediationGroupName";
                    bundle.putString(mediationGroupNameKey, groupName);
                    String mediationABTestNameKey = "mediationABTestName";
                    bundle.putString(mediationABTestNameKey, mediationABTestName2);
                    String mediationABTestVariantKey = "mediationABTestVariant";
                    bundle.putString(mediationABTestVariantKey, mediationABTestVariant2);

                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(appOpenManager.getApplication());
                    instance.logEvent("paid_ad_impression", bundle);
                }
        }
    }
}
