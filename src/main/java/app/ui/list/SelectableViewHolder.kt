package app.ui.list

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ads.ItemCallback
import app.model.ThumbnailItem

import com.google.android.material.datepicker.c_2

/**
 * This holder has the same shape as CheckItemViewHolder. DEFAULT_VIEW_TYPE equals the 0
 * FileAdapter uses for this row layout.
 */
class SelectableViewHolder(
    val binding: c_2,
    val items: List<ThumbnailItem>,
    @JvmField
    var updateCheckbox: ItemCallback

) : RecyclerView.ViewHolder(binding.a as LinearLayout) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
