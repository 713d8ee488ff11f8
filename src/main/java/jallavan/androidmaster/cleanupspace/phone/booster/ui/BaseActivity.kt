/*
 * Every screen extends this class; the base context is wrapped before attach so that resources
 * resolve in the chosen locale.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.config.ConfigHolder

/** The screens' base: each screen opens in the language the user chose. */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ConfigHolder.wrap(newBase))
    }
}
