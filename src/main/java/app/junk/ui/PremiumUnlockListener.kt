package app.junk.ui

import android.view.View
import app.ads.AdEvent
import app.ads.AdListener2
import app.ads.AdValue
import app.util.PreferenceStore

class PremiumUnlockListener(private val owner: AppManagerFragment) : AdListener2 {
    /**
     * Hides both premium entry points and stores "is_premium". If no store instance is returned,
     * the flag is not saved.
     */
    override fun onPremiumActivated(ae: AdEvent) {
        owner.binding.premiumButton.setVisibility(View.GONE)
        owner.binding.premiumBanner.setVisibility(View.GONE)
        val preferences = PreferenceStore.getInstance(owner.requireContext())
        preferences?.putBoolean("is_premium", true)
    }

    override fun onAdClosed(ae: AdEvent) {
        // ignore
    }

    override fun onConfigLoaded(adConfig: Map<String, AdValue>) {
        // ignore
    }
}
