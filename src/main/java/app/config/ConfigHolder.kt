/*
 * Applies a language by building a Locale from a code and writing it both into the JVM default
 * locale and into a context's resources configuration. The code is looked up in
 * LanguageCodes.CODES by an int preference. wrap returns a new configured context instead of
 * changing the one it is given.
 */
package app.config

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import constants.LanguageCodes
import java.util.Locale

/**
 * Holds the app's language: the one the user picked (saved as "dl_language", an index into
 * LanguageCodes.CODES), else the device's. setLocale applies a new one; refresh applies the saved
 * one again after a configuration change.
 */
class ConfigHolder(base: Context?) {

    init {
        // Constructing with a context applies the saved language at once, and a null context skips
        // that step.
        if (base != null) refresh(base)
    }

    fun setLocale(context: Context, code: String) {
        apply(context, code)
        // Both the given context and the application context are updated because each can hold its
        // own Resources; updating only one would leave the other in the old language.
        apply(context.applicationContext, code)
    }

    fun refresh(context: Context) {
        savedCode(context)?.let { apply(context, it) }
    }

    companion object {
        private fun savedCode(context: Context): String? {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // The contains check stops the default 0 from picking the first code when nothing was
            // saved. An index outside CODES gives null, and the language then stays as it is.
            if (!prefs.contains("dl_language")) return null
            return LanguageCodes.CODES.getOrNull(prefs.getInt("dl_language", 0))
        }

        @Suppress("DEPRECATION")
        private fun apply(context: Context, code: String) {
            val locale = Locale(code)
            Locale.setDefault(locale)
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }

        /** A context for a screen in the saved language. */
        fun wrap(base: Context): Context {
            // Unlike apply, this leaves Locale's default and base's resources untouched, and it
            // returns base itself when no language is saved.
            val code = savedCode(base) ?: return base
            val config = Configuration(base.resources.configuration)
            config.setLocale(Locale(code))
            return base.createConfigurationContext(config)
        }
    }
}
