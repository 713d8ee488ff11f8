/*
 * Shows an app-open ad when the whole app process comes back to the foreground, and otherwise
 * loads one ahead of time. The constructor registers the object for both per-activity callbacks
 * and process lifecycle events. The activity callbacks keep currentActivity set to the last
 * activity created, started or resumed. The process ON_START handler uses that activity as the
 * place to show the ad. A loaded ad is cached along with its load time and counts as available for
 * four hours. Premium status and preference flags can suppress both showing and loading.
 */
package pdf.converter.imagetopdf.jpgtopdf.pdfviewer.pdfeditor

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import ads.AdState

import callbacks.AppOpenShowCallback

import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.nabinbhandari.android.permissions.PermissionsActivity

import java.util.Date

import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SplashActivity

import app.ads2.CallbackMultiplexer
import app.premium.AdUtils
import app.prefs.PreferenceStore

class AppOpenManager(myApplication: MainApplication) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    var currentActivity: Activity? = null
    var application: MainApplication = myApplication
    /**
     * Read once from a string resource when the manager is constructed.
     */
    val adUnitId: String = application.getString(R.string.mm_app_open)
    /**
     * Stays 0 until the first successful load; while appOpenAd is null the ad is unavailable
     * whatever this value is.
     */
    var loadTime: Long = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAd() {
        // Keeps a still-fresh cached ad rather than requesting a replacement.
        if (isAdAvailable()) {
            return
        }
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = Date().time

                ad.onPaidEventListener = CallbackMultiplexer(ad, this@AppOpenManager, 1)
            }

            // A failed load leaves appOpenAd unchanged, so a later foreground event without an
            // available ad calls loadAd again.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) { }
        }
        val request = AdRequest.Builder().build()
        try {
            AppOpenAd.load(
                application, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!
            )
        } catch (e: Exception) {

        }

    }

    fun isAdAvailable(): Boolean {
        val dateDifference = Date().time - loadTime
        // 3,600,000 ms times 4 is 14,400,000 ms, so an ad loaded three hours ago is shown but one
        // loaded five hours ago is not.
        val maxDateDifference = 3600000 * 4
        return appOpenAd != null && dateDifference < maxDateDifference
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // For premium users, or while the isInterADShow flag is set, nothing is shown or loaded.
        if (AdUtils.isPremium(application)
            || PreferenceStore.getInstance(application).getBoolean("isInterADShow")
        ) {
            return
        }
        // Returning from outside the app skips the ad once and clears the flag
        if (PreferenceStore.getInstance(application).getBoolean("isOutside")) {
            PreferenceStore.getInstance(application).putBoolean("isOutside", false)
            return
        }
        // When an ad is already showing, no fresh ad exists, or the splash screen is current, the
        // else branch calls loadAd instead.
        if (!AdState.isAdShowing && isAdAvailable() && currentActivity !is SplashActivity) {
            // The content callback is attached before show so it receives this display's events.
            val fullScreenContentCallback = AppOpenShowCallback(this)
                appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
            if (!AdUtils.isPremium(application)) {
                if (currentActivity !is PermissionsActivity) {
                    if (currentActivity != null) {
                        if (appOpenAd != null) {
                            // The ad is also not shown over the ads SDK's own AdActivity.
                            if (currentActivity !is SplashActivity && currentActivity !is AdActivity) {
                                appOpenAd!!.show(currentActivity!!)
                            }
                        }
                    }
                }

            }
        } else {
            try {
                loadAd()
            } catch (e: Exception) {

            }

        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // All three callbacks overwrite currentActivity, so it follows whichever activity changed
        // state last.
        currentActivity = activity

    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity

    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {


    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared whichever activity is destroyed; while it is null, onStart shows nothing until
        // another activity callback sets it again.
        currentActivity = null
    }

}
