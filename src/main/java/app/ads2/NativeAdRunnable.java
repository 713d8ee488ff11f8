package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import transport.EventInternal;
import transport.TransportContext;

import backends.TransportBackend;

import scheduling.EventScheduler;

import transportapi.ResultSource;

import kotlinsupport.ResultKt;
import kotlinsupport.Unit;

import logging.Logger2;

import failures.AdUtils;

import java.util.Objects;
import java.util.logging.Logger;

import intrinsics.Intrinsics;

public final class NativeAdRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object request;
   public final Object completion;
   public final Object context;

    @Override
    public final void run() {
        // kind 0 renders a native ad. Any other value runs the event scheduling branch, so targets
        // must be passed in the order that branch casts them.
        switch (this.kind) {
            case 0: {
                FrameLayout container = (FrameLayout) this.target;
                NativeAd ad = (NativeAd) this.request;
                NativeAdView adLayout = (NativeAdView) this.completion;
                Context context = (Context) this.context;
                Intrinsics.checkNotNullParameter(ad, "$ad");
                Intrinsics.checkNotNullParameter(adLayout, "$adLayout");
                Intrinsics.checkNotNullParameter(context, "$this_loadNativeAM");
                // Clearing first leaves only this ad in the container; the view is filled before
                // it is attached and then made visible (0 is View.VISIBLE).
                container.removeAllViews();
                NativeAdHelperKt.populateNativeAdView(ad, adLayout);
                container.addView(adLayout);
                container.setVisibility(0);

                Object outcome;
                // An analytics failure is caught and only logged, so rendering is never undone by
                // it.
                try {
                    Logger2.log("Send Firebase event called");
                    Bundle bundle = new Bundle();
                    FirebaseAnalytics.getInstance(context).logEvent("ad_impr_native_AM", bundle);
                    outcome = Unit.INSTANCE;
                } catch (Throwable error) {
                    outcome = AdUtils.createFailure(error);
                }

                Throwable er = ResultKt.exceptionOrNull(outcome);
                if (er != null) {
                    Logger2.log("on Event log " + er);
                }
                return;
            }
            default: {
                EventScheduler scheduler = (EventScheduler) this.target;
                TransportContext transportContext = (TransportContext) this.request;
                ResultSource callback = (ResultSource) this.completion;
                EventInternal eventInternal = (EventInternal) this.context;
                Logger logger = EventScheduler.LOGGER;
                Objects.requireNonNull(scheduler);
                try {
                    TransportBackend backend = scheduler.backendRegistry.get(transportContext.getBackendName());
                    // An unregistered backend reports IllegalArgumentException to the callback and
                    // persists nothing.
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                        EventScheduler.LOGGER.warning(message);
                        callback.onResult(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the event before it is stored, and storing runs
                        // inside the guard's critical section.
                        EventInternal decorated = backend.decorate(eventInternal);
                        scheduler.guard.runCriticalSection(new CapturedCallback(scheduler, transportContext, decorated));
                        callback.onResult(null);
                    }
                } catch (Exception e) {
                    // Any Exception is passed to the callback instead of being thrown, so the
                    // callback receives exactly one result on every path.
                    EventScheduler.LOGGER.warning(androidx.activity.result.a_2.a("Error scheduling event ")
                            .append(e.getMessage()).toString());
                    callback.onResult(e);
                }
                return;
            }
        }
    }

   public NativeAdRunnable(Object target, Object request, Object completion, Object context, int m) {
      this.kind = m;
      this.target = target;
      this.request = request;
      this.completion = completion;
      this.context = context;
   }
}
