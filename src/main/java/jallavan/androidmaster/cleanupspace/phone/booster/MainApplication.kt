/*
 * Application class that sets up configuration, startup state and ads, and keeps loaded ads for
 * screens to read. attachBaseContext creates the shared ConfigHolder first, and
 * onConfigurationChanged refreshes it. onCreate then initialises AppInstance and MobileAds and
 * requests the language-screen native ad. Each ad loader does nothing for premium users or when
 * there is no network. Both native loaders write into the one nativeAds slot, so whichever
 * finishes last is kept.
 */
package jallavan.androidmaster.cleanupspace.phone.booster

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import app.ads.isNetworkConnected
import app.ads2.loadNativeAd
import app.booster.callbacks.ClearInterAdCallback
import app.booster.callbacks.SetInterAdCallback
import app.config.ConfigHolder
import app.premium.AdUtils
import app.startup.AppInstance
import com.dev.bytes.adsmanager.ADUnitPlacements
import com.dev.bytes.adsmanager.InterAdPair
import com.dev.bytes.adsmanager.loadInterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import pdf.converter.imagetopdf.jpgtopdf.pdfviewer.pdfeditor.AppOpenManager

class MainApplication : Application() {

    /**
     * The cached interstitial: null until one loads, and again once it is shown or dismissed.
     */
    @JvmField
    var interAd : InterAdPair? = null
    /**
     * Shared by both native loaders; null until one succeeds, and a later success replaces an
     * earlier ad.
     */
    var nativeAds : NativeAd? = null
    /**
     * Set to true only by the success callback in loadBosNativeAd; nothing here sets it back to
     * false or to null.
     */
    var nativeLoaded : Boolean? = false

    /** Shows app-open ads; made once, by the home screen, for a user who is not premium. */
    var adManager: AppOpenManager? = null

    /**
     * Each call builds a fresh AppOpenManager, replacing any earlier one.
     */
    fun initAds() {
        adManager = AppOpenManager(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Android calls this before onCreate, so the companion configHolder exists before the rest
        // of startup runs.
        configHolder = ConfigHolder(base)
    }

    override fun onCreate() {
        super.onCreate()
        loadAppInstance()
        MobileAds.initialize(this)
        loadNativeAd()
    }

    fun loadInterAd() {
        if (!AdUtils.isPremium(this)) {
            if (isNetworkConnected(this)) {
                // Both callbacks receive this application instance; the false second argument is
                // passed through unchanged.
                loadInterstitialAd(
                    ADUnitPlacements.MM_INTER_AD,
                    false,
                    SetInterAdCallback(this),
                    ClearInterAdCallback(this)
                )
            }
        }
    }

    fun loadNativeAd() {
        if (!AdUtils.isPremium(this)) {
            if (isNetworkConnected(this)) {
                val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                // The flag defaults to false when absent, so the language native ad is requested
                // on every launch until the flag is stored as true.
                val languageChosen = preferences.getBoolean("1stTimeLanguageSelection", false)
                if (!languageChosen) {
                    // Resolves to the imported three-argument loadNativeAd, not this zero-argument
                    // member. The failure lambda is empty, so a failed load leaves nativeAds as it
                    // was.
                    loadNativeAd(
                        ADUnitPlacements.LANGUAGE_NATIVE,
                        { adNative ->
                            nativeAds = adNative
                        },
                        {

                        }
                    )
                }
            }
        }
    }

    fun loadBosNativeAd() {
        if (!AdUtils.isPremium(this)) {
            if (isNetworkConnected(this)) {
                loadNativeAd(
                    ADUnitPlacements.BOS_NATIVE,
                    { bosAdNative ->
                        nativeAds = bosAdNative
                        nativeLoaded = true
                    },
                    {

                    }
                )
            }
        }
    }

    private fun loadAppInstance() {
        AppInstance.initialize(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configHolder?.refresh(this)
    }

    companion object {
       var configHolder : ConfigHolder? = null
       /** The least time between two interstitials, in milliseconds (see isDialogCooldownPassed). */
       var interAdCooldownMs : Long = 0L
    }
}
