/*
 * Walks the first-run path end to end under Robolectric. A click on the splash's action button
 * must start SelectLanguage, its done button must start MainActivity, and that home activity must
 * come up without finishing. Each step takes the intent that the previous activity started and
 * builds the next activity from it. CleanerService is set up first and registered, so any
 * bindService call for it is answered with this service's binder.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import jallavan.androidmaster.cleanupspace.phone.booster.service.CleanerService
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity
import jallavan.androidmaster.cleanupspace.phone.booster.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** The start: consent on the splash, then the language picker, then the home screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun agreeThenPickLanguageOpensHome() {
        // Registers an external storage directory in Robolectric's environment before any screen
        // starts.
        ShadowEnvironment.addExternalDir("sdcard")
        val app = RuntimeEnvironment.getApplication()
        val cleaner = Robolectric.setupService(CleanerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, CleanerService::class.java), cleaner.onBind(Intent(app, CleanerService::class.java)))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.binding.buttonLayout.actionButton.performClick()
        val toLanguage = shadowOf(splash).nextStartedActivity
        assertEquals(SelectLanguage::class.java.name, toLanguage.component!!.className)

        val language = Robolectric.buildActivity(SelectLanguage::class.java, toLanguage).setup().get()
        language.findViewById<android.view.View>(R.id.btn_done).performClick()
        // Runs what the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val toHome = shadowOf(language).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toHome.component!!.className)

        val home = Robolectric.buildActivity(MainActivity::class.java, toHome).setup().get()
        // False only if the home screen did not close itself during setup.
        assertEquals(false, home.isFinishing)
    }
}
