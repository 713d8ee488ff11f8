package app.ui.list

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ads.ItemCallback
import app.model.ThumbnailItem

import app.binding.AppRowItemBinding

/**
 * The root view is binding.root, the row's LinearLayout.
 */
class CheckItemViewHolder(
    @JvmField
    val binding: AppRowItemBinding,
    val items: List<ThumbnailItem>,
    @JvmField
    var updateCheckbox: ItemCallback

) : RecyclerView.ViewHolder(binding.root)
