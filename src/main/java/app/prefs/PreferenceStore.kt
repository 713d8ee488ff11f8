/*
 * Wraps the default SharedPreferences in typed getters and setters. Every write goes through
 * apply, and every read falls back to a fixed default: false, 0 or the empty string. The companion
 * holds the process-wide instance, and the no-argument getInstance needs it already set.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's one preference store, over the default SharedPreferences, so that screens reading
 * PreferenceManager directly see the same keys. AppInstance.initialize sets the shared instance at
 * start; getInstance(context) makes one if it is still unset.
 */
class PreferenceStore(context: Context) {

    /**
     * Uses the application context when there is one, so the store does not keep an Activity
     * alive. The plain context is only the fallback when that is null.
     */
    val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext ?: context)

    /**
     * The same object as preferences under a second name, so both names always read the same data.
     */
    val prefs: SharedPreferences get() = preferences

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * getBoolean right after already sees the new value.
     */
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun getInteger(key: String): Int = getInt(key)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /**
     * A missing key gives "", not null. Storing null through putString removes the key, so a later
     * read also gives "".
     */
    fun getString(key: String): String? = preferences.getString(key, "")

    /** The ringer mode to give back when a battery saver mode is switched off. */
    fun putRingerMode(mode: Int) = putInt("RINGTONEENABLESTATUSBEFOREMODE", mode)

    /**
     * The list becomes a set, which drops duplicates and order. For example ["a", "a", "b"] is
     * stored as {"a", "b"}.
     */
    fun putStringList(key: String, values: List<String>) =
        preferences.edit().putStringSet(key, values.toSet()).apply()

    companion object {
        @JvmField
        var instance: PreferenceStore? = null

        @JvmStatic
        fun getInstance(context: Context): PreferenceStore =
            instance ?: PreferenceStore(context).also { instance = it }

        @JvmStatic
        fun getInstance(): PreferenceStore = instance!!
    }
}
