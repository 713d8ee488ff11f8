/*
 * Installs packages into Robolectric's package manager, then runs
 * CloudScanManager.scanInstalledApps over them and waits on a latch for the listener. scan also
 * checks that progress reported exactly 1 up to the number of results, in order, and indexes the
 * results by package name. com.security.service.trojan must get level 8, a package requesting
 * SEND_SMS, READ_SMS, contacts, audio, camera and fine location level 7, and one with only
 * INTERNET level 0; a second scan must give every package the same level.
 */
package app.scan

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import bridedex.callback.ScanListener
import bridedex.model.ApkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The antivirus scan, through the app's CloudScanManager, over packages installed for the test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudScanManagerTest {

    /**
     * Each package gets a matching ApplicationInfo and the given permission list, which is empty
     * when none are passed.
     */
    private fun install(name: String, vararg permissions: String) {
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name }
            requestedPermissions = arrayOf(*permissions)
        })
    }

    private fun scan(): Map<String, ApkInfo> {
        val done = CountDownLatch(1)
        val progress = ArrayList<Int>()
        var all: List<ApkInfo> = emptyList()
        CloudScanManager(RuntimeEnvironment.getApplication()).scanInstalledApps(object : ScanListener() {
            override fun onScanProgress(current: Int, total: Int, info: ApkInfo) { progress.add(current) }
            override fun onScanFinished(results: List<ApkInfo>) { all = results; done.countDown() }
            override fun onScanError(code: Int, message: String) = done.countDown()
        })
        // Either the finished or the error callback releases the latch; after an error the result
        // list stays empty, so the progress check compares against an empty range and any reported
        // progress fails it.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals((1..all.size).toList(), progress)
        return all.associateBy { it.packageName }
    }

    @Test
    fun knownBadAppIsDangerousPermissionHeavyAppSuspiciousOthersClean() {
        install("com.security.service.trojan")
        install("com.example.spy", "android.permission.SEND_SMS", "android.permission.READ_SMS",
            "android.permission.READ_CONTACTS", "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION")
        install("com.example.notes", "android.permission.INTERNET")

        val found = scan()

        assertEquals(8, found.getValue("com.security.service.trojan").level)
        assertEquals(7, found.getValue("com.example.spy").level)
        assertEquals(0, found.getValue("com.example.notes").level)
        // the same apps get the same levels on a second scan
        assertEquals(found.mapValues { it.value.level }, scan().mapValues { it.value.level })
    }
}
