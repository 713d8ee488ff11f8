/*
 * Takes a junk scan result as display text plus a byte count and passes both to
 * MainActivity.onJunkScanned. It saves the text under "JunkFound". It calls refreshDelayed with
 * true when the number extracted from the text is zero or less, and with false otherwise.
 */
package app.booster.callbacks

import android.preference.PreferenceManager
import app.ads.extractNumber
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity

class JunkFoundCallback(
    private val activity: MainActivity
) : (String, Long) -> Unit {
    override fun invoke(sizeText: String, bytes: Long) {
        activity.onJunkScanned(sizeText, bytes)

        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit().putString("JunkFound", sizeText).apply()

        val number = extractNumber(sizeText)
        if (number.toDouble() > 0.0) {
            activity.refreshDelayed(false)
        } else {
            activity.refreshDelayed(true)
        }
    }
}
