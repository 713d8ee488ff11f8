/*
 * Loads an icon for each APK entry of a thumbnail list on a background coroutine and hands each
 * finished bitmap to the fragment on the main thread. DownloadApkIconsTask walks the list by index
 * and parses each .apk archive with the PackageManager. It draws the archive's icon, or the
 * iv_apps drawable when the archive can't be read, into a bitmap and passes the index and bitmap
 * to publishProgress2. publishProgress2 switches to Dispatchers.Main, stores the bitmap on the
 * fragment's item at that index and redraws that row, so the list passed in must line up index for
 * index with fragment.items.
 */
package app.junk.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import app.model.ThumbnailItem
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import jallavan.androidmaster.cleanupspace.phone.booster.R

/**
 * Reads the icon of every APK file in the first list, falling back to a default
 * icon, and publishes each one to the fragment.
 */
suspend fun DownloadApkIconsTask(
    vararg lists: List<ThumbnailItem?>?,
    fragment: DownloadsJunkFragment
) {
    // Only the first vararg list is read; a null or empty one ends the task at once.
    val items = lists[0]
    if (items.isNullOrEmpty()) return
    for (index in 0 until items.size) {
        // a screen left meanwhile has cancelled the job: stop before asking it for its context
        currentCoroutineContext().ensureActive()
        // Null entries are skipped, but the loop index still advances, so published indexes keep
        // matching positions in the list.
        val item = items[index] ?: continue
        // The extension check ignores case, so "Setup.APK" counts; a null path yields false and
        // the item is skipped.
        val isApk = item.path?.lowercase(Locale.ROOT)?.endsWith(".apk") == true
        if (!isApk) continue
        val path = item.path
        val manager = fragment.context?.packageManager
        val info = if (path != null && manager != null) manager.getPackageArchiveInfo(path, 0) else null
        val iconDrawable = if (info != null) {
            // Pointing both source paths at the archive lets loadIcon read the icon from the
            // uninstalled file.
            info.applicationInfo.sourceDir = path
            info.applicationInfo.publicSourceDir = path
            val drawable = info.applicationInfo.loadIcon(manager)
            val title = manager?.let { info.applicationInfo.loadLabel(it).toString() }
            drawable
        } else {
            null
        }
        val bm = if (iconDrawable != null) {
            // The icon is scaled to fill a fixed 50 by 50 bitmap.
            val bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            iconDrawable.setBounds(0, 0, canvas.width, canvas.height)
            iconDrawable.draw(canvas)
            bitmap
        } else {
            // This fallback is drawn at its own intrinsic size rather than 50 by 50.
            val drawable =
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.iv_apps
                )
            // If memory runs out the stack trace is printed and this item gets no icon.
            try {
                val bitmap = drawable?.let {
                    Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
                }
                bitmap?.let {
                    val canvas = Canvas(it)
                    drawable!!.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
                bitmap
            } catch (outOfMemory: OutOfMemoryError) {
                outOfMemory.printStackTrace()
                null
            }
        }
        // Only non-null bitmaps are published, packed as [index, bitmap].
        bm?.let { publishProgress2(fragment, arrayOf<Any?>(index, it)) }
    }
}

/**
 * Runs on the main thread.
 * @param values each entry holds the item index and its icon
 */
suspend fun publishProgress2(
    fragment: DownloadsJunkFragment, vararg values: Array<Any?>
) = withContext(Dispatchers.Main) {
    // Only the first array is read; its index must be valid in fragment.items.
    val index = values[0][0] as Int
    (values[0][1] as Bitmap?)?.let {
        fragment.items[index].thumbnail = it
        fragment.packageViewAdapter.notifyItemChanged(index)
    }
}
