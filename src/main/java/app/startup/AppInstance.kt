/*
 * Holds the Application and installs the shared PreferenceStore. initialize must run once at
 * startup, because reading application before then throws.
 */
package app.startup

import android.app.Application
import app.prefs.PreferenceStore

/** Holds the running application and gives the shared preference store its context. */
object AppInstance {
    lateinit var application: Application

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
        PreferenceStore.instance = PreferenceStore(application)
    }
}
