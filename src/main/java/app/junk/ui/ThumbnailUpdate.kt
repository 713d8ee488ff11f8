package app.junk.ui

import android.graphics.Bitmap

/**
 * Sets a loaded thumbnail on the list item at the given index and refreshes the adapter.
 */
class ThumbnailUpdate(
    /** First element holds {index: Int, bitmap: Bitmap}. */
    val args: Array<out Array<Any?>?>,
    /** Holds adapter + items. */
    val owner: LargeFilesFragment,
) : Runnable {
    /**
     * The index is checked against the current items, so a stale index after the list has changed
     * drops the bitmap instead of throwing.
     */
    override fun run() {
        val values = args[0]
        val index = values?.get(0) as Int
        val bitmap = values!![1] as Bitmap
        if (index in owner.items.indices) {
            owner.items[index].thumbnail = bitmap
            owner.packageViewAdapter.notifyDataSetChanged()
        }
    }
}
