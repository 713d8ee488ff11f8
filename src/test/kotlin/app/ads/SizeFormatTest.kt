/*
 * Checks formatBytes at each unit boundary and hasUsageStatsAccess, under Robolectric with a plain
 * Application. With the usage-stats app op left at MODE_DEFAULT, the access check falls back to
 * the PACKAGE_USAGE_STATS permission, so it answers false before the grant and true after it.
 */
package app.ads

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Shared helpers of the cards and result screens: the size format, the usage-access check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SizeFormatTest {
    @Test
    fun eachUnitStartsAboveAThousandOfTheOneBelow() {
        // Zero is printed without decimals and every other value with two; exactly 1000 still
        // reads 1000.00 Bytes while 1001 already moves up to 1.00 KB, the units stepping by 1000.
        assertEquals("0 Bytes", 0L.formatBytes())
        assertEquals("1000.00 Bytes", 1000L.formatBytes())
        assertEquals("1.00 KB", 1001L.formatBytes())
        assertEquals("1.50 MB", 1_500_000L.formatBytes())
        assertEquals("2.50 GB", 2_500_000_000L.formatBytes())
        assertEquals("3.00 TB", 3_000_000_000_001L.formatBytes())
    }

    @Test
    fun usageAccessLeftToTheDefaultModeCountsWhenThePermissionIsGranted() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(
            android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_DEFAULT)
        assertEquals(false, hasUsageStatsAccess(app))
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.PACKAGE_USAGE_STATS)
        assertEquals(true, hasUsageStatsAccess(app))
    }
}
