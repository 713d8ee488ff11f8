package app.booster.callbacks

import android.preference.PreferenceManager
import android.view.View
import app.binding.BoostScanBinding
import app.binding.NavHeaderBinding
import l8.h_2
import l8.i_2
import l8.n
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity

class PremiumListener(
    private val activity: MainActivity
) : n {
    /**
     * Ignored, so this call changes neither preferences nor views.
     */
    override fun c(info: h_2) {
        // no-op
    }

    /**
     * Sets is_premium to true and hides the tick, radar and app icon views plus the premium menu
     * item and banner.
     */
    override fun d(info: h_2) {
        PreferenceManager
            .getDefaultSharedPreferences(activity)
            .edit()
            .putBoolean("is_premium", true)
            .apply()

        (activity.binding.mainContent as BoostScanBinding).tickIcon.visibility = View.GONE
        (activity.binding.mainContent as BoostScanBinding).radarLayout.visibility = View.GONE
        (activity.binding.mainContent as BoostScanBinding).appIcon.visibility = View.GONE

        (activity.binding.menuDrawer as NavHeaderBinding).premiumItem.visibility = View.GONE
        (activity.binding.menuDrawer as NavHeaderBinding).premiumBanner.visibility = View.GONE

        PreferenceManager
            .getDefaultSharedPreferences(activity)
            .edit()
            .putBoolean("is_premium", true)
            .apply()
    }

    override fun a(map: Map<String, i_2>) {
        // no-op
    }
}
