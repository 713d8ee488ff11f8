/*
 * Thin writer over the app's default SharedPreferences. Each put opens its own editor and saves
 * one key with apply, which writes asynchronously and does not block the caller.
 */
package app.ads2

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class AdPrefsManager(appContext: Context) {

    private var prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    fun putBoolean(name: String, value: Boolean) {
        prefs.edit().putBoolean(name, value).apply()
    }


    fun putInt(name: String, value: Int) {
        prefs.edit().putInt(name, value).apply()
    }

}
