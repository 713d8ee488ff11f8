/*
 * Holds one file row's binding and gives each row its own full-screen dialog, built in the
 * constructor from full_view_dialog. init looks up the dialog's image, name, size, back and cancel
 * views once and keeps them in fields. The adapter's listeners then use these fields on each bind.
 */
package app.ui.list

import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ads.ItemCallback
import app.binding.DownloadJunkItemBinding
import app.model.ThumbnailItem

import jallavan.androidmaster.cleanupspace.phone.booster.R

class FileViewHolder(
    val binding: DownloadJunkItemBinding,
    val achievements: List<ThumbnailItem>,
    @JvmField
    var checkboxUpdater: ItemCallback
) : RecyclerView.ViewHolder(binding.rootView) {
    /**
     * Created with the row's context and a translucent, title-less theme. Each holder owns a
     * separate instance.
     */
    @JvmField
    val fullViewDialog: Dialog = Dialog(
        itemView.context,
        android.R.style.Theme_Translucent_NoTitleBar
    )
    @JvmField
    var imageView: ImageView
    @JvmField
    var backButton: ImageView
    @JvmField
    var fileNameView: TextView
    @JvmField
    val fileSizeView: TextView
    @JvmField
    var cancelButton: Button

    init {
        fullViewDialog.setCancelable(true)
        fullViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        fullViewDialog.setContentView(R.layout.full_view_dialog)
        imageView = fullViewDialog.findViewById(R.id.image)
        backButton = fullViewDialog.findViewById(R.id.iv_back_btn)
        fileNameView = fullViewDialog.findViewById(R.id.tvFileName)
        fileSizeView = fullViewDialog.findViewById(R.id.tvFileSize)
        cancelButton = fullViewDialog.findViewById(R.id.cancel_button)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
