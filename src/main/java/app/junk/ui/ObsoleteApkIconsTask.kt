package app.junk.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import app.model.ThumbnailItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Reads the icon and label of every obsolete APK file in the first list,
 * adds its size and publishes each result to the fragment.
 */
suspend fun ObsoleteApkIconsTask(
    vararg lists: List<ThumbnailItem?>?,
    fragment: ObsoleteApkFragment,
) {
    val items = lists[0]
    // Only the first list is read; a null or empty list publishes nothing.
    if (items.isNullOrEmpty()) return
    for (index in 0 until items.size) {
        // a screen left meanwhile has cancelled the job: stop before asking it for its context
        currentCoroutineContext().ensureActive()
        val thumbnailItem = items[index] ?: continue
        val path = thumbnailItem.path ?: continue
        val manager = fragment.requireContext()
            .packageManager
        // Files the package manager cannot parse as an archive return null and are skipped.
        val info = manager.getPackageArchiveInfo(path, 0)
        if (info != null) {
            val appInfo = info.applicationInfo
            // Pointing both source paths at the archive lets loadIcon and loadLabel read resources
            // from the file itself.
            appInfo.sourceDir = path
            appInfo.publicSourceDir = path
            val iconDrawable = appInfo.loadIcon(manager)
            val title = info.applicationInfo.loadLabel(manager).toString()
            val bm = if (iconDrawable != null) {
                // Any icon size is scaled into a fixed 100x100 bitmap by bounding it to the
                // canvas.
                val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                iconDrawable.setBounds(0, 0, canvas.width, canvas.height)
                iconDrawable.draw(canvas)
                bitmap
            } else null
            val builder = StringBuilder(title)
            builder.append(fragment.getSizeWithData(thumbnailItem.bytes))
            // The payload order is index, bitmap, label, and publishProgress2 reads positions 0
            // and 1.
            publishProgress2(fragment, arrayOf<Any?>(index, bm, builder.toString()))
        }
    }
}

/**
 * Runs on the main thread.
 * @param values each entry holds the item index, its icon and its label with size
 */
suspend fun publishProgress2(
    fragment: ObsoleteApkFragment, vararg values: Array<Any?>
) = withContext(Dispatchers.Main) {
    // The index must be valid in fragment.items; a null bitmap leaves the row unchanged.
    val index = values[0][0] as Int
    (values[0][1] as Bitmap?)?.let {
        fragment.items[index].thumbnail = it
        fragment.packageViewAdapter.notifyItemChanged(index)
    }
}
