/*
 * Reads the premium flag from the shared preference store. A flag that was never written counts as
 * not premium, because getBoolean defaults to false.
 */
package app.premium

import android.content.Context
import app.prefs.PreferenceStore

/** The one premium check: a purchase stores is_premium, and a premium user sees no ads. */
object AdUtils {
    @JvmStatic
    fun isPremium(context: Context): Boolean = PreferenceStore.getInstance(context).getBoolean("is_premium")

    /** No ad placement is switched off in this version: nothing configures one. */
    @JvmStatic
    fun isPlacementEnabled(placement: String): Boolean = true
}
