/*
 * Wraps a residual junk row's binding together with the list and ItemCallback the adapter hands
 * in. The adapter builds it whenever its viewType is anything other than 0.
 */
package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import app.ads.ItemCallback
import app.binding.ResidualJunkItemBinding
import app.model.ThumbnailItem

class ResidualJunkRowViewHolder(
    val binding: ResidualJunkItemBinding,
    internal val mList: List<ThumbnailItem>,
    @JvmField
    var updateCheckbox: ItemCallback
) :
    RecyclerView.ViewHolder(binding.rootView) {
    companion object {
        /**
         * This has the same value as ResidualJunkViewHolder.VIEW_TYPE. The adapter never selects on
         * this constant.
         */
        const val VIEW_TYPE = 0
    }

}
