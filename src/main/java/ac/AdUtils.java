/*
 * Answers the older scan screens' ad and suggestion questions by handing off to the application
 * object and to helpers in app.ads and junk. The current interstitial lives in
 * MainApplication.interAd: shouldShowAd reads it, and showAd shows it and then clears it. The
 * three loaders each give the activity's lifecycleScope to a background job and pass its single
 * result on. Two of them do so through a PendingLoad that they return to the caller.
 */
package ac;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ads.TotalSizeReporter;
import app.ads.UtilsKt;
import com.dev.bytes.adsmanager.InterAdPair;
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication;
import junk.JunkAsyncTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ya.PendingLoad;

/** The older scan screens' ads and suggestion loads. */
public final class AdUtils {
    private AdUtils() {
    }

    /** A loaded interstitial may show: the user is not premium and the cooldown has passed. */
    public static boolean shouldShowAd(Context context) {
        // The cast throws ClassCastException if the application object is not a MainApplication.
        InterAdPair ad = ((MainApplication) context.getApplicationContext()).interAd;
        // Premium is checked first, and the null check comes before isLoaded, so a missing ad
        // gives false rather than a NullPointerException.
        return !app.premium.AdUtils.isPremium(context) && ad != null && ad.isLoaded() && UtilsKt.isDialogCooldownPassed();
    }

    /** Shows the loaded interstitial, then hands on to the callback. */
    public static void showAd(Activity activity, Function1<Object, Unit> callback) {
        MainApplication application = (MainApplication) activity.getApplicationContext();
        InterAdPair ad = application.interAd;
        if (ad != null) {
            ad.showAd(activity, false);
            // Clearing the field makes shouldShowAd return false until another ad is stored there,
            // so this ad is not shown again from here.
            application.interAd = null;
        }
        // The callback runs as soon as showAd returns, with null, whether or not an ad was there.
        callback.invoke(null);
    }

    /** Counts the user apps in use today; the count reaches the callback. */
    public static PendingLoad countUserApps(AppCompatActivity activity, Function1<Object, Unit> callback) {
        PendingLoad request = new PendingLoad(callback);
        UtilsKt.countUserAppsAsync(LifecycleOwnerKt.getLifecycleScope(activity), activity, count -> {
            request.deliver(count);
            return Unit.INSTANCE;
        });
        // The request is returned at once, and the count reaches it later through deliver.
        return request;
    }

    /** Counts the apps that draw on the battery; the count reaches the callback. */
    public static void batteryApps(AppCompatActivity activity, Function1<Object, Unit> callback) {
        // Unlike the other two loaders, this one sends the count straight to the callback and
        // returns no PendingLoad.
        UtilsKt.batteryUsesApps(LifecycleOwnerKt.getLifecycleScope(activity), activity, count -> {
            callback.invoke(count);
            return Unit.INSTANCE;
        });
    }

    /** Estimates the junk on the device; its formatted size reaches the callback. */
    public static PendingLoad scanJunk(AppCompatActivity activity, Function1<Object, Unit> callback) {
        PendingLoad request = new PendingLoad(callback);
        new JunkAsyncTask(LifecycleOwnerKt.getLifecycleScope(activity), activity, new TotalSizeReporter((text, size) -> {
            // Only the formatted text is delivered, and the raw size is dropped.
            request.deliver(text);
            return Unit.INSTANCE;
        }));
        return request;
    }
}
