/*
 * Reports the revenue of a native ad to Firebase Analytics as a "paid_ad_impression" event each
 * time the ad fires a paid event. The ad unit type, the native ad and a Context are held as plain
 * Objects and cast back only when the event arrives. Each event reads value, currency and
 * precision from the AdValue and resolves the ad unit id string through the Context. It then adds
 * ad source and mediation details from the ad's response info and logs everything in one bundle.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;

import com.dev.bytes.adsmanager.ADUnitType;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;


public final class CapturedCallback implements OnPaidEventListener {
   /**
    * receiver, payload and state must be an ADUnitType, a NativeAd and a Context, in that order,
    * because onPaidEvent casts them unchecked and a wrong type throws ClassCastException.
    */
   public final Object receiver;
   public final Object payload;
   public final Object state;

   @Override
   public final void onPaidEvent(AdValue adValue) {
      ADUnitType adUnit = (ADUnitType)this.receiver;
      NativeAd ad = (NativeAd)this.payload;
      Context context = (Context)this.state;
      // The value is in micro units of currencyCode, so 1500000 stands for 1.5 of that currency.
      long valueMicros = adValue.getValueMicros();
      String currencyCode = adValue.getCurrencyCode();
      int precisionType = adValue.getPrecisionType();
      // getAdUnitIDAM yields a string resource id, so the logged id is the resource text rather
      // than the number.
      String adUnitId = context.getString(adUnit.getAdUnitIDAM());

      ResponseInfo responseInfo = ad.getResponseInfo();
      AdapterResponseInfo loadedAdapterResponseInfo;
      String adSourceName;
      String adSourceId;
      String adSourceInstanceName;
      String adSourceInstanceId;
      // Without response info or a loaded adapter, all four ad source fields are sent as empty
      // strings.
      if (responseInfo != null && (loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo()) != null) {
         adSourceName = loadedAdapterResponseInfo.getAdSourceName();
         adSourceId = loadedAdapterResponseInfo.getAdSourceId();
         adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
         adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
      } else {
         adSourceInstanceId = "";
         adSourceName = "";
         adSourceId = "";
         adSourceInstanceName = "";
      }

      // Each mediation field falls back to an empty string on its own. If only
      // mediation_group_name is present, the group name is sent and both A/B test fields are sent
      // as "".
      ResponseInfo extrasResponseInfo = ad.getResponseInfo();
      Bundle responseExtras;
      String groupName = "";
      String abTestName = "";
      String abTestVariant = "";
      if (extrasResponseInfo != null && (responseExtras = extrasResponseInfo.getResponseExtras()) != null) {
         String mediationGroupName = responseExtras.getString("mediation_group_name");
         if (mediationGroupName != null) {
            groupName = mediationGroupName;
         }

         String mediationAbTestName = responseExtras.getString("mediation_ab_test_name");
         if (mediationAbTestName != null) {
            abTestName = mediationAbTestName;
         }

         String mediationAbTestVariant = responseExtras.getString("mediation_ab_test_variant");
         if (mediationAbTestVariant != null) {
            abTestVariant = mediationAbTestVariant;
         }
      }

      // These keys become the event's parameter names, so changing one changes what analytics
      // reports receive.
      Bundle extras = new Bundle();
      extras.putLong("valueMicros", valueMicros);
      extras.putString("currencyCode", currencyCode);
      extras.putInt("precision", precisionType);
      extras.putString("adUnitId", adUnitId);
      extras.putString("adSourceName", adSourceName);
      extras.putString("adSourceId", adSourceId);
      extras.putString("adSourceInstanceName", adSourceInstanceName);
      extras.putString("adSourceInstanceId", adSourceInstanceId);
      extras.putString("mediationGroupName", groupName);
      extras.putString("mediationABTestName", abTestName);
      extras.putString("mediationABTestVariant", abTestVariant);
      // The event is logged once for every paid event the ad fires.
      FirebaseAnalytics.getInstance(context).logEvent("paid_ad_impression", extras);
   }

   public CapturedCallback(Object receiver, Object payload, Object state) {
      this.receiver = receiver;
      this.payload = payload;
      this.state = state;
   }
}
