/*
 * Reads the saved language label, ticks its row in the list, and tracks the user's pick in
 * selectedLanguage through the adapter callback. saveLanguage stores the pick, applies the locale
 * and restarts into MainActivity. The IS_LANGUAGE_SCREEN_SHOW flag it sets makes SplashActivity
 * skip this screen on later launches.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.LanguageItem
import app.ui.clicks.ClickHandler
import app.ui.list.ActionClickListener
import app.ui.list.LanguageAdapter
import constants.LanguageCodes
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R

/**
 * The language picker of the first run: a tap picks a language, Done (ClickHandler 12) saves it
 * and applies it, Skip (ActionClickListener 9) goes on in the current one.
 */
class SelectLanguage : BaseActivity() {
    @JvmField
    var selectedLanguage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)
        setTitle(R.string.choose_language)
        // The saved value is a label such as English, which is matched against the language_names
        // array to pre-check a row.
        val current = PreferenceManager.getDefaultSharedPreferences(this).getString("current_language", "English")
        val items = ArrayList(resources.getStringArray(R.array.language_names).map { LanguageItem(it, it == current) })
        // selectedLanguage holds the saved label until a row is tapped.
        selectedLanguage = current
        val adapter = LanguageAdapter(items, this)
        adapter.onLanguageSelected = { selectedLanguage = it }
        findViewById<RecyclerView>(R.id.language_list).apply {
            layoutManager = LinearLayoutManager(this@SelectLanguage)
            this.adapter = adapter
        }
        findViewById<android.view.View>(R.id.btn_done).setOnClickListener(ClickHandler(this, 12))
        findViewById<android.view.View>(R.id.btn_skip).setOnClickListener(ActionClickListener(this, 9))
    }

    /** Saves the picked language (its label and its index), applies it and opens the home screen. */
    fun saveLanguage(code: String, label: String) {
        // Saves the label and the code's index in LanguageCodes. An unknown code gives indexOf -1,
        // which is stored as 0, and "fr" is stored as 4.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("current_language", label)
            .putInt("dl_language", LanguageCodes.CODES.indexOf(code).coerceAtLeast(0))
            .putBoolean("1stTimeLanguageSelection", true)
            .putBoolean("IS_LANGUAGE_SCREEN_SHOW", true)
            .apply()
        // With no configHolder, the preferences are saved but the locale is not applied now.
        MainApplication.configHolder?.setLocale(this, code)
        // Clearing the task drops this picker from the back stack, so pressing back does not
        // return here.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
