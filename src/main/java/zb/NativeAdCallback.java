/*
 * A Function1 given to a native ad load. When the ad arrives, it makes exBoostingAdContainer
 * visible and returns Unit.INSTANCE. Only the container's visibility changes here.
 */
package zb;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.PhoneBoostActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A native ad placed on the phone-boost screen: its container shows. */
public class NativeAdCallback implements Function1<NativeAd, Unit> {
    private final PhoneBoostActivity activity;
    private final int kind;

    public NativeAdCallback(PhoneBoostActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(NativeAd ad) {
        activity.exBoostingAdContainer.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
