/*
 * Drives the app's older screens under Robolectric and checks what each one does. Every test
 * begins past the first-run prompts and installs fake user apps, each with one service and a temp
 * APK file of a chosen size. It then opens phone boost through the home screen's boost tile, with
 * a bound CoreService, and follows one of its suggestion cards to the next screen. The helpers all
 * work the one main looper: idleUntil pumps it until a background scan shows its result, tap
 * clears the debounce before a click, and next checks which screen started and builds it. Results
 * are read from shadow state: the ActivityManager's backgroundPackage, uninstall intents started
 * for result, bound connections and preferences.
 */
package jallavan.androidmaster.cleanupspace.phone.booster

import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import app.ads.lastActionTime
import jallavan.androidmaster.cleanupspace.phone.booster.service.CoreBatteryService
import jallavan.androidmaster.cleanupspace.phone.booster.service.CoreService
import jallavan.androidmaster.cleanupspace.phone.booster.ui.AntivirusScanActivity
import jallavan.androidmaster.cleanupspace.phone.booster.ui.BatterySavingActivity
import jallavan.androidmaster.cleanupspace.phone.booster.ui.PhoneBoostActivity
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SoftwareManageActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The older screen set: phone boost from the home tile, the other screens from its cards. */
@RunWith(RobolectricTestRunner::class)
class OlderScreensTest {
    /**
     * A getter, so each use reads the application of the test now running rather than one captured
     * when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun pastStart() {
        // Runs before every test and sets the three first-run flags in the default preferences, so
        // home opens as it would after the start screens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agreed", true)
            .putBoolean("IS_LANGUAGE_SCREEN_SHOW", true).putBoolean("1stTimeJunk", true).apply()
        // Gives the app an external storage directory, as a device would have.
        ShadowEnvironment.addExternalDir("sdcard")
    }

    /** An installed user app with a background service and an APK of the given size. */
    private fun installApp(name: String, apkSize: Int = 1000) {
        // The file's byte length is the APK size the screens report, so 4000 here shows up as
        // uninstalledSize 4000; deleteOnExit removes the file when the JVM ends.
        val apk = java.io.File.createTempFile(name, ".apk").apply { writeBytes(ByteArray(apkSize)); deleteOnExit() }
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = name
            services = arrayOf(android.content.pm.ServiceInfo().apply { this.name = "$name.Sync"; packageName = name })
            applicationInfo = android.content.pm.ApplicationInfo().apply {
                packageName = name; processName = name; this.name = name; sourceDir = apk.path; publicSourceDir = apk.path
            }
        })
    }

    /**
     * Polls up to 200 times; on each miss it sleeps 20 ms of real time so background threads can
     * finish, then moves the main looper on by 100 ms. It never fails on its own: after about 4 s
     * of real time it just returns, and the next assertion reports the timeout.
     */
    private fun idleUntil(done: () -> Boolean) = repeat(200) {
        if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    /** A debounced tap: the one-second debounce of the app's taps has passed. */
    private fun tap(view: View) {
        // Zeroes the last tap time and moves the shadow clock 2 s on, past the 1 s window, so any
        // tap counts however soon it follows the last.
        lastActionTime = 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity takes the intent off the queue, so each started screen can be
        // fetched once; a different class fails the test here.
        val started = shadowOf(from).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        // Built from the same intent, so any extras the caller put in it reach the new screen.
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun phoneBoostFromHome(): PhoneBoostActivity {
        // The service is created directly, and its binder is then handed out for any bindService
        // call with an intent naming CoreService.
        val core = Robolectric.setupService(CoreService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, CoreService::class.java), ComponentName(app, CoreService::class.java), core.onBind(Intent()))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the main looper so the binding and home's startup work finish before the tile is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        tap(home.binding.boostBinding.clPhoneBoost)
        return next(home, PhoneBoostActivity::class.java)
    }

    @Test
    fun phoneBoostListsTheRunningAppsAndBoostStopsTheSelected() {
        installApp("com.example.music")
        val boost = phoneBoostFromHome()
        // The scan runs in the background; the boost button appears only once the list is ready.
        idleUntil { boost.boostButton.visibility == View.VISIBLE }
        assertEquals(listOf("com.example.music"), boost.appInfoList.map { it.packageName })
        assertEquals(listOf("com.example.music"), boost.selectedItems.map { it.name })
        boost.boostButton.performClick()
        // Four seconds of looper time let the boost's delayed steps run through to the completion
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The shadow records the last package passed to killBackgroundProcesses, so this shows
        // which app boost stopped.
        assertEquals("com.example.music", shadowOf(app.getSystemService(ActivityManager::class.java)).backgroundPackage)
        assertEquals(View.VISIBLE, boost.boostCompleteLayout.visibility)
    }

    @Test
    fun theAppManagerCardUninstallsTheSelectedAppsInTurn() {
        // Sizes of 5000, 3000 and 2000 bytes give the largest-first order checked below.
        installApp("com.example.big", 5000)
        installApp("com.example.mid", 3000)
        installApp("com.example.small", 2000)
        val boost = phoneBoostFromHome()
        tap(boost.appManagerSuggestionLayout)
        val manager = next(boost, SoftwareManageActivity::class.java)
        idleUntil { manager.uninstallButton.visibility == View.VISIBLE }
        assertEquals(listOf("com.example.big", "com.example.mid", "com.example.small"), manager.appinfos.map { it.packname })
        // Selecting all and pressing uninstall opens a confirmation dialog, and only its positive
        // button starts the uninstalls.
        manager.selectAll.performClick()
        manager.uninstallButton.performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = ArrayList<String>()
        // The manager starts one uninstall at a time: each RESULT_OK is fed back and the looper is
        // idled so the next request starts, three rounds for three apps.
        repeat(3) {
            val uninstall = shadowOf(manager).nextStartedActivityForResult
            asked.add(uninstall.intent.dataString!!.removePrefix("package:"))
            shadowOf(manager).receiveResult(uninstall.intent, Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("com.example.big", "com.example.mid", "com.example.small"), asked)
        // each result drops the app it uninstalled
        assertEquals(emptyList<String>(), manager.appinfos.map { it.packname })
        // The completion layout shows only after a delay once the list is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.VISIBLE, manager.completeLayout.visibility)
    }

    @Test
    fun theAntivirusCardListsAKnownBadAppAndUninstallsIt() {
        // Only the first package is expected in the threat list; the notes app is installed to
        // show a plain app is left out.
        installApp("com.security.service.trojan", 4000)
        installApp("com.example.notes")
        val boost = phoneBoostFromHome()
        tap(boost.antivirusSuggestionLayout)
        val scan = next(boost, AntivirusScanActivity::class.java)
        idleUntil { scan.threatList.isNotEmpty() }
        assertEquals(listOf("com.security.service.trojan"), scan.threatList.map { it.packageName })
        tap(scan.btnUninstall)
        val uninstall = shadowOf(scan).nextStartedActivityForResult
        assertEquals("package:com.security.service.trojan", uninstall.intent.dataString)
        shadowOf(scan).receiveResult(uninstall.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(4000L, scan.uninstalledSize)
        assertEquals(View.VISIBLE, scan.boostCompleteLayout.visibility)
    }

    @Test
    fun theAntivirusCardsUninstallAllGoesOnWithTheNextAppAfterARowUninstall() {
        installApp("com.security.service.trojan", 4000)
        installApp("com.adult.player.sms", 2000)
        val boost = phoneBoostFromHome()
        tap(boost.antivirusSuggestionLayout)
        val scan = next(boost, AntivirusScanActivity::class.java)
        idleUntil { scan.threatList.size == 2 }
        // The destructuring follows the threat list's order, so second is the item at row 1.
        val (first, second) = scan.threatList.map { it.packageName }
        // the second goes from its row, as the list's adapter binds it
        @Suppress("UNCHECKED_CAST")
        val adapter = scan.resultList.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        // Creating and binding row 1 by hand, with no layout pass, gives that row its real click
        // listeners.
        val row = adapter.createViewHolder(scan.resultList, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
        row.itemView.findViewById<View>(R.id.uninstall).performClick()
        // The package is never really removed here, so the test sends the removal broadcast the
        // screen listens for itself.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:$second")))
        shadowOf(Looper.getMainLooper()).idle()
        tap(scan.btnUninstall)
        val uninstall = shadowOf(scan).nextStartedActivityForResult
        assertEquals("package:$first", uninstall.intent.dataString)
        shadowOf(scan).receiveResult(uninstall.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, scan.boostCompleteLayout.visibility)
    }

    @Test
    fun leavingTheBatteryCardsScreenBeforeItsScanStartsBindsNoService() {
        // Allows the usage-stats op for this app's uid and package, as the full battery test does.
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).setMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val boost = phoneBoostFromHome()
        tap(boost.batterySuggestionLayout)
        val started = shadowOf(boost).nextStartedActivity
        // Built and torn down at once, with no CoreBatteryService binder registered, so the scan
        // has had no chance to start.
        val screen = Robolectric.buildActivity(BatterySavingActivity::class.java, started).setup()
        screen.pause().stop().destroy()
        // Two seconds of looper time let any delayed start run after destroy; the assertion then
        // checks no connection of the screen is left bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(false, shadowOf(app).boundServiceConnections.contains(screen.get().serviceConnection))
    }

    @Test
    fun theBatteryCardListsTheAppsOptimizeStopsThemRecordsTheRunAndEveryFourthAsksForARating() {
        installApp("com.example.music")
        // three optimizations done before: this fourth one asks for a rating
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("countTimeCean", 3).apply()
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).setMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // One daily usage entry for the music app, stamped within the last second, so it counts as
        // recently used.
        shadowOf(app.getSystemService(android.app.usage.UsageStatsManager::class.java)).addUsageStats(
            android.app.usage.UsageStatsManager.INTERVAL_DAILY, org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.music").setFirstTimeStamp(System.currentTimeMillis() - 1000)
                .setLastTimeStamp(System.currentTimeMillis() - 500).build())
        // Registered like CoreService above, so the battery screen's bind gets this service's
        // binder.
        val battery = Robolectric.setupService(CoreBatteryService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, CoreBatteryService::class.java), ComponentName(app, CoreBatteryService::class.java), battery.onBind(Intent()))
        val boost = phoneBoostFromHome()
        tap(boost.batterySuggestionLayout)
        val saving = next(boost, BatterySavingActivity::class.java)
        idleUntil { saving.optimizeButton.visibility == View.VISIBLE }
        assertEquals(listOf("com.example.music"), saving.appProcessInfos.map { it.packageName })
        saving.optimizeButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.VISIBLE, saving.optimizeCompleteLayout.visibility)
        // A finished optimization leaves the isHybernate preference set to true.
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isHybernate", false))
        assertEquals(true, saving.rateDialog.isShowing)
        // The stop happens after the completion layout appears, so the test waits for it
        // separately.
        idleUntil { shadowOf(app.getSystemService(ActivityManager::class.java)).backgroundPackage != null }
        assertEquals("com.example.music", shadowOf(app.getSystemService(ActivityManager::class.java)).backgroundPackage)
    }
}
