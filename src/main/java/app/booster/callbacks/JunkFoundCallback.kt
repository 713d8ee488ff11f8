package app.booster.callbacks

import android.preference.PreferenceManager
import app.ads.extractNumber
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity

class JunkFoundCallback(
    private val activity: MainActivity
) : (String, Long) -> Unit {
    /**
     * Stores the raw text under JunkFound, then refreshes with false when a positive number is
     * found in it and with true otherwise.
     */
    override fun invoke(p1: String, p2: Long) {
        activity.onJunkScanned(p1, p2)

        val formatted = p1
        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit().putString("JunkFound", formatted).apply()

        val number = extractNumber(formatted)
        if (number.toDouble() > 0.0) {
            activity.refreshDelayed(false)
        } else {
            activity.refreshDelayed(true)
        }
    }
}
