/*
 * Draws a bitmap for each thumbnail item in the first list of originalData, treating the item's
 * url as a package name, and hands each bitmap to the fragment's list one position at a time.
 * Items whose url is "Log Files" get the unknown drawable. Other items get their installed app
 * icon on a 100x100 bitmap, or iv_apps when the icon lookup or bitmap creation throws. Each result
 * is written on the main thread and refreshed with notifyItemChanged.
 */
package app.junk.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import app.model.ThumbnailItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jallavan.androidmaster.cleanupspace.phone.booster.R

internal class CacheIconLoadCoroutine(
	val originalData: Array<List<ThumbnailItem?>>,
	private val context: CacheJunkFragment) {
	
	
	internal suspend fun run() {
		val lstTemp = originalData[0]
		
		// An empty first list leaves every row of the fragment's list untouched.
		if (!lstTemp.isNotEmpty()){
			return
		}
		
		val size = lstTemp.size
		
		for (j in 0 until size) {
			val item0 = lstTemp[j]
			
			// A null item yields a null bitmap, which still clears that row's thumbnail below.
			val iconBitmap: Bitmap? = item0?.let{
				if (it.url != "Log Files") {
					
					var icon: Bitmap? = null
					try {
						// Without a package name or package manager the bitmap stays blank
						val drawable = it.url?.let { url ->
							context.context?.applicationContext?.packageManager?.getApplicationIcon(url)
						}
						
						icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
						val canvas = Canvas(icon)
						drawable?.setBounds(0, 0, canvas.width, canvas.height)
						drawable?.draw(canvas)
					} catch (exc: Exception) {
						exc.printStackTrace()
					}
					
					// icon is non-null only if createBitmap ran; an icon lookup that throws skips
					// it, leaving null and selecting iv_apps.
					if (icon != null) {
						icon
					} else {
						val drawable = context.resources.getDrawable(R.drawable.iv_apps)
						try {
							// Sized by the drawable's intrinsic size rather than 100x100; an
							// out-of-memory error leaves the thumbnail null.
							val bitmap = Bitmap.createBitmap(
								drawable.intrinsicWidth,
								drawable.intrinsicHeight,
								Bitmap.Config.ARGB_8888
							)
							val canvas = Canvas(bitmap)
							drawable.setBounds(0, 0, canvas.width, canvas.height)
							drawable.draw(canvas)
							bitmap
						} catch (ex: OutOfMemoryError) {
							ex.printStackTrace()
							null
						}
					}
				} else {
					
					val drawable = context.resources.getDrawable(R.drawable.unknown)
					try {
						val bitmap = Bitmap.createBitmap(
							drawable.intrinsicWidth,
							drawable.intrinsicHeight,
							Bitmap.Config.ARGB_8888
						)
						val canvas = Canvas(bitmap)
						drawable.setBounds(0, 0, canvas.width, canvas.height)
						drawable.draw(canvas)
						bitmap
					} catch (ex: OutOfMemoryError) {
						ex.printStackTrace()
						null
					}
				}
			}
			
			withContext(Dispatchers.Main) {
				val thumbnail = iconBitmap as Bitmap?
				if (j in 0 until context.items.size) {
					context.items[j].thumbnail = thumbnail
					context.adapter!!.notifyItemChanged(j)
				}
			}
		}
	}
}
