package app.junk.ui

import android.view.View
import app.ads.AdConfig
import app.ads.AdListener2
import app.ads.HostFragment
import app.util.PreferenceStore

class PremiumAdListener(
    val host: BatterySaverModesFragment
) : AdListener2 {

    override fun onAdsConfigured(adConfigMap: MutableMap<String, AdConfig>?) {}

    override fun onAdFailed(host: HostFragment?) {}

    /**
     * On load, hides both ad views and stores is_premium as true; failure and config callbacks do
     * nothing.
     */
    override fun onAdLoaded(host: HostFragment?) {
        // Qualified because the parameter shadows the host property.
        this@PremiumAdListener.host.binding.premium.adView.visibility = View.GONE
        this@PremiumAdListener.host.binding.premium.adLayout.visibility = View.GONE
        val context = this@PremiumAdListener.host.requireContext()
        PreferenceStore.getInstance(context).putBoolean("is_premium", true)
    }
}
