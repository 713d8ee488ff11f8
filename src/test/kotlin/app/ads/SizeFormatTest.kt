package app.ads

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sizes every card and result screen shows: decimal units, each taken only above its step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SizeFormatTest {
    @Test
    fun eachUnitStartsAboveAThousandOfTheOneBelow() {
        assertEquals("0 Bytes", 0L.formatBytes())
        assertEquals("1000.00 Bytes", 1000L.formatBytes())
        assertEquals("1.00 KB", 1001L.formatBytes())
        assertEquals("1.50 MB", 1_500_000L.formatBytes())
        assertEquals("2.50 GB", 2_500_000_000L.formatBytes())
        assertEquals("3.00 TB", 3_000_000_000_001L.formatBytes())
    }
}
