/*
 * Applies one loaded thumbnail to the downloads-junk list: row 0 of resultData holds an item index
 * and a Bitmap.
 */
package app.junk.ui

import android.graphics.Bitmap

class DownloadsJunkProgressTask(
    private val resultData: Array<Array<Any?>>,
    private val owner: DownloadsJunkFragment
) {
    fun run() {
        val data = resultData[0]
        // Both casts throw ClassCastException if the row does not hold an Int then a Bitmap.
        val index = data[0] as Int
        val icon = data[1] as Bitmap

        // An index outside 0 until items.size changes nothing.
        if (index >= 0) {
            if (index < owner.items.size) {
                owner.items[index].thumbnail = icon
                owner.packageViewAdapter.notifyDataSetChanged()
            }
        }
    }
}
