/*
 * Writes two ThumbnailItem objects into a Bundle, flattens the Bundle into a Parcel and reads it
 * back. The list is then sorted with DescendingSizeComparator, and path, size, checked flag and
 * category must all have survived, in largest-first order.
 */
package app.model

import android.os.Bundle
import android.os.Parcel
import app.junk.ui.DescendingSizeComparator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The junk items travel from the scan to the results screen as Parcelables, biggest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThumbnailItemTest {

    @Test
    fun junkItemsSurviveTheTripToTheResultsScreenBiggestFirst() {
        val items = arrayListOf(
            ThumbnailItem("small.log", 10L, false, null, "/sdcard/small.log", 3),
            ThumbnailItem("big.apk", 5_000_000L, true, null, "/sdcard/big.apk", 4)
        )
        val out = Bundle().apply { putParcelableArrayList("junk", items) }
        val parcel = Parcel.obtain()
        out.writeToParcel(parcel, 0)
        // The read has to start at the beginning of the data just written, not at the end where
        // writing left the position.
        parcel.setDataPosition(0)
        val back = Bundle.CREATOR.createFromParcel(parcel)
        // The class loader is set before the list is read, so the Bundle read back can find
        // ThumbnailItem when it unparcels the entries.
        back.classLoader = ThumbnailItem::class.java.classLoader
        val got = back.getParcelableArrayList<ThumbnailItem>("junk")!!
        parcel.recycle()

        java.util.Collections.sort(got, DescendingSizeComparator<ThumbnailItem>())
        assertEquals(listOf("/sdcard/big.apk", "/sdcard/small.log"), got.map { it.path })
        assertEquals(listOf(5_000_000L, 10L), got.map { it.bytes })
        assertEquals(listOf(true, false), got.map { it.checked })
        assertEquals(listOf(4, 3), got.map { it.category })
    }
}
