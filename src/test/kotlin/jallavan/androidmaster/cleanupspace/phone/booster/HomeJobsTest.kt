/*
 * Drives MainActivity under Robolectric from its home tiles into each feature: battery details and
 * saver modes, junk scan and clean, app manager, antivirus, rating, exit, billing, language and
 * the drawer. pastStart stores the start-up flags, points external storage at a relative sdcard
 * folder and binds a real CleanerService before any activity starts. home builds the activity,
 * drains its looper and clears the shared tap debounce; saverModes and scanFromFirstLaunch build
 * on it. Long-running jobs are awaited by bounded polling loops that sleep briefly in real time
 * and advance the main looper, so a stalled job fails the next assertion instead of hanging the
 * run.
 */
package jallavan.androidmaster.cleanupspace.phone.booster

import android.content.ComponentName
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import app.ads.lastActionTime
import android.app.AppOpsManager
import android.content.Context
import app.junk.ui.AppManageFragment
import app.junk.ui.BatteryInfoFragment
import app.junk.ui.PermissionsFragment
import app.junk.ui.JunkDetailFragment
import app.junk.ui.BatterySaverModesFragment
import app.junk.ui.SimpleCloudScanFragment
import app.junk.ui.ResultFragment
import app.junk.ui.SoftwareManagerResultsFragment
import app.junk.ui.LargeFilesFragment
import app.junk.ui.PackageListFragment
import app.junk.ui.ResidualFilesFragment
import app.junk.ui.ObsoleteApkFragment
import app.junk.ui.DownloadsJunkFragment
import app.junk.ui.DownloadApkIconsTask
import app.junk.ui.ObsoleteApkIconsTask
import kotlinx.coroutines.job
import app.junk.ui.CacheJunkFragment
import app.ads.formatBytes
import jallavan.androidmaster.cleanupspace.phone.booster.service.CleanerService
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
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

