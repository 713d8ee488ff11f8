/*
 * Shows either the consent layout or the progress content, chosen by the agreed preference. After
 * consent, a 2.5-second animator counts from 0 to 100, drives the progress through
 * ProgressAnimatorListener, and calls navigateToMain at its end. navigateToMain picks
 * SelectLanguage or MainActivity by IS_LANGUAGE_SCREEN_SHOW. For users who are not premium, an
 * interstitial is requested while the progress runs, and interAd reads it back from
 * MainApplication.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import app.ads.ProgressAnimatorListener
import app.binding.SplashBinding
import app.premium.AdUtils
import app.ui.clicks.ClickHandler
import app.ui.list.ActionClickListener
import com.dev.bytes.adsmanager.InterAdPair
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication

/**
 * The launcher. Until the user agrees to the privacy policy it shows the consent (agree button,
 * ClickHandler 13; policy link, ActionClickListener 10); once agreed it shows its progress bar and
 * goes on to the language picker on the first run, else to the home screen.
 */
class SplashActivity : BaseActivity() {
    lateinit var binding: SplashBinding
    /**
     * This is true only when the user has agreed and is not premium; while it is false, no
     * interstitial is requested.
     */
    var shouldShowAd = false
    private var progress: ValueAnimator? = null

    /** The interstitial that MainApplication has loaded, if any. */
    val interAd: InterAdPair?
        get() = (application as MainApplication).interAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        binding.buttonLayout.actionButton.setOnClickListener(ClickHandler(this, 13))
        binding.buttonLayout.actionLayout.setOnClickListener(ActionClickListener(this, 10))
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("agreed", false)) {
            binding.buttonLayout.layoutMain.visibility = View.GONE
            binding.mainContent.visibility = View.VISIBLE
            shouldShowAd = !AdUtils.isPremium(this)
            if (shouldShowAd) (application as MainApplication).loadInterAd()
            progress = ValueAnimator.ofInt(0, 100).apply {
                duration = 2500
                addUpdateListener(ProgressAnimatorListener(2, this@SplashActivity))
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The isFinishing check stops a second navigation when the screen is
                        // already leaving.
                        if (!isFinishing) navigateToMain()
                    }
                })
                start()
            }
        } else {
            binding.buttonLayout.layoutMain.visibility = View.VISIBLE
            binding.mainContent.visibility = View.GONE
        }
    }

    /** The language picker on the first run, the home screen after that. */
    fun navigateToMain() {
        // Dropping the listeners first keeps the animator's end callback from calling this method
        // again.
        progress?.removeAllListeners()
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // SelectLanguage sets IS_LANGUAGE_SCREEN_SHOW when a language is saved, so this flag alone
        // marks the first run.
        val next = if (prefs.getBoolean("IS_LANGUAGE_SCREEN_SHOW", false)) MainActivity::class.java else SelectLanguage::class.java
        startActivity(Intent(this, next))
        finish()
    }

    override fun onDestroy() {
        // The listeners are removed before cancel(), because cancelling fires onAnimationEnd,
        // which would otherwise navigate from a destroyed screen.
        progress?.removeAllListeners()
        progress?.cancel()
        super.onDestroy()
    }
}
