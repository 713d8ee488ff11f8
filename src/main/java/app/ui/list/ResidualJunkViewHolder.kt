/*
 * Wraps the binding, list and ItemCallback for the adapter's viewType 0 rows. Here mList is a
 * public var, unlike the read-only internal list in the row holder.
 */
package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import app.ads.ItemCallback
import app.binding.ResidualJunkItemBinding
import app.model.ThumbnailItem

class ResidualJunkViewHolder(
    val binding: ResidualJunkItemBinding,
    var mList: List<ThumbnailItem>,
    @JvmField
    var updateCheckbox: ItemCallback
) : RecyclerView.ViewHolder(binding.rootView) {
    companion object {
        /**
         * When the adapter's viewType equals this value, it builds this holder. Any other value
         * yields ResidualJunkRowViewHolder.
         */
        const val VIEW_TYPE = 0
    }

}