/** The feature jobs, each reached from the home screen's own tiles. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * A getter, so every use returns the Application of the test that is running, not one captured
     * when the instance was made.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun pastStart() {
        // The agreed and IS_LANGUAGE_SCREEN_SHOW flags are stored before any activity starts, so
        // every test begins on the home screen that home() returns.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("agreed", true).putBoolean("IS_LANGUAGE_SCREEN_SHOW", true).apply()
        // sdcard is an instance field initialised at construction, so it already holds its path
        // here although it is declared further down the class.
        ShadowEnvironment.addExternalDir("sdcard")
        // the device's shared storage is where the scan looks (see sdcard below)
        ShadowEnvironment.setExternalStorageDirectory(sdcard.absoluteFile.toPath())
        // A real CleanerService is created and its binder registered for that component, so when
        // the activity binds to CleanerService it receives this instance's binder instead of no
        // connection.
        val cleaner = Robolectric.setupService(CleanerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, CleanerService::class.java), cleaner.onBind(Intent(app, CleanerService::class.java)))
    }

    private fun home(): MainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the start-up work posted to the main looper so the home views are filled before a
        // test reads or clicks them.
        shadowOf(Looper.getMainLooper()).idle()
        // the tiles share a one-second tap debounce, whose last tap outlives a test
        lastActionTime = 0
        // Two seconds on the clock put the test's first tap well past the one-second window, so
        // the tap is not swallowed as a repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        return home
    }

    @Test
    fun batteryTileShowsTheLevelAndOptimizeOpensSaverModes() {
        // Being sticky, this battery broadcast stays available for the battery screen to read when
        // it registers: level 45 of scale 100, 4123 mV, 305 tenths of a degree, charging on AC
        // with good health.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))
        // the current is read in microamperes
        shadowOf(app.getSystemService(BatteryManager::class.java)).setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 123456)
        val home = home()
        home.binding.boostBinding.clBatterySaver.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click only commits a fragment transaction; idling ran it, and the feature screens
        // here all replace the content of the drawer_layout container, so the screen on top is
        // found by that id.
        val fragment = home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as BatteryInfoFragment
        assertEquals("45" + home.getString(R.string.percentage_sign) + " " + home.getString(R.string.available),
            fragment.binding.tvBatteryPercentageValue.text.toString())
        with(fragment.binding) {
            // The voltage of 4123 mV is shown with one decimal as 4.1, the temperature of 305
            // tenths as 30.5 degrees, and the good health as Good.
            assertEquals(listOf("Li-ion", "Good", "4.1  Volt", "30.5 \u00B0C"), listOf(tvBatterytypeValue, tvHealth, tvVoltageValue, tvTemperatureValue).map { it.text.toString() })
            assertEquals(true, tvchargingStatus.text.endsWith("(AC)"))
            // 123456 microamperes divided by 1000 give 123.456, shown as 123 mA with the fraction
            // dropped.
            assertEquals("123 mA", tvElectricCurrentValue.text.toString())
            // charging on AC: 80 s for each of the 101 - 45 percent still to go
            assertEquals("01 h 14 min ", tvRemainingCapacityValue.text.toString())
        }

        // Optimize opens the saver modes in place of the battery details
        fragment.binding.btnOptimize.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BatterySaverModesFragment::class.java,
            home.supportFragmentManager.findFragmentById(R.id.drawer_layout)!!.javaClass)
    }

    /**
     * Sets the WRITE_SETTINGS app op for this app's uid: MODE_ERRORED denies and MODE_ALLOWED
     * allows the system-settings writes that the saver modes make.
     */
    private fun writeSettings(mode: Int) = shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName, mode)

    /** Home, battery tile, Optimize: the saver modes. */
    private fun saverModes(): Pair<MainActivity, BatterySaverModesFragment> {
        val home = home()
        home.binding.boostBinding.clBatterySaver.performClick()
        // Each idle commits the screen just opened, so the next lookup by the drawer_layout id
        // finds it rather than the screen before it.
        shadowOf(Looper.getMainLooper()).idle()
        (home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as BatteryInfoFragment).binding.btnOptimize.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return home to home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as BatterySaverModesFragment
    }

    @Test
    fun standbyModeNeedsWriteSettingsThenAppliesAndSwitchingOffRestores() {
        val (home, modes) = saverModes()
        val settings = app.contentResolver
        // Sync starts on, so both standby turning it off and switching standby off turning it back
        // on can be seen.
        android.content.ContentResolver.setMasterSyncAutomatically(true)

        // without the write-settings grant the switch falls back and the dialog asks for it
        writeSettings(AppOpsManager.MODE_ERRORED)
        modes.binding.swStandbyMode.performClick()
        assertEquals(false, modes.binding.swStandbyMode.isChecked)
        // btn_ok_pdf is the dialog's confirming view; clicking it starts the system screen where
        // write-settings access is granted.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok_pdf).performClick()
        assertEquals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(home).nextStartedActivity.action)

        writeSettings(AppOpsManager.MODE_ALLOWED)
        modes.binding.swStandbyMode.performClick()
        // With access allowed, standby applies at once: a 15000 ms screen timeout, brightness 67,
        // sync off, and StandByModeType stored as the active mode.
        assertEquals(15000, android.provider.Settings.System.getInt(settings, android.provider.Settings.System.SCREEN_OFF_TIMEOUT))
        assertEquals(67, android.provider.Settings.System.getInt(settings, android.provider.Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(false, android.content.ContentResolver.getMasterSyncAutomatically())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("StandByModeType", prefs.getString("ISAnyModeBAtterySaverEnabled", ""))
        // the completion panel follows the one-second progress
        repeat(100) {
            // Each round sleeps 20 ms of real time and runs 100 ms of looper time; after at most
            // 100 rounds the check below fails if the panel never appeared.
            if (modes.binding.boostCompleteLayout.rootLayout.visibility != android.view.View.VISIBLE) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        assertEquals(android.view.View.VISIBLE, modes.binding.boostCompleteLayout.rootLayout.visibility)

        modes.binding.swStandbyMode.performClick()
        // Switching standby off puts back a 60000 ms timeout and sync on, and stores no as the
        // active mode.
        assertEquals(60000, android.provider.Settings.System.getInt(settings, android.provider.Settings.System.SCREEN_OFF_TIMEOUT))
        assertEquals(true, android.content.ContentResolver.getMasterSyncAutomatically())
        assertEquals("no", prefs.getString("ISAnyModeBAtterySaverEnabled", ""))
    }

    @Test
    fun aSecondModeTakesOverAndSwitchingItOffRestoresTheStateBeforeTheFirst() {
        val (_, modes) = saverModes()
        writeSettings(AppOpsManager.MODE_ALLOWED)
        android.content.ContentResolver.setMasterSyncAutomatically(true)
        modes.binding.swStandbyMode.performClick()
        assertEquals(false, android.content.ContentResolver.getMasterSyncAutomatically())
        // Sleep mode taking over unchecks standby; switching sleep off must then bring sync back
        // on, the state from before standby turned it off, not the state standby left behind.
        modes.binding.swSleepMode.performClick()
        assertEquals(false, modes.binding.swStandbyMode.isChecked)
        modes.binding.swSleepMode.performClick()
        assertEquals(true, android.content.ContentResolver.getMasterSyncAutomatically())
    }

    @Test
    fun aModeAppliesOnADeviceWithoutBluetooth() {
        val (_, modes) = saverModes()
        writeSettings(AppOpsManager.MODE_ALLOWED)
        // The Bluetooth flag is turned off only around this click and set back at once, so only
        // the mode's apply sees a device without an adapter.
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        modes.binding.swSleepMode.performClick()
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(true)
        // Sleep mode's 30000 ms timeout is still written on a device without Bluetooth.
        assertEquals(30000, android.provider.Settings.System.getInt(app.contentResolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT))
    }

    @Test
    fun homeCardsShowUsedRamJunkEstimateAndInstalledApps() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("1stTimeJunk", true).apply()
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // 4,000,000,000 total minus 1,500,000,000 available is 2,500,000,000 bytes in use, which
        // formatBytes turns into the 2.50 GB checked below.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).setMemoryInfo(
            android.app.ActivityManager.MemoryInfo().apply { totalMem = 4_000_000_000; availMem = 1_500_000_000 })
        sdcard.mkdirs()
        // The 5000-byte log plus the two 1000-byte APKs make 7000 bytes, shown as 7.00 KB because
        // formatBytes steps its units by 1000; the dangling links beside the APKs must add nothing
        // and must not stop the count.
        java.io.File(sdcard, "crash.log").writeBytes(ByteArray(5000))
        apksBesideUnlistableEntries()
        // the card counts the user apps in use today
        val usage = shadowOf(app.getSystemService(android.app.usage.UsageStatsManager::class.java))
        // Each app is installed with its own temp APK and given one daily usage record.
        for (name in listOf("com.example.notes", "com.example.maps")) {
            installApp(name)
            // Both records start a second ago and end half a second ago, so they fall inside a
            // daily query that ends now.
            usage.addUsageStats(android.app.usage.UsageStatsManager.INTERVAL_DAILY, org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName(name).setFirstTimeStamp(System.currentTimeMillis() - 1000).setLastTimeStamp(System.currentTimeMillis() - 500).build())
        }
        val home = home()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        repeat(100) {
            // Polls until the JunkFound preference is written, for at most 100 rounds of 20 ms
            // sleep and 100 ms of looper time, before the cards are read.
            if (prefs.getString("JunkFound", null) == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        val cards = home.binding.boostBinding
        assertEquals("2.50 GB", cards.tvRam.text.toString())
        assertEquals("7.00 KB", cards.footerText.text.toString()) // the log and the two APKs
        // Only the two apps installed above are counted.
        assertEquals(home.getString(R.string.installed_apps) + " 2", cards.labelText.text.toString())
        // usage access is still missing
        assertEquals(android.view.View.VISIBLE, cards.ivWarning.visibility)
    }

    @Test
    fun appOpenAdIsAskedForOnReturnUnlessPremiumOrBackFromOutside() {
        home()
        // No application is set in a Config here, so Robolectric runs the manifest's
        // MainApplication, whose adManager home() has already created.
        val manager = (app as MainApplication).adManager!!
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putBoolean("isOutside", true).apply()
        // With isOutside set, this first onStart asks for no ad; the second one does, so the flag
        // holds back a single return only.
        manager.onStart()
        assertEquals(null, manager.loadCallback)
        manager.onStart()
        assertEquals(true, manager.loadCallback != null) // the stand-in has none: the app goes on
        // Cleared by hand so the premium check below starts from null and cannot pass on the
        // earlier request.
        manager.loadCallback = null
        prefs.edit().putBoolean("is_premium", true).apply()
        manager.onStart()
        assertEquals(null, manager.loadCallback)
    }

    @Test
    fun aPremiumStartSetsUpNoAds() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_premium", true).apply()
        home()
        // A premium start leaves the ad manager unset.
        assertEquals(null, (app as MainApplication).adManager)
    }

    @Test
    fun rateUsLowRatingSendsFeedbackMailHighRatingOpensTheStore() {
        val home = home()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        home.binding.boostBinding.rateusLayout.performClick()
        // A rating of 2 switches the yes text to the feedback string and the emoji to ic_emoji2;
        // the click then starts a chooser whose EXTRA_INTENT is an ACTION_SENDTO mail, stores
        // showRateUs as true and closes the dialog.
        home.dialogRatingBar!!.setRating(2f)
        assertEquals(home.getString(R.string.feedbackstr), home.rateYesText!!.text.toString())
        assertEquals(R.drawable.ic_emoji2, shadowOf(home.emojiIcon!!.drawable).createdFromResId)
        home.rateYesText!!.performClick()
        assertEquals(Intent.ACTION_SENDTO, (shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        assertEquals(true, prefs.getBoolean("showRateUs", false))
        assertEquals(false, home.rateDialog!!.isShowing)

        prefs.edit().putBoolean("showRateUs", false).apply()
        // Each further tap would come within the one-second window of the tap before, so
        // lastActionTime is zeroed ahead of it.
        lastActionTime = 0
        home.binding.navHeaderBinding.navItemRate.performClick()
        home.crossIcon!!.performClick() // the cross closes it without rating
        assertEquals(false, home.rateDialog!!.isShowing)
        lastActionTime = 0
        home.binding.navHeaderBinding.navItemRate.performClick()
        home.dialogRatingBar!!.setRating(5f)
        // A rating of 5 sends the yes click to the store page for this package instead of a mail.
        home.rateYesText!!.performClick()
        assertEquals("market://details?id=" + app.packageName, shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun drawerOpensAndItsItemsSharePrivacyAndVersion() {
        val home = home()
        home.binding.boostBinding.ivDrawer.performClick()
        // the drawer slides in as the screen draws
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888))
        // Twenty rounds of 50 ms looper time, each followed by a draw into a 480 by 800 offscreen
        // bitmap, give the slide a full second to finish before the drawer is checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); home.window.decorView.draw(frame) }
        assertEquals(true, home.binding.drawer.isDrawerOpen(android.view.Gravity.END))
        assertEquals(true, home.binding.navHeaderBinding.tvVersion.text.toString().contains(
            app.packageManager.getPackageInfo(app.packageName, 0).versionName!!))
        home.binding.navHeaderBinding.navShare.performClick()
        // Share starts a chooser wrapping an ACTION_SEND intent, and the privacy item opens the
        // privacy_policy_link string as the data of the started intent.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        lastActionTime = 0
        home.binding.navHeaderBinding.navPrivacyPolicy.performClick()
        assertEquals(home.getString(R.string.privacy_policy_link), shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun aModeWithBluetoothOnAsksForBluetoothConnectFirstThenApplies() {
        val (home, modes) = saverModes()
        writeSettings(AppOpsManager.MODE_ALLOWED)
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        modes.binding.swBalancedMode.performClick()
        // With Bluetooth enabled, balanced mode stays unchecked and first asks for
        // BLUETOOTH_CONNECT under request code 202.
        assertEquals(false, modes.binding.swBalancedMode.isChecked)
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(202, asked.requestCode)
        assertEquals(listOf(android.Manifest.permission.BLUETOOTH_CONNECT), asked.requestedPermissions.toList())

        // granted, the sleep switch (its own handler) applies its mode: a 30 s timeout
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT)
        modes.binding.swSleepMode.performClick()
        assertEquals(true, modes.binding.swSleepMode.isChecked)
        assertEquals(30000, android.provider.Settings.System.getInt(app.contentResolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT))
        // The sleep mode is also recorded as the active mode.
        assertEquals("SleepModeType", PreferenceManager.getDefaultSharedPreferences(app).getString("ISAnyModeBAtterySaverEnabled", ""))
    }

    @Test
    fun backOnHomeShowsTheExitDialogWhoseNoSendsFeedback() {
        val home = home()
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        if (!home.exitDialog!!.isShowing) home.onBackPressed() // the first press leaves a screen opened at start
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, home.exitDialog!!.isShowing)
        // a low rating turns "no" into feedback, which mails it and closes the dialog
        home.exitRatingBar!!.setRating(2f)
        home.noText!!.performClick()
        assertEquals(Intent.ACTION_SENDTO, shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(false, home.exitDialog!!.isShowing)
        // The low-rating feedback also hides the rate-us card on the home screen.
        assertEquals(android.view.View.GONE, home.binding.boostBinding.rateusLayout.visibility)
    }

    @Test
    fun removeAdsStaysUnpaidUntilAPurchaseArrivesThenHidesTheProViews() {
        val home = home()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        home.binding.boostBinding.ivRemoveAds.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With no store answering, the remove-ads tap changes nothing: is_premium stays false and
        // the Get Pro drawer item stays visible.
        assertEquals(false, prefs.getBoolean("is_premium", false))
        assertEquals(android.view.View.VISIBLE, home.binding.navHeaderBinding.navItemGetPro.visibility)

        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // A purchased remove_ads, state 0, handed straight to the activity's billing client is
        // enough for is_premium to turn true and Get Pro to hide.
        home.billingClient!!.onPurchasesUpdated(ok, listOf(Purchase(
            """{"productId":"remove_ads","purchaseToken":"t","purchaseState":0,"acknowledged":true}""", "")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, prefs.getBoolean("is_premium", false))
        assertEquals(android.view.View.GONE, home.binding.navHeaderBinding.navItemGetPro.visibility)
    }

    @Test
    fun drawerLanguageChoiceSavesItAndRestartsHome() {
        val home = home()
        home.binding.navHeaderBinding.navChangeLanguage.performClick()
        val list = home.languageDialog!!.listView
        // The position is found by its label, so the test does not depend on the order of the
        // language list.
        val deutsch = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Deutsch" }
        // performItemClick with that position runs the dialog's item listener as a tap on the row
        // would.
        list.performItemClick(null, deutsch, deutsch.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The choice stores both its label and its list position, restarts MainActivity and sets
        // the default locale to de.
        assertEquals("Deutsch", prefs.getString("current_language", ""))
        assertEquals(deutsch, prefs.getInt("dl_language", -1))
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals("de", java.util.Locale.getDefault().language)
    }

    /** The first launch opens the junk scan by itself; it runs until the result tabs open. */
    private fun scanFromFirstLaunch(serviceListed: Boolean = true): Pair<MainActivity, JunkDetailFragment> {
        // All-files access is allowed first, so the scan started at launch may read the sdcard
        // folder.
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // the host's part: a device lists the bound CleanerService among the running services
        if (serviceListed) shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).setServices(listOf(
            android.app.ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, CleanerService::class.java) }))
        val home = home()
        var result: JunkDetailFragment? = null
        // the scan steps its progress to 100 every 100 ms of real time
        repeat(1000) {
            if (result == null) {
                // Up to 1000 rounds of 20 ms sleep and 500 ms looper time; the safe cast skips any
                // other screen until the result tabs are on top.
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                result = home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as? JunkDetailFragment
            }
        }
        // Fails the test here if the result tabs never opened within the rounds.
        return home to result!!
    }

    // The scan reads "storage/emulated/0", relative to the working directory, which is "/" on a device
    private val sdcard = java.io.File("storage/emulated/0")

    @org.junit.After
    fun removeTheFiles() { java.io.File("storage").deleteRecursively() }

    /** Two folders, each with a 1000-byte APK beside an entry that cannot be listed (a link to nothing). */
    private fun apksBesideUnlistableEntries() {
        for (dir in listOf("Games", "Backup")) {
            java.io.File(sdcard, dir).mkdirs()
            java.io.File(sdcard, "$dir/$dir.apk").writeBytes(ByteArray(1000))
            // The link points at sdcard/nowhere, which nothing here creates, so the entry can be
            // neither followed nor listed.
            java.nio.file.Files.createSymbolicLink(java.io.File(sdcard, "$dir/gone").toPath(), java.io.File(sdcard, "nowhere").absoluteFile.toPath())
        }
    }

    @Test
    fun firstLaunchScansJunkAndOpensTheResultTabs() {
        java.io.File(sdcard, "Download").mkdirs()
        // A 3000-byte APK in Download, so it is both an obsolete APK and a download.
        java.io.File(sdcard, "Download/old.apk").writeBytes(ByteArray(3000))
        apksBesideUnlistableEntries()
        val (_, result) = scanFromFirstLaunch()
        // Six result tabs open although two folders hold dangling links.
        assertEquals(6, result.binding.tabs.tabCount)
        // The obsolete-APK tab finds all three APKs, the two beside the links included, while the
        // downloads tab holds only the one in Download.
        assertEquals(setOf("old.apk", "Games.apk", "Backup.apk"), result.obsoleteApkFiles.map { java.io.File(it.path!!).name }.toSet())
        assertEquals(listOf("old.apk"), result.downloadFiles.map { java.io.File(it.path!!).name })
    }

    @Test
    fun theJunkScanEndsAlsoWhenItsServiceIsNotListedAsRunning() {
        // With no running service listed, the scan must still reach its result tabs.
        val (_, result) = scanFromFirstLaunch(serviceListed = false)
        assertEquals(6, result.binding.tabs.tabCount)
    }

    @Test
    fun junkResultsKeepTheirSizesAndListsWhenTheirViewsAreMadeAgain() {
        java.io.File(sdcard, "Download").mkdirs()
        java.io.File(sdcard, "Download/old.apk").writeBytes(ByteArray(3000))
        for (name in listOf("a.pdf", "b.pdf")) java.io.File(sdcard, "Download/$name").writeBytes(ByteArray(2000))
        val (home, result) = scanFromFirstLaunch()
        // a pager may hide a page before its view exists
        ObsoleteApkFragment().setMenuVisibility(false)

        // select-all of the downloads ticks only once every download is selected
        result.binding.viewPager.currentItem = 4
        // Page 4 is selected and the looper idled so the pager creates the downloads page that is
        // looked up next.
        shadowOf(Looper.getMainLooper()).idle()
        val pages = result.childFragmentManager
        // single() also requires that exactly one downloads page exists.
        val downloads = pages.fragments.filterIsInstance<DownloadsJunkFragment>().single()
        val rows = downloads.binding.recyclerView
        // The clean button's label before any download is ticked, compared again once all are
        // unticked.
        val clean = result.binding.cleanButton.text.toString()
        // The three downloads are old.apk, a.pdf and b.pdf: ticking the first leaves select-all
        // off, ticking the other two turns it on.
        rows.getChildAt(0).findViewById<android.view.View>(R.id.download_checkbox).performClick()
        val selectAll = downloads.binding.selectAllCheckBox as jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox
        assertEquals(false, selectAll.isChecked)
        for (i in 1 until rows.childCount) rows.getChildAt(i).findViewById<android.view.View>(R.id.download_checkbox).performClick()
        assertEquals(true, selectAll.isChecked)
        selectAll.performClick() // none selected again
        assertEquals(clean, result.binding.cleanButton.text.toString())

        // each tab page shown once, then its view made anew, gets its list again
        for (index in 1..5) {
            // Visiting pages 1 to 5 makes the pager create each page once.
            result.binding.viewPager.currentItem = index
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Cache pages are left out; every other page, detached and attached so its view is
        // rebuilt, must bind its list adapter again.
        for (page in pages.fragments.filter { it !is CacheJunkFragment }) {
            pages.beginTransaction().detach(page).commitNow()
            pages.beginTransaction().attach(page).commitNow()
            page.setMenuVisibility(true)
            val list = when (page) {
                is PackageListFragment -> page.binding.listviewPowerful
                is ResidualFilesFragment -> page.binding.recyclerView
                is LargeFilesFragment -> page.binding.recyclerView
                is ObsoleteApkFragment -> page.binding.recyclerView
                else -> (page as DownloadsJunkFragment).binding.recyclerView
            }
            // The page's class name labels the failure, so a failing page names itself.
            assertEquals(page.javaClass.simpleName, true, list.adapter != null)
        }

        val obsolete = pages.fragments.filterIsInstance<ObsoleteApkFragment>().single()

        // back on the results, their view made anew: the same sizes, the same preselection
        val preselected = result.selectedObsoleteFiles.size
        // Detaching and attaching the results fragment rebuilds its view; the clean label and the
        // number of preselected obsolete files must come back unchanged.
        home.supportFragmentManager.beginTransaction().detach(result).commitNow()
        home.supportFragmentManager.beginTransaction().attach(result).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(clean, result.binding.cleanButton.text.toString())
        assertEquals(preselected, result.selectedObsoleteFiles.size)

        // left while the icons of unreadable APKs still load: the cancelled loaders stop at the next file
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        result.binding.scanningBackBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Back has detached the obsolete page, so its context is null.
        assertEquals(null, obsolete.context)
        for (loader in listOf<suspend () -> Unit>({ ObsoleteApkIconsTask(obsolete.items, fragment = obsolete) },
                { DownloadApkIconsTask(downloads.items, fragment = downloads) })) {
            // Each loader runs in a coroutine whose job is already cancelled, so it must end with
            // a CancellationException rather than run to the end.
            val stopped = runCatching { kotlinx.coroutines.runBlocking { coroutineContext.job.cancel(); loader() } }
            assertEquals(true, stopped.exceptionOrNull() is kotlinx.coroutines.CancellationException)
        }
    }

    @Test
    fun junkTileWithoutStorageAccessAsksThroughTheSheetThenScans() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("1stTimeJunk", true).apply()
        val appOps = shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).setServices(listOf(
            android.app.ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, CleanerService::class.java) }))
        val home = home()
        home.binding.boostBinding.clJunk.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // btn_ok_pdf on the sheet starts the all-files access settings screen for a result.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok_pdf).performClick()
        val settings = shadowOf(home).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)

        // granted in the settings screen: back in the app the scan runs to the results
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Delivering that result after the grant resumes the scan; the polling below then waits
        // for the tabs as scanFromFirstLaunch does.
        shadowOf(home).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null)
        var result: JunkDetailFragment? = null
        repeat(1000) {
            if (result == null) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                result = home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as? JunkDetailFragment
            }
        }
        assertEquals(6, result!!.binding.tabs.tabCount)
    }

    @Test
    fun junkResultsSelectTheLargeFilesThenCleanDeletesTheSelection() {
        java.io.File(sdcard, "Download").mkdirs()
        val apk = java.io.File(sdcard, "Download/old.apk").apply { writeBytes(ByteArray(3000)) }
        val log = java.io.File(sdcard, "crash.log").apply { writeBytes(ByteArray(100)) } // log files go with every clean
        val kept = java.io.File(sdcard, "Download/notes.pdf").apply { writeBytes(ByteArray(2000)) } // downloads start unselected
        val movie = java.io.File(sdcard, "movie.mp4")
        // 11 MiB is 11534336 bytes; setLength gives the file that size without writing its data.
        val movieSize = 11L * 1024 * 1024
        java.io.RandomAccessFile(movie, "rw").use { it.setLength(movieSize) }
        val (home, result) = scanFromFirstLaunch()
        // the obsolete APKs and the log files start selected, the large files not
        val preselected = 3000L + 100L
        // The clean button shows clean_capital followed directly by the selected size.
        val clean = result.getString(R.string.clean_capital)
        // 3000 plus 100 is 3100 bytes, shown after the label as 3.10 KB.
        assertEquals(clean + preselected.formatBytes(), result.binding.cleanButton.text.toString())

        result.binding.viewPager.currentItem = 5
        shadowOf(Looper.getMainLooper()).idle()
        val large = result.childFragmentManager.fragments.filterIsInstance<LargeFilesFragment>().single()
        // Only the 11 MiB movie is listed as large; the 3000-, 2000- and 100-byte files are not.
        assertEquals(listOf("movie.mp4"), large.items.map { java.io.File(it.path!!).name })
        // its open icon plays the video in a player, through the app's file provider
        large.binding.recyclerView.getChildAt(0).findViewById<android.view.View>(R.id.small_icon).performClick()
        val play = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "video/*", play.action to play.type)
        // Dropping the last two path segments of the content uri leaves the provider authority,
        // this package name plus .provider.
        assertEquals("content://" + app.packageName + ".provider", play.data.toString().substringBeforeLast('/').substringBeforeLast('/'))
        large.binding.selectAllCheckBox.performClick()
        // 3100 plus 11534336 is 11537436 bytes, shown as 11.54 MB; deselecting drops back to 3.10
        // KB, and the third click selects the movie again for the clean.
        assertEquals(clean + (preselected + movieSize).formatBytes(), result.binding.cleanButton.text.toString())
        large.binding.selectAllCheckBox.performClick() // deselected, the size drops back
        assertEquals(clean + preselected.formatBytes(), result.binding.cleanButton.text.toString())
        large.binding.selectAllCheckBox.performClick()

        result.binding.cleanButton.performClick()
        // Polls up to 300 rounds until the completion text is filled in.
        repeat(300) {
            if (result.binding.cleaningLayout.junkComplete.tvOptimizedMemoryComplete.text.isEmpty()) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        // The freed size equals the selection, so the APK, the log and the movie are deleted while
        // the unselected notes.pdf remains.
        assertEquals((preselected + movieSize).formatBytes(),
            result.binding.cleaningLayout.junkComplete.tvOptimizedMemoryComplete.text.toString())
        assertEquals(false, apk.exists())
        assertEquals(false, movie.exists())
        assertEquals(true, kept.exists())
        assertEquals(false, log.exists())
        // the app-manager suggestion card leads on
        lastActionTime = 0
        result.binding.cleaningLayout.junkComplete.clSuggestionAppmanager.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppManageFragment::class.java, home.supportFragmentManager.findFragmentById(R.id.drawer_layout)!!.javaClass)
    }

    @Test
    fun appManagerUninstallsTheSelectedAppThenShowsWhatWasFreed() {
        // The temp APK sizes, 5000 and 2000 bytes, decide the order of the list and the size the
        // results page reports.
        installApp("com.example.big", 5000)
        installApp("com.example.small", 2000)
        val home = home()
        home.binding.boostBinding.clAppManager.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as AppManageFragment
        repeat(200) {
            // Waits, up to 200 rounds, until both rows exist.
            if (fragment.binding.appRecyclerView.childCount < 2) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        // largest first; the smaller one's row is ticked
        assertEquals(listOf("com.example.big", "com.example.small"), fragment.appList.map { it.packname })
        // The scanning panel is gone once the list shows.
        assertEquals(android.view.View.GONE, fragment.binding.scanningAppManager.root.visibility)
        fragment.binding.appRecyclerView.getChildAt(1).performClick()
        // cancel gives the select-all control back, which the confirmation had detached
        fragment.binding.btnUninstall.performClick()
        assertEquals(false, fragment.binding.radioButton.hasOnClickListeners())
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, fragment.binding.radioButton.hasOnClickListeners())
        // Zeroed again so the second Uninstall tap passes the one-second window.
        lastActionTime = 0
        fragment.binding.btnUninstall.performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming starts the system uninstall for a result, for the ticked com.example.small
        // only.
        val uninstall = shadowOf(home).nextStartedActivityForResult
        assertEquals("package:com.example.small", uninstall.intent.dataString)

        // The OK result takes the app out of appList at once; the results page then reports its
        // 2000-byte APK as freed.
        shadowOf(home).receiveResult(uninstall.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(listOf("com.example.big"), fragment.appList.map { it.packname })
        var result: SoftwareManagerResultsFragment? = null
        repeat(100) {
            if (result == null) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                result = home.supportFragmentManager.fragments.filterIsInstance<SoftwareManagerResultsFragment>().firstOrNull()
            }
        }
        assertEquals(2000L, result!!.junkSize)
        // the antivirus suggestion card leads on
        lastActionTime = 0
        result!!.binding.clSuggestionAntivirus.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The suggestion card replaces the results with the antivirus screen.
        assertEquals(SimpleCloudScanFragment::class.java, home.supportFragmentManager.findFragmentById(R.id.drawer_layout)!!.javaClass)
    }

    @Test
    fun warningIconOpensThePermissionsAndAsksForAllFilesAccess() {
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val home = home()
        home.binding.boostBinding.ivWarning.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as PermissionsFragment
        // Without all-files access the storage box starts unticked, and its row opens the
        // all-files access settings screen.
        assertEquals(false, fragment.binding.storageCheckBox.isChecked)
        fragment.binding.storageRow.performClick()
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
            shadowOf(home).nextStartedActivity.action)
    }
    @Test
    fun antivirusAfterConsentListsTheKnownBadAppsAndUninstallsThemInTurn() {
        installApp("com.security.service.trojan")
        installApp("com.adult.player.sms")
        installApp("com.example.notes")
        val home = home()
        home.binding.boostBinding.antivirusLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as SimpleCloudScanFragment
        // tv_dialog_left_actioin accepts the consent dialog, which stores ISAGREETOANTIVIRUS as
        // true before the scan below runs.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_dialog_left_actioin).performClick()
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ISAGREETOANTIVIRUS", false))
        repeat(300) {
            // Waits, up to 300 rounds, for two listed apps; com.example.notes must not be among
            // them.
            if (fragment.allApps.size < 2) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        assertEquals(setOf("com.security.service.trojan", "com.adult.player.sms"), fragment.allApps.map { it.packageName }.toSet())
        // uninstall-all asks the system for each listed app in turn; the last one done, the result page follows
        fragment.binding.btnUninstall.performClick()
        val asked = ArrayList<String>()
        repeat(2) {
            // Each RESULT_OK moves uninstall-all on to the next listed package, so two results
            // cover both apps.
            val uninstall = shadowOf(home).nextStartedActivityForResult
            assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.action)
            asked.add(uninstall.intent.dataString!!.removePrefix("package:"))
            shadowOf(home).receiveResult(uninstall.intent, android.app.Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The packages are asked for in the order of the list.
        assertEquals(fragment.allApps.map { it.packageName }, asked)
        resultPageFollows(home)
    }

    @Test
    fun antivirusUninstallAllGoesOnAfterAnAppWentFromItsRow() {
        installApp("com.security.service.trojan")
        installApp("com.adult.player.sms")
        // The consent is stored beforehand, so no consent dialog stands between the tile and the
        // scan.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ISAGREETOANTIVIRUS", true).apply()
        val home = home()
        home.binding.boostBinding.antivirusLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as SimpleCloudScanFragment
        repeat(300) {
            // Waits for the list's adapter to hold both apps.
            if (fragment.binding.appList.adapter?.itemCount != 2) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        // the first app is uninstalled from its row
        val first = fragment.allApps[0].packageName
        // rowOf binds the row by hand, so its uninstall button can be clicked whether or not the
        // list has laid the row out.
        rowOf(fragment.binding.appList, 0).findViewById<android.view.View>(R.id.uninstall).performClick()
        // The removal broadcast for that package is sent after the row's click.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:$first")))
        shadowOf(Looper.getMainLooper()).idle()
        // then uninstall-all takes the other one, and the result page follows
        fragment.binding.btnUninstall.performClick()
        // One result is enough here: the result page follows after the single remaining app.
        val uninstall = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(uninstall.intent, android.app.Activity.RESULT_OK, null)
        resultPageFollows(home)
    }

    @Test
    fun backDuringTheAntivirusScanAsksBeforeStopping() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ISAGREETOANTIVIRUS", true).apply()
        val home = home()
        home.binding.boostBinding.antivirusLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.drawer_layout) as SimpleCloudScanFragment
        // A back key sent to the fragment's root view while the scan runs shows loadingDialog and
        // leaves the fragment on screen.
        fragment.binding.rootView.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, fragment.loadingDialog!!.isShowing)
        assertEquals(fragment, home.supportFragmentManager.findFragmentById(R.id.drawer_layout))
    }

    /** The antivirus result page opens once the uninstalls are done. */
    private fun resultPageFollows(home: MainActivity) {
        repeat(100) {
            // Up to 100 rounds of polling for any ResultFragment among the activity's fragments.
            if (home.supportFragmentManager.fragments.none { it is ResultFragment }) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        assertEquals(true, home.supportFragmentManager.fragments.any { it is ResultFragment })
    }

    /** The list's row at this position, as its adapter binds it. */
    private fun rowOf(list: androidx.recyclerview.widget.RecyclerView, position: Int): android.view.View {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        // A fresh holder of the position's view type, bound by hand, outside the list's own layout
        // and recycling.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun installApp(name: String, apkSize: Int = 0) {
        // The source dirs point at a temp file of apkSize bytes, empty by default, which is
        // removed when the JVM exits.
        val apk = java.io.File.createTempFile(name, ".apk").apply { writeBytes(ByteArray(apkSize)); deleteOnExit() }
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = name
            applicationInfo = android.content.pm.ApplicationInfo().apply {
                // Name, process name and package name all take the package name.
                packageName = name; this.name = name; processName = name; sourceDir = apk.path; publicSourceDir = apk.path
            }
        })
    }
}
