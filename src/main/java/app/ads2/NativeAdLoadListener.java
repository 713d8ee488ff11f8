/*
 * Handles a loaded native ad in three steps. It first attaches a revenue listener. When a layout
 * is given, it then inflates the layout and posts its rendering onto the container's queue.
 * Finally, it passes the ad to an optional callback.
 */
package app.ads2;

import android.content.Context;
import android.widget.FrameLayout;

import com.dev.bytes.adsmanager.ADUnitType;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.jvm.functions.Function1;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
   public final Integer layoutResId;
   public final Function1 loadCallback;
   public final ADUnitType adUnit;
   public final Context context;
   public final FrameLayout container;

   @Override
   public final void onNativeAdLoaded(NativeAd ad) {
      // The paid listener is set before anything else, so revenue is reported even when no layout
      // or container is given.
      ad.setOnPaidEventListener(new CapturedCallback(adUnit, ad, context));
      if (layoutResId != null) {
         NativeAdView adLayout = NativeAdHelperKt.inflateNativeAdView(context, layoutResId);
         if (adLayout != null && container != null) {
            // post queues the rendering instead of running it here. The loadCallback below can
            // therefore run before the ad appears.
            container.post(new NativeAdRunnable(container, ad, adLayout, context, 0));
         }
      }

      if (loadCallback != null) {
         loadCallback.invoke(ad);
      }

   }

   public NativeAdLoadListener(Integer layoutResId, Function1 loadCallback, ADUnitType adUnit, Context context, FrameLayout container) {
      this.layoutResId = layoutResId;
      this.loadCallback = loadCallback;
      this.adUnit = adUnit;
      this.context = context;
      this.container = container;
   }
}
