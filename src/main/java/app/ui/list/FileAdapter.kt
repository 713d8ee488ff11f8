/*
 * Binds a list of ThumbnailItem rows in one of two fixed modes, chosen by which constructor is
 * called. A Fragment produces compact app rows with a checkbox. An Activity produces file tiles
 * whose icon, layout and background depend on the checked flag and the file's extension.
 * onCreateViewHolder and onBindViewHolder both branch on the same viewType field, and the stored
 * context is cast to Fragment or Activity to match, so the holder class and context type always
 * agree with the mode. Clicks go to listener objects that receive the item, holder and bind-time
 * position, and setItems swaps the list and rebinds every row.
 */
package app.ui.list

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.ads.ItemCallback
import app.ads.formatBytes
import app.binding.DownloadJunkItemBinding
import app.model.ThumbnailItem
import app.ui.clicks.ClickHandler

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.binding.AppRowItemBinding

import java.io.File
import java.util.ArrayList
import java.util.Locale

import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

class FileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's lifetime: 0 from the Fragment constructor, 1 from the Activity one.
     * It is separate from the viewType argument RecyclerView passes to onCreateViewHolder, which
     * is ignored.
     */
    val viewType: Int

    /**
     * Handed by reference to each holder when the holder is created.
     */
    var updateCheckbox: ItemCallback
    /**
     * Backs getItemCount and every bind. Each holder also receives the list that is current at the
     * moment the holder is created.
     */
    @JvmField
    var items: List<ThumbnailItem>
    /**
     * Holds the Fragment or Activity given to the constructor. It is typed Any, so
     * onBindViewHolder casts it by mode; each constructor sets viewType alongside it, which keeps
     * the cast consistent.
     */
    var context: Any

    /**
     * Mode 0: compact app rows with a checkbox, using a Fragment as context.
     */
    constructor(
        context: Fragment,
        items: MutableList<ThumbnailItem>,
        updateCheckbox: ItemCallback
    ) {
        this.context = context
        this.viewType = 0
        this.items = ArrayList()
        this.items = items
        this.updateCheckbox = updateCheckbox
    }

    /**
     * Replaces the list and redraws every row. Holders created earlier still hold the list they
     * were given in onCreateViewHolder, not this one.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ThumbnailItem>) {
        when (viewType) {
            0 -> {
                this.items = items
                notifyDataSetChanged()
            }
            else -> {
                this.items = items
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Mode 1: file tiles, each holder owning its own full-view dialog, using an Activity as
     * context.
     */
    constructor(items: List<ThumbnailItem>, updateCheckbox: ItemCallback, context: Activity) {
        this.context = context
        this.viewType = 1
        this.items = items
        this.updateCheckbox = updateCheckbox
    }

    /**
     * Picks the binding by the adapter's mode rather than by RecyclerView's viewType, so every
     * holder from one adapter is the same class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val binding = AppRowItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                CheckItemViewHolder(binding, items, updateCheckbox)
            }
            else -> {
                val binding = DownloadJunkItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                FullViewHolder(binding, items, updateCheckbox)
            }
        }
    }

    /**
     * Casts the holder and context according to the mode, then fills the views from
     * items[position]. A position outside the list throws from the list access.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val checkHolder = holder as CheckItemViewHolder
                val context = this.context as Fragment
                val item = items[position]
                checkHolder.binding.checkBox.isChecked = item.checked
                // A non-null thumbnail is loaded with iv_apps as placeholder and unknown on
                // failure. A null thumbnail loads the iv_apps resource directly.
                if (item.thumbnail != null) {
                    Glide.with(checkHolder.itemView.context)
                        .load(item.thumbnail)
                        .error(R.drawable.unknown)
                        .placeholder(R.drawable.iv_apps)
                        .into(checkHolder.binding.appIcon)
                } else {
                    Glide.with(checkHolder.itemView.context).load(R.drawable.iv_apps).error(R.drawable.unknown)
                        .placeholder(R.drawable.iv_apps)
                        .into(checkHolder.binding.appIcon)
                }
                checkHolder.binding.appName.text = item.title
                checkHolder.binding.memory.text = item.bytes.formatBytes()
                // Listeners are created anew on every bind, so each one captures this row's item
                // and position rather than those of whatever the recycled holder showed before.
                checkHolder.binding.checkBox.setOnClickListener(
                    ToggleClickListener(
                        item,
                        checkHolder,
                        position,
                        0
                    )
                )

                checkHolder.binding.rootLayout.setOnClickListener(
                    RowClickListener(item, context, 0)
                )
            }
            else -> {
                val fullHolder = holder as FullViewHolder
                items.size
                val context = this.context as Activity
                val item: ThumbnailItem = items[position]
                val viewBinding = fullHolder.binding
                val file = File(item.path)
                // Each branch below sets the visibility of every overlaid view. Holders are
                // reused, so a view hidden for one item would otherwise stay hidden for the next
                // item bound to the same holder.
                if (item.checked) {
                    viewBinding.downloadCheckbox.isChecked = true
                    viewBinding.smallIcon.visibility = View.INVISIBLE
                    viewBinding.topShadedView.visibility = View.INVISIBLE
                    val formatsList = arrayOf(
                        ".jpg", ".png", ".gif", ".jpeg", ".flv",
                        ".avi", ".mov", ".mp4", ".mpg", ".wmv",
                        ".3gp", ".asf", ".mkv"
                    )
                    // Lowercases with Locale.ROOT and then matches the suffix. For example,
                    // "Clip.MP4" becomes "clip.mp4" and matches ".mp4", while "clip.mp4.bak"
                    // matches nothing and takes the non-media layout.
                    val isMultimedia = formatsList.any { format ->
                        file.name.lowercase(Locale.ROOT)
                            .endsWith(format)
                    }
                    // A checked media file shows only smallAppIcon on a grey_200 background. A
                    // checked non-media file shows xsAppIcon with its name and tvXsMemory.
                    if (isMultimedia) {
                        viewBinding.tvMemory.visibility = View.INVISIBLE
                        viewBinding.tvXsMemory.visibility = View.INVISIBLE
                        viewBinding.smallAppIcon.visibility = View.VISIBLE
                        viewBinding.largeAppIcon.visibility = View.INVISIBLE

                        viewBinding.xsAppIcon.visibility = View.INVISIBLE

                        viewBinding.tvAppName.visibility = View.INVISIBLE

                        viewBinding.innerRootView.setBackgroundColor(
                            fullHolder.itemView.context.resources.getColor(R.color.transparent)
                        )

                        viewBinding.rootGroup.setBackgroundColor(ContextCompat.getColor(fullHolder.itemView.context, R.color.grey_200))
                    } else {
                        viewBinding.tvMemory.visibility = View.INVISIBLE
                        // Set to GONE, overriding the INVISIBLE set earlier, so smallIcon takes no
                        // space in this layout.
                        viewBinding.smallIcon.visibility = View.GONE

                        viewBinding.smallAppIcon.visibility = View.INVISIBLE
                        viewBinding.largeAppIcon.visibility = View.INVISIBLE

                        viewBinding.tvXsMemory.visibility = View.VISIBLE
                        viewBinding.tvAppName.visibility = View.VISIBLE

                        viewBinding.xsAppIcon.visibility = View.VISIBLE
                        viewBinding.innerRootView.setBackgroundColor(
                            fullHolder.itemView.context.resources.getColor(R.color.transparent)
                        )
                        viewBinding.rootGroup.setBackgroundColor(ContextCompat.getColor(fullHolder.itemView.context, R.color.grey_200))
                    }
                } else {
                    viewBinding.downloadCheckbox.isChecked = false
                    val extensions = arrayOf(
                        ".jpg", ".png", ".gif", ".jpeg", ".flv", ".avi",
                        ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"
                    )
                    val containsExtension = extensions.any { extension ->
                        file.name.lowercase(Locale.ROOT).endsWith(extension)
                    }
                    // An unchecked media file shows largeAppIcon with tvMemory, smallIcon and
                    // topShadedView on a transparent background. An unchecked non-media file shows
                    // xsAppIcon, its name and tvXsMemory on light_grey.
                    if (containsExtension) {
                        viewBinding.tvMemory.visibility = View.VISIBLE
                        viewBinding.tvXsMemory.visibility = View.INVISIBLE

                        viewBinding.smallIcon.visibility = View.VISIBLE
                        viewBinding.smallAppIcon.visibility = View.INVISIBLE
                        viewBinding.largeAppIcon.visibility = View.VISIBLE

                        viewBinding.xsAppIcon.visibility = View.INVISIBLE

                        viewBinding.tvAppName.visibility = View.INVISIBLE
                        viewBinding.topShadedView.visibility = View.VISIBLE

                        viewBinding.innerRootView.setBackgroundColor(
                            ContextCompat.getColor(fullHolder.itemView.context, R.color.transparent)
                        )
                        viewBinding.rootGroup.setBackgroundColor(
                            ContextCompat.getColor(fullHolder.itemView.context, R.color.transparent)
                        )
                    } else {
                        viewBinding.tvXsMemory.visibility = View.VISIBLE
                        viewBinding.tvMemory.visibility = View.INVISIBLE

                        viewBinding.smallIcon.visibility = View.INVISIBLE
                        viewBinding.smallAppIcon.visibility = View.INVISIBLE
                        viewBinding.largeAppIcon.visibility = View.INVISIBLE

                        viewBinding.tvAppName.visibility = View.VISIBLE

                        viewBinding.xsAppIcon.visibility = View.VISIBLE
                        viewBinding.topShadedView.visibility = View.INVISIBLE

                        viewBinding.innerRootView.setBackgroundColor(
                            ContextCompat.getColor(fullHolder.itemView.context, R.color.transparent)
                        )
                        viewBinding.rootGroup.setBackgroundColor(
                            ContextCompat.getColor(fullHolder.itemView.context, R.color.light_grey)
                        )
                    }
                }
                // Both size labels get the same text, because the branch above decides which of
                // them is visible.
                viewBinding.tvAppName.text = item.title
                viewBinding.tvMemory.text = item.bytes.formatBytes()
                viewBinding.tvXsMemory.text = item.bytes.formatBytes()
                // smallIcon receives the file and holder here; its drawable and visibility are set
                // below according to the file type.
                viewBinding.smallIcon.setOnClickListener(
                    OpenFileClickListener(
                        context,
                        file,
                        fullHolder,
                        item
                    )
                )
                file.length()
                // Media is split again into images and videos, because each kind gets its own
                // overlay drawable and placeholder. Together the two suffix lists equal the media
                // list used above.
                val isImage = arrayOf(".jpg", ".png", ".gif", ".jpeg").any { extension ->
                    file.name.lowercase(Locale.ROOT).endsWith(extension)
                }
                if (isImage) {
                    viewBinding.smallIcon
                        .setImageDrawable(fullHolder.itemView.context.getDrawable(R.drawable.image_zoom_ic))
                    // Only unchecked tiles show smallIcon; checked tiles keep the INVISIBLE or
                    // GONE value set earlier.
                    if (!item.checked) {
                        viewBinding.smallIcon.visibility = View.VISIBLE
                    }
                    // The same file is loaded into both thumbnail views so the checked and
                    // unchecked layouts both have it. The 200x200 override decodes a small bitmap
                    // rather than the full image.
                    Glide.with(fullHolder.itemView.context)
                        .load(file.absolutePath)
                        .apply(RequestOptions().override(200, 200))
                        .placeholder(R.drawable.iv_image)
                        .error(R.drawable.iv_image)
                        .into(viewBinding.largeAppIcon)
                    Glide.with(fullHolder.itemView.context)
                        .load(file.absolutePath)
                        .apply(RequestOptions().override(200, 200))
                        .placeholder(R.drawable.iv_image)
                        .error(R.drawable.iv_image)
                        .into(viewBinding.smallAppIcon)
                } else {
                    val isVideo = arrayOf(
                        ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"
                    ).any { extension ->
                        file.name.lowercase(Locale.ROOT).endsWith(extension)
                    }
                    if (isVideo) {
                        viewBinding.smallIcon
                            .setImageDrawable(fullHolder.itemView.context.getDrawable(R.drawable.ic_video_small))
                        if (!item.checked) {
                            viewBinding.smallIcon.visibility = View.VISIBLE
                        }
                        Glide.with(fullHolder.itemView.context)
                            .load(file.absolutePath)
                            .apply(RequestOptions().override(200, 200))
                            .placeholder(R.drawable.iv_video)
                            .error(R.drawable.iv_video)
                            .into(viewBinding.largeAppIcon)
                        Glide.with(fullHolder.itemView.context)
                            .load(file.absolutePath)
                            .apply(RequestOptions().override(200, 200))
                            .placeholder(R.drawable.iv_video)
                            .error(R.drawable.iv_video)
                            .into(viewBinding.smallAppIcon)
                    } else {
                        // The document checks below compare file.name as is, without lowercasing,
                        // and the first matching suffix wins. So "REPORT.PDF" misses ".pdf" and
                        // ends on the unknown icon, and "slides.pptx" does not end with ".ppt"
                        // either.
                        val text = file.name
                        // Audio suffixes are matched case-insensitively, the same way as the media
                        // checks.
                        if (arrayOf(".mp3", ".ogg", ".wav", ".aac", ".flac").any { extension ->
                                file.name.lowercase(Locale.ROOT).endsWith(extension)
                            }
                        ) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.music).error(R.drawable.unknown).placeholder(R.drawable.unknown).into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".zip")) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.zip).error(R.drawable.unknown).placeholder(R.drawable.unknown).into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".rar")) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.rar).error(R.drawable.unknown).placeholder(R.drawable.unknown).into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".docx")) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.docx).error(R.drawable.unknown).placeholder(R.drawable.unknown).into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".xlsx")) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.xlsx).error(R.drawable.unknown).placeholder(R.drawable.unknown)
                                .into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".pdf")) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.pdf).error(R.drawable.unknown).placeholder(R.drawable.unknown)
                                .into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".ppt")) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.ppt).error(R.drawable.unknown).placeholder(R.drawable.unknown)
                                .into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".xml")) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.xml).error(R.drawable.unknown).placeholder(R.drawable.unknown)
                                .into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".svg")) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.svg).error(R.drawable.unknown).placeholder(R.drawable.unknown)
                                .into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".txt")) {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.text).error(R.drawable.unknown).placeholder(R.drawable.unknown)
                                .into(viewBinding.xsAppIcon)
                        } else if (text.endsWith(".apk")) {
                            // For APKs, a non-null thumbnail is tried first, with the apk drawable
                            // as the error fallback. Without a thumbnail, the apk drawable is
                            // loaded directly.
                            if (item.thumbnail != null) {
                                Glide.with(fullHolder.itemView.context)
                                    .load(item.thumbnail)
                                    .error(R.drawable.apk)
                                    .placeholder(R.drawable.unknown)
                                    .into(viewBinding.xsAppIcon)
                            } else {
                                Glide.with(fullHolder.itemView.context).load(R.drawable.apk).error(R.drawable.iv_apps).placeholder(R.drawable.unknown).into(viewBinding.xsAppIcon)
                            }
                        } else {
                            Glide.with(fullHolder.itemView.context).load(R.drawable.unknown).error(R.drawable.iv_apps).placeholder(R.drawable.unknown)
                                .into(viewBinding.xsAppIcon)
                        }
                    }
                }
                // Each listener gets mode flag 1 and the bind-time position. That position stays
                // current because setItems calls notifyDataSetChanged, which rebinds all rows.
                viewBinding.rootGroup.setOnClickListener(
                    ThumbnailClickListener(item, viewBinding, fullHolder, position, 1)
                )
                viewBinding.downloadCheckbox.setOnClickListener(
                    FileCheckClickListener(
                        item,
                        viewBinding,
                        fullHolder,
                        position,
                        1
                    )
                )
                // These buttons belong to the holder's dialog rather than the row view, and they
                // are rewired on each bind with the current Activity.
                fullHolder.cancelButton.setOnClickListener(
                    RowClickListener(context, fullHolder, 1)
                )
                fullHolder.backButton.setOnClickListener(ClickHandler(fullHolder, 2))
            }
        }
    }

    /**
     * Both modes count the same list.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> this.items.size
            else -> this.items.size
        }
    }
}
