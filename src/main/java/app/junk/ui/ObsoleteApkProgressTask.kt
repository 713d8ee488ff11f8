/*
 * Applies one loaded APK result to the obsolete-APK list: row 0 of resultData holds the index, a
 * Bitmap and an app name.
 */
package app.junk.ui

import android.graphics.Bitmap

class ObsoleteApkProgressTask(
    private val resultData: Array<Array<Any?>>,
    private val owner: ObsoleteApkFragment
) {
    fun run() {
        val data = resultData[0]
        val index = data[0] as Int
        val appName = data[2] as String
        val icon = data[1] as Bitmap

        if (index >= 0) {
            if (index < owner.items.size) {
                owner.items[index].thumbnail = icon
                // An empty name keeps the existing title, so only the icon changes.
                if (appName.isNotEmpty()) {
                    owner.items[index].title = appName
                }
                // Only the changed row is refreshed, unlike the downloads task, which redraws the
                // whole list.
                owner.packageViewAdapter.notifyItemChanged(index)
            }
        }
    }
}
