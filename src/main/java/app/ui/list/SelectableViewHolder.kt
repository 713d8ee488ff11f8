/*
 * Pairs an inflated app-row binding with the item list and checkbox callback, and gives the
 * binding's root to RecyclerView as the row view.
 */
package app.ui.list

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ads.ItemCallback
import app.model.ThumbnailItem

import app.binding.AppRowItemBinding

class SelectableViewHolder(
    val binding: AppRowItemBinding,
    val items: List<ThumbnailItem>,
    @JvmField
    var updateCheckbox: ItemCallback

) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
