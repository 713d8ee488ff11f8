/*
 * Callback that reports a position along with a ThumbnailItem, which may be null.
 */
package app.ads

import app.model.ThumbnailItem

interface ItemCallback {
    fun onItemUpdated(position: Int, item: ThumbnailItem?)
}
