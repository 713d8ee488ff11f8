/*
 * Runs queued native ad view work, chosen by kind. The four Object fields are cast to the types
 * each kind needs. For kind 0, the runnable fills a NativeAdView with the ad, puts it alone in a
 * FrameLayout and shows it. It then logs an "ad_impr_native_AM" event to Firebase Analytics.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import logging.AdLogger;

public final class NativeAdRunnable implements Runnable {
   public final int kind;
   /**
    * For kind 0, target must be a FrameLayout, request a NativeAd, completion a NativeAdView and
    * context a Context.
    */
   public final Object target;
   public final Object request;
   public final Object completion;
   public final Object context;

    @Override
    public final void run() {
        // kind 0 renders a native ad; any other value does nothing.
        switch (this.kind) {
            case 0: {
                FrameLayout container = (FrameLayout) this.target;
                NativeAd ad = (NativeAd) this.request;
                NativeAdView adLayout = (NativeAdView) this.completion;
                Context context = (Context) this.context;
                // Clearing first leaves only this ad in the container; the view is filled before
                // it is attached and then made visible.
                container.removeAllViews();
                NativeAdHelperKt.populateNativeAdView(ad, adLayout);
                container.addView(adLayout);
                container.setVisibility(View.VISIBLE);

                // An analytics failure is caught and only logged. The ad stays displayed, and the
                // error never reaches whoever runs this.
                try {
                    AdLogger.log("Send Firebase event called");
                    FirebaseAnalytics.getInstance(context).logEvent("ad_impr_native_AM", new Bundle());
                } catch (Throwable er) {
                    AdLogger.log("on Event log " + er);
                }
                return;
            }
            default:
                return;
        }
    }

   /**
    * kind comes last; the other arguments fill the fields in the order given.
    */
   public NativeAdRunnable(Object target, Object request, Object completion, Object context, int kind) {
      this.kind = kind;
      this.target = target;
      this.request = request;
      this.completion = completion;
      this.context = context;
   }
}
