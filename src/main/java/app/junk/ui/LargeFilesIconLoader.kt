/*
 * Walks the first list of thumbnail items and builds a Bitmap for each item whose path ends in
 * .apk: the app icon read from the archive, drawn at 50x50, or else the default apps drawable at
 * its intrinsic size. Each built icon is handed with its list index to ThumbnailUpdate on
 * Dispatchers.Main, one item at a time, while the loading runs in the caller's context. Null
 * items, items without a path and non-APK files get no update.
 */
package app.junk.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.model.ThumbnailItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jallavan.androidmaster.cleanupspace.phone.booster.R
import java.util.Locale

class LargeFilesIconLoader(
    private val items: Array<List<ThumbnailItem?>?>,
    private val fragment: LargeFilesFragment
) {
    /**
     * Must run in a coroutine; each withContext suspends until that item's update has run, so
     * updates arrive in list order.
     */
    suspend fun load() {
        // Only element 0 of the array is used; a null or empty list means load returns with no
        // work.
        val values = items[0]

        // Loop through the items array
        if (!values.isNullOrEmpty()) {
            val count = values.size
            for (i in 0 until count) {
                val fileInfo = values[i]
                var icon: Bitmap? = null
                if (fileInfo != null && fileInfo.path != null) {
                    val path = fileInfo.path!!
                    // Check if file extension is .apk
                    if (path.lowercase(Locale.ROOT).endsWith(".apk")) {
                        val pm = fragment.requireContext().packageManager
                        var applicationIcon: Drawable? = null

                        // getPackageArchiveInfo parses the APK file without installing it and
                        // returns null if it cannot read it, which leads to the default icon
                        // below.
                        val pkgInfo = pm.getPackageArchiveInfo(path, 0)
                        if (pkgInfo != null) {
                            val appInfo = pkgInfo.applicationInfo
                            // Pointing both source dirs at the archive path lets loadIcon read
                            // resources from the uninstalled APK.
                            appInfo.sourceDir = path
                            appInfo.publicSourceDir = path
                            applicationIcon = appInfo.loadIcon(pm)
                            // The label is read but not used
                            val applicationName = pkgInfo.applicationInfo.loadLabel(pm).toString()
                        }
                        // Application icons are drawn into a 50x50 bitmap
                        val defaultDimension = 50
                        if (applicationIcon != null) {
                            // Create a Bitmap from the Drawable
                            val bitmap = Bitmap.createBitmap(defaultDimension, defaultDimension, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bitmap)
                            // The icon is stretched to fill the whole 50x50 canvas, whatever its
                            // own size.
                            applicationIcon?.setBounds(0, 0, canvas.width, canvas.height)
                            applicationIcon?.draw(canvas)
                            icon = bitmap
                        } else {
                            // Set a default icon if the application icon is null
                            val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.iv_apps)
                            // Only OutOfMemoryError is caught; icon then stays null and no update
                            // is sent for this item.
                            try {
                                val bitmap = if (drawable != null) {
                                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                                } else {
                                    null
                                }
                                bitmap?.let { b ->
                                    val canvas = Canvas(b)
                                    drawable?.setBounds(0, 0, canvas.width, canvas.height)
                                    drawable?.draw(canvas)
                                    icon = b
                                }
                            } catch (e: OutOfMemoryError) {
                                // Handle out of memory error
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // If we loaded an icon, send update to UI
                if (icon != null) {
                    // Packs position i and the icon into a single row, index at 0 and bitmap at 1.
                    val updateData = arrayOf(arrayOf<Any?>(i, icon))
                    withContext(Dispatchers.Main) {
                        ThumbnailUpdate(updateData, fragment).run()
                    }
                }
            }
        }
    }
}
