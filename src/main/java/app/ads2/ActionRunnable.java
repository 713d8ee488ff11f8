/*
 * Defers one of several calls as a Runnable. The constructor stores three untyped arguments and a
 * selector. When run executes, it casts the arguments to the types that selector expects and
 * passes them on. Kinds 0 to 3 each forward to a fixed static method, and every other value
 * reaches the consumer branch.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dev.bytes.adsmanager.NativeAdPair;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import java.util.regex.Pattern;

import gauges.ProcessState;

import messaging.IntentDispatcher;

import purchases.PurchaseInfo;
import purchases.PurchaseParser;

import session.SessionInfo;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * The arguments must match the types that run casts to for the chosen kind. A mismatch only
     * surfaces as a ClassCastException when run executes, not here.
     */
    public ActionRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NativeAdPair.populateInLayout((FrameLayout) this.target, (NativeAdPair) this.payload,
                        (NativeAdView) this.extra);
                return;
            case 1:
                IntentDispatcher.dispatch((IntentDispatcher) this.target, (Intent) this.payload, (TaskCompletionSource) this.extra);
                return;
            case 2:
                SessionManager.b((SessionManager) this.target, (Context) this.payload, (SessionInfo) this.extra);
                return;
            case 3:
                GaugeManager.a((GaugeManager) this.target, (String) this.payload, (ProcessState) this.extra);
                return;
            // Any kind other than 0 to 3 lands here, so target must be a BiConsumer that receives
            // the string payload and the PurchaseInfo extra.
            default:
                BiConsumer consumer = (BiConsumer) this.target;
                String promoId = (String) this.payload;
                PurchaseInfo purchase = (PurchaseInfo) this.extra;
                Pattern pattern = PurchaseParser.PATTERN;
                consumer.accept(promoId, purchase);
                return;
        }
    }
}
