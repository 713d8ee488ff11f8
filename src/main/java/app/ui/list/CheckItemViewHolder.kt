package app.ui.list

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ads.ItemCallback
import app.model.ThumbnailItem

import com.google.android.material.datepicker.c_2

/**
 * The root view is binding.a cast to LinearLayout. The cast fails if that root is anything else.
 */
class CheckItemViewHolder(
    @JvmField
    val binding: c_2,
    val items: List<ThumbnailItem>,
    @JvmField
    var updateCheckbox: ItemCallback

) : RecyclerView.ViewHolder(binding.a as LinearLayout)
