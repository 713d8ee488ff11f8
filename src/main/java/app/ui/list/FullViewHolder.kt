/*
 * Holds one file tile row together with its own translucent, title-less dialog, built from
 * full_view_dialog when the holder is constructed. The dialog's image, back button, file name,
 * file size and cancel button are looked up once in init. The adapter then attaches click
 * listeners to those views on each bind.
 */
package app.ui.list

import android.app.Dialog
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.DownloadJunkItemBinding
import app.ads.ItemCallback
import app.model.ThumbnailItem

import jallavan.androidmaster.cleanupspace.phone.booster.R

class FullViewHolder(
    val binding: DownloadJunkItemBinding,
    val items: List<ThumbnailItem>,
    @JvmField
    var updateCheckbox: ItemCallback

) : RecyclerView.ViewHolder(binding.rootView) {
    /**
     * Created per holder at construction time rather than when shown, so every tile owns a
     * separate dialog instance.
     */
    @JvmField
    val dialog =
        Dialog(itemView.context, android.R.style.Theme_Translucent_NoTitleBar)

    @JvmField
    val imageView: ImageView
    val backButton: ImageView
    @JvmField
    var fileNameText: TextView
    @JvmField
    val fileSizeText: TextView
    val cancelButton: Button


    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    init {
        dialog.requestWindowFeature(1)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.full_view_dialog)

        // These lookups must come after setContentView; before it the dialog has no content, and
        // the null results would fail on these non-null fields.
        imageView = dialog.findViewById<ImageView>(R.id.image)
        backButton = dialog.findViewById<ImageView>(R.id.iv_back_btn)
        fileNameText = dialog.findViewById<TextView>(R.id.tvFileName)
        fileSizeText = dialog.findViewById<TextView>(R.id.tvFileSize)
        cancelButton = dialog.findViewById<Button>(R.id.cancel_button)
    }
}
