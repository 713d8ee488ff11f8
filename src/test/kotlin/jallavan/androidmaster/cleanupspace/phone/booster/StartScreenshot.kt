/*
 * Renders the app's first screens to PNG files and asserts nothing. It stands in for the host
 * first, with shared storage and a CleanerService binder, then builds SplashActivity from the
 * package's launch intent. Each click queues the next screen's intent, which is consumed to build
 * that screen, and shoot settles the looper and draws the window. The fixed qualifiers keep every
 * image at the same size.
 */
package jallavan.androidmaster.cleanupspace.phone.booster

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import jallavan.androidmaster.cleanupspace.phone.booster.service.CleanerService
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.FileOutputStream

/**
 * Not a test: the 'start' runner (tools/start.sh). Launches the manifest's MAIN/LAUNCHER activity
 * under Robolectric as a device would, taps through the consent and the language picker, and writes
 * PNGs of each screen to app/target/screenshots/. Surefire's default includes skip this class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreenshot {
    @Test
    fun start() {
        // The output folder comes from the shot.out system property, or else target/screenshots
        // under the working directory; mkdirs does nothing if it already exists.
        val out = File(System.getProperty("shot.out") ?: "target/screenshots").apply { mkdirs() }
        val app = RuntimeEnvironment.getApplication()
        // the host's part: a device has shared storage and binds services
        ShadowEnvironment.addExternalDir("sdcard")
        val cleaner = Robolectric.setupService(CleanerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, CleanerService::class.java), cleaner.onBind(Intent(app, CleanerService::class.java)))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        println("launching ${launch.component}")
        // The launch intent is passed in, but the screen built is always SplashActivity, whatever
        // component the intent names.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shoot(splash, File(out, "splash.png"))
        splash.binding.buttonLayout.actionButton.performClick()
        // peek reads the class without taking the intent off the queue, so the nextStartedActivity
        // call below can still consume that same intent; swapping the two would fail.
        val language = Robolectric.buildActivity(Activity::class.java.let {
            @Suppress("UNCHECKED_CAST")
            Class.forName(shadowOf(splash).peekNextStartedActivity().component!!.className) as Class<Activity>
        }, shadowOf(splash).nextStartedActivity).setup().get()
        shoot(language, File(out, "language.png"))
        language.findViewById<View>(R.id.btn_done).performClick()
        // Built as MainActivity from the language screen's next intent, without checking its
        // component.
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(language).nextStartedActivity).setup().get()
        shoot(home, File(out, "home.png"))
        println("screenshots written to $out")
    }

    private fun shoot(activity: Activity, file: File) {
        // Thirty rounds of a 10 ms sleep plus a looper drain let background work post its results
        // before drawing.
        repeat(30) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        val root = activity.window.decorView.rootView
        // The size comes from the laid-out root view; createBitmap throws if either side is zero,
        // so the screen must already be laid out.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Filling with white first keeps transparent areas from coming out transparent in the PNG.
        Canvas(bmp).apply { drawColor(Color.WHITE); root.draw(this) }
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compress throws.
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $file ${bmp.width}x${bmp.height}")
    }
}
