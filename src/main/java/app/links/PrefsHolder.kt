package app.links

import android.content.SharedPreferences

/** Holds the preferences whose "app_url" ClickHandler's action 0 opens in a custom tab. */
class PrefsHolder(@JvmField val preferences: SharedPreferences)
