/*
 * Binds one of three row kinds into a RecyclerView, chosen once by the viewType field: file rows
 * with thumbnails and a full-view dialog, selectable rows with an icon, or installed-app rows. The
 * list and the callback are stored untyped and cast back per mode: ThumbnailItem with ItemCallback
 * for modes 0 and 1, and AppInfo with AppCallback for mode 2. onCreateViewHolder gives each holder
 * the list and callback current at that moment. onBindViewHolder fills the views and reattaches
 * click listeners with the bound position on every bind. setItems and setSelectAll change data and
 * then redraw every row through notifyDataSetChanged.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.text.DecimalFormat
import java.util.Locale

import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

import app.ads.AppCallback
import app.ads.ItemCallback
import app.ads.formatBytes
import app.ads.hasUsageStatsAccess
import app.binding.AppRowItemBinding
import app.binding.DownloadJunkItemBinding
import app.model.ThumbnailItem
import app.ui.clicks.ClickHandler

class FileListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Selects the list shown: 0 file thumbnails, 1 selectable items, 2 installed apps.
    @JvmField
    val viewType: Int
    /**
     * Holds ThumbnailItem entries in modes 0 and 1 and AppInfo entries in mode 2. The reference is
     * stored as given, not copied, so changes made through the caller's list appear after the next
     * redraw.
     */
    @JvmField
    var items: List<Any?>
    /**
     * Holds an ItemCallback in modes 0 and 1 or an AppCallback in mode 2. Every use casts it back,
     * so the stored type must match viewType.
     */
    @JvmField
    var checkboxUpdater: Any?

    constructor(items: List<ThumbnailItem>, checkboxUpdater: ItemCallback, viewType: Int) : super() {
        // Used for modes 0 and 1, and both branches store the same two fields. viewType should be
        // 0 or 1 here: any other value takes the app-row branch in onCreateViewHolder, which casts
        // the callback to AppCallback.
        this.viewType = viewType
        if (viewType == 1) {
            this.items = items
            this.checkboxUpdater = checkboxUpdater
        } else {
            this.checkboxUpdater = checkboxUpdater
            this.items = items
        }
    }

    /**
     * Builds the installed-app mode with viewType fixed at 2. onCreateViewHolder casts the
     * callback to a non-null AppCallback, so it has to be non-null before the first row is
     * created, even though the parameter type allows null.
     */
    constructor(
        appItems: List<AppInfo>,
        callback: AppCallback?
    ) {
        viewType = 2
        checkboxUpdater = callback
        items = ArrayList<Any>()
        items = appItems
    }

    /**
     * Every mode reports the size of the current items list, so the count follows whatever
     * setItems last stored.
     */
    override fun getItemCount(): Int {
        if (viewType == 0) {
            return items!!.size
        } else if (viewType == 1) {
            return items!!.size
        }
        return items!!.size
    }

    /** Selects or clears every file row, reporting each change through the row callback. */
    fun setSelectAll(selected: Boolean) {
        // Rows already in the wanted state and entries that are not ThumbnailItem are skipped, and
        // the callback is only called when it is an ItemCallback. Example: three rows, two already
        // selected, and selected = true give one onItemUpdated call, at index of the third row.
        items.forEachIndexed { position, item ->
            if (item is ThumbnailItem && item.checked != selected) {
                item.checked = selected
                (checkboxUpdater as? ItemCallback)?.onItemUpdated(position, item)
            }
        }
        // A single full redraw after the loop, since none of the per-item changes are reported to
        // RecyclerView one by one.
        notifyDataSetChanged()
    }

    /**
     * Both modes store the new list and redraw every row. Holders that already exist keep the list
     * they were given in onCreateViewHolder, because only the adapter's field is replaced.
     */
    fun setItems(newItems: List<Any?>) {
        if (viewType == 0) {
            items = newItems
            notifyDataSetChanged()
        } else {
            items = newItems
            notifyDataSetChanged()
        }
    }

    /**
     * Branches on the adapter's viewType field, not on the parameter of the same name.
     * getItemViewType is not overridden here, so every row of one adapter gets the same holder
     * kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (this.viewType == 0) {
            val downloadJunkItemBinding: DownloadJunkItemBinding = DownloadJunkItemBinding.inflate(LayoutInflater.from(parent.context), parent as ViewGroup?)
            // The list cast is unchecked. A wrong element type only fails later, when
            // onBindViewHolder casts the entry at a position.
            FileViewHolder(downloadJunkItemBinding, items as List<ThumbnailItem>, checkboxUpdater as ItemCallback)
        } else if (this.viewType == 1) {
            val binding: AppRowItemBinding = AppRowItemBinding.inflate(
                LayoutInflater.from(parent.context), parent)
            // Selectable rows reuse the app-row layout but get a SelectableViewHolder with the
            // item list and ItemCallback.
            SelectableViewHolder(binding, items as List<ThumbnailItem>, checkboxUpdater as ItemCallback)
        } else {
            val binding: AppRowItemBinding = AppRowItemBinding.inflate(
                LayoutInflater.from(parent.context), parent

            )

            // Same row layout as mode 1 with an AppInfoViewHolder. The cast to AppCallback throws
            // if the stored callback is null or of another type.
            AppInfoViewHolder(binding, checkboxUpdater as AppCallback, items as List<AppInfo>)
        }
    }

    /**
     * Reads the entry at position from the adapter's current items and casts it to the type of the
     * mode. A null entry makes the following !! throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Width and height in pixels passed to Glide's override, so thumbnails are decoded at 200
        // by 200 and not at the file's full size.
        val mediumSize = 200
        when (viewType) {
            0 -> {
                val fileHolder = holder as FileViewHolder
                // Fails with a cast error if this adapter in mode 0 was given anything but
                // ThumbnailItem entries.
                val item = items!!.get(position) as ThumbnailItem?

                fileHolder.checkboxUpdater = fileHolder.checkboxUpdater

                val binding = fileHolder.binding
                // A null path gives a null file. The checkbox and texts still bind, but every
                // layout and icon step guarded by file != null is skipped, so those views keep
                // what the previous bind of this recycled holder left.
                val file = item!!.path?.let { File(it) }
                // item.checked acts as the selection flag. It sets the checkbox, hides the size
                // label, preview icon and shade, and gives the frame grey_200. Unselected rows use
                // transparent or light_grey instead.
                if (item.checked) {
                    (binding.downloadCheckbox as SmoothCheckBox).isChecked = true
                    // Selected rows hide the preview icon, the large size label and the shade
                    // whatever the file type.
                    binding.smallIcon.visibility = View.INVISIBLE
                    binding.tvMemory.visibility = View.INVISIBLE
                    binding.topShadedView.visibility = View.INVISIBLE
                    if (file != null) {
                        // The name is lower-cased with Locale.ROOT before the suffix test, so
                        // "Clip.MP4" matches .mp4. Audio and document files are not in this list
                        // and take the compact layout.
                        val mediaExtensions = arrayOf(
                            ".jpg",
                            ".png",
                            ".gif",
                            ".jpeg",
                            ".flv",
                            ".avi",
                            ".mov",
                            ".mp4",
                            ".mpg",
                            ".wmv",
                            ".3gp",
                            ".asf",
                            ".mkv"
                        )
                        var isMediaFile = false
                        for (extension in mediaExtensions) {
                            if (
                                file.name.lowercase(Locale.ROOT).endsWith(extension)
                            ) {
                                isMediaFile = true
                                break
                            }
                        }
                        // Selected media file: only smallAppIcon stays visible, and the title and
                        // both size labels are hidden.
                        if (isMediaFile) {
                            binding.tvXsMemory.visibility = View.INVISIBLE
                            binding.smallAppIcon.visibility = View.VISIBLE
                            binding.largeAppIcon.visibility = View.INVISIBLE
                            binding.xsAppIcon.visibility = View.INVISIBLE
                            binding.tvAppName.visibility = View.INVISIBLE
                            binding.innerRootView.setBackgroundColor(
                                fileHolder.itemView.context.resources.getColor(
                                    R.color.transparent
                                )
                            )
                            (binding.rootGroup as FrameLayout).setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileHolder.itemView.context, R.color.grey_200))
                        } else {
                            // Selected non-media file: compact layout with xsAppIcon, the title
                            // and tvXsMemory. Here smallIcon is set to GONE rather than INVISIBLE.
                            binding.tvXsMemory.visibility = View.VISIBLE
                            binding.smallIcon.visibility = View.GONE
                            binding.smallAppIcon.visibility = View.INVISIBLE
                            binding.largeAppIcon.visibility = View.INVISIBLE
                            binding.xsAppIcon.visibility = View.VISIBLE
                            binding.tvAppName.visibility = View.VISIBLE
                            binding.innerRootView.setBackgroundColor(
                                fileHolder.itemView.context.resources.getColor(
                                    R.color.transparent
                                )
                            )
                            (binding.rootGroup as FrameLayout).setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileHolder.itemView.context, R.color.grey_200))
                        }
                    }
                } else {
                    (binding.downloadCheckbox as SmoothCheckBox).isChecked = false
                    if (file != null) {
                        val mediaExtensions = arrayOf(
                            ".jpg",
                            ".png",
                            ".gif",
                            ".jpeg",
                            ".flv",
                            ".avi",
                            ".mov",
                            ".mp4",
                            ".mpg",
                            ".wmv",
                            ".3gp",
                            ".asf",
                            ".mkv"
                        )
                        var isMediaFile = false
                        for (extension in mediaExtensions) {
                            if (
                                file.name.lowercase(Locale.ROOT).endsWith(extension)
                            ) {
                                isMediaFile = true
                                break
                            }
                        }
                        // Unselected media file: the large thumbnail with the preview icon, the
                        // large size label and the shade on top, and the title hidden.
                        if (isMediaFile) {
                            binding.tvMemory.visibility = View.VISIBLE
                            binding.tvXsMemory.visibility = View.INVISIBLE
                            binding.smallIcon.visibility = View.VISIBLE
                            binding.smallAppIcon.visibility = View.INVISIBLE
                            binding.largeAppIcon.visibility = View.VISIBLE
                            binding.xsAppIcon.visibility = View.INVISIBLE
                            binding.tvAppName.visibility = View.INVISIBLE
                            binding.topShadedView.visibility = View.VISIBLE
                            binding.innerRootView.setBackgroundColor(
                                fileHolder.itemView.context.resources.getColor(
                                    R.color.transparent
                                )
                            )
                            (binding.rootGroup as FrameLayout).setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileHolder.itemView.context, R.color.transparent))
                        } else {
                            // Unselected non-media file: compact layout with xsAppIcon, the title
                            // and the small size label, and every thumbnail view hidden.
                            binding.tvXsMemory.visibility = View.VISIBLE
                            binding.tvMemory.visibility = View.INVISIBLE
                            binding.smallIcon.visibility = View.INVISIBLE
                            binding.smallAppIcon.visibility = View.INVISIBLE
                            binding.largeAppIcon.visibility = View.INVISIBLE
                            binding.xsAppIcon.visibility = View.VISIBLE
                            binding.tvAppName.visibility = View.VISIBLE
                            binding.topShadedView.visibility = View.INVISIBLE
                            binding.innerRootView.setBackgroundColor(
                                fileHolder.itemView.context.resources.getColor(
                                    R.color.transparent
                                )
                            )
                            (binding.rootGroup as FrameLayout).setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileHolder.itemView.context, R.color.light_grey))
                        }
                    }
                }
                // Both size labels get the same text from item.bytes. Which of the two is
                // visible was settled by the media check above.
                binding.tvAppName.text = item.title
                (binding.tvMemory as TextView).text = item.bytes.formatBytes()
                binding.tvXsMemory.text = item.bytes.formatBytes()
                // FilePreviewClickListener is attached on every file row, including rows whose
                // file is null or is neither image nor video. smallIcon is only shown again below
                // for images and videos.
                binding.smallIcon.setOnClickListener(FilePreviewClickListener(file, fileHolder, item))
                val size = file?.length()
                if (file != null) {
                    // A narrower test than the media list above. Images and videos get a Glide
                    // thumbnail loaded from the file path, and every other file gets a fixed
                    // drawable in xsAppIcon.
                    val imageExtensions = arrayOf(".jpg", ".png", ".gif", ".jpeg")
                    var isImage = false
                    for (extension in imageExtensions) {
                        if (
                            file.name.lowercase(Locale.ROOT).endsWith(extension)
                        ) {
                            isImage = true
                            break
                        }
                    }
                    if (isImage) {
                        binding.smallIcon.setImageDrawable(fileHolder.itemView.context.getDrawable(R.drawable.image_zoom_ic))
                        // Only unselected rows show the preview icon again; selected rows keep it
                        // hidden as set above. The zoom drawable marks the preview icon of an
                        // image.
                        if (item.checked == false) {
                            binding.smallIcon.visibility = View.VISIBLE
                        }
                        // The same image goes into both icon views, so whichever layout the checked
                        // check picked above has its thumbnail.
                        file?.let {
                            com.bumptech.glide.Glide.with(fileHolder.itemView.context)
                                .load(it.absolutePath)
                                .apply(
                                    com.bumptech.glide.request.RequestOptions().override(mediumSize, mediumSize)
                                )
                                .placeholder(R.drawable.iv_image)
                                .error(R.drawable.iv_image)
                                .into(binding.largeAppIcon)
                        }
                        file?.let {
                            com.bumptech.glide.Glide.with(fileHolder.itemView.context)
                                .load(it.absolutePath)
                                .apply(
                                    com.bumptech.glide.request.RequestOptions().override(mediumSize, mediumSize)
                                )
                                .placeholder(R.drawable.iv_image)
                                .error(R.drawable.iv_image)
                                .into(binding.smallAppIcon)
                        }
                    } else {
                        val videoExt = arrayOf(
                            ".flv",
                            ".avi",
                            ".mov",
                            ".mp4",
                            ".mpg",
                            ".wmv",
                            ".3gp",
                            ".asf",
                            ".mkv"
                        )
                        var isVideo = false
                        for (eXt in videoExt) {
                            if (
                                file.name.lowercase(Locale.ROOT).endsWith(eXt)
                            ) {
                                isVideo = true
                                break
                            }
                        }
                        if (isVideo) {
                            // Videos use the video drawable as the preview icon and iv_video as
                            // placeholder and error image in both thumbnail views.
                            binding.smallIcon.setImageDrawable(fileHolder.itemView.context.getDrawable(R.drawable.ic_video_small))
                            if (item.checked == false) {
                                binding.smallIcon.visibility = View.VISIBLE
                            }
                            file?.let {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context)
                                    .load(it.absolutePath)
                                    .apply(
                                        com.bumptech.glide.request.RequestOptions().override(mediumSize, mediumSize)
                                    )
                                    .placeholder(R.drawable.iv_video)
                                    .error(R.drawable.iv_video)
                                    .into(binding.largeAppIcon)
                            }
                            file?.let {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context)
                                    .load(it.absolutePath)
                                    .apply(
                                        com.bumptech.glide.request.RequestOptions().override(mediumSize, mediumSize)
                                    )
                                    .placeholder(R.drawable.iv_video)
                                    .error(R.drawable.iv_video)
                                    .into(binding.smallAppIcon)
                            }
                        } else {
                            // Neither image nor video means the compact layout, so a fixed type
                            // drawable goes into xsAppIcon. Audio is tested first, then each
                            // suffix in turn, and the first match wins: "report.pdf" gets the pdf
                            // drawable.
                            val audioExt = arrayOf(".mp3", ".ogg", ".wav", ".aac", ".flac")
                            var isAudio = false
                            for (eXt in audioExt) {
                                if (
                                    file.name.lowercase(Locale.ROOT).endsWith(eXt)
                                ) {
                                    isAudio = true
                                    break
                                }
                            }
                            if (isAudio) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.music).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".zip")) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.zip).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".rar")) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.rar).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".docx")) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.docx).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".xlsx")) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.xlsx).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".pdf")) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.pdf).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".ppt")) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.ppt).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".xml")) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.xml).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".svg")) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.svg).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".txt")) {
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.text).error(R.drawable.unknown)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            } else if (file.name.lowercase(Locale.ROOT).endsWith(".apk")) {
                                // An .apk row shows item.thumbnail when one is set and falls back
                                // to the apk drawable if that load fails. Without a thumbnail it
                                // loads the apk drawable directly.
                                if (item.thumbnail != null) {
                                    com.bumptech.glide.Glide.with(fileHolder.itemView.context)
                                        .load(item.thumbnail)
                                        .placeholder(R.drawable.unknown)
                                        .error(R.drawable.apk)
                                        .into(binding.xsAppIcon as ImageView)
                                } else {
                                    com.bumptech.glide.Glide.with(fileHolder.itemView.context)
                                        .load(R.drawable.apk)
                                        .error(R.drawable.iv_apps)
                                        .placeholder(R.drawable.unknown)
                                        .into(binding.xsAppIcon as ImageView)
                                }
                            } else {
                                // Any other suffix, or no suffix at all, gets the unknown
                                // drawable, with iv_apps if even that load fails.
                                com.bumptech.glide.Glide.with(fileHolder.itemView.context).load(R.drawable.unknown).error(R.drawable.iv_apps)
                                    .placeholder(R.drawable.unknown)
                                    .into(binding.xsAppIcon as ImageView)
                            }
                        }
                    }
                }

                // Listeners are rebuilt on every bind, so they capture the item, binding and
                // position of the current bind. A recycled holder never keeps the listener of its
                // earlier row.
                binding.rootGroup.setOnClickListener(
                    ThumbnailClickListener(
                        item,
                        binding,
                        fileHolder,
                        position,
                        0
                    )
                )
                binding.downloadCheckbox.setOnClickListener(
                    FileCheckClickListener(
                        item,
                        binding,
                        fileHolder,
                        position,
                        0
                    )
                )
                // Both buttons belong to the holder's full-view dialog, not to the row. They are
                // wired again on each bind along with the row listeners.
                fileHolder.cancelButton.setOnClickListener(ActionClickListener(fileHolder, 0))
                fileHolder.backButton.setOnClickListener(ClickHandler(fileHolder, 1))
            }
            1 -> {
                items!!.size
                val selectableHolder = holder as SelectableViewHolder
                // Selectable rows: checkbox state from item.checked, icon from item.thumbnail when
                // present, then the title and the formatted size.
                val item = items!!.get(position) as ThumbnailItem?
                val binding = selectableHolder.binding
                binding.checkBox.isChecked = item!!.checked
                // Without a thumbnail the apk drawable is shown, and iv_apps covers the loading
                // and failure cases.
                if (item.thumbnail != null) {
                    com.bumptech.glide.Glide.with(selectableHolder.itemView.context)
                        .load(item.thumbnail)
                        .error(R.drawable.apk)
                        .placeholder(R.drawable.iv_apps)
                        .into(binding.appIcon)
                } else {
                    com.bumptech.glide.Glide.with(selectableHolder.itemView.context)
                        .load(R.drawable.apk)
                        .error(R.drawable.iv_apps)
                        .placeholder(
                            R.drawable.iv_apps
                        ).into(binding.appIcon)
                }
                binding.appName.text = item.title
                binding.memory.text = item.bytes.formatBytes()
                // The checkbox and the whole row get separate listeners, both built from the same
                // item and holder.
                binding.checkBox.setOnClickListener(
                    FileCheckClickListener(
                        item,
                        binding,
                        selectableHolder,
                        position,
                        2
                    )
                )
                binding.root.setOnClickListener(RowClickListener(item, selectableHolder, 2))
            }
            else -> {
                items!!.size
                val appHolder = holder as AppInfoViewHolder
                // App rows: name, icon and checked state come straight from AppInfo, and the
                // stored drawable is set without a Glide load.
                val item = items!!.get(position) as AppInfo?
                appHolder.appName.text = item!!.appName
                appHolder.appIcon.setImageDrawable(item.appIcon)
                appHolder.checkBox.setChecked(item.isChecked)
                // The size line shows only when pkgSize is positive and hasUsageStatsAccess
                // returns true for the row's context. Otherwise it is set to GONE and takes no
                // space.
                if (item.pkgSize > 0L) {
                    val hasUsageStatsAccess: Boolean =
                        hasUsageStatsAccess(appHolder.itemView.context)
                    if (hasUsageStatsAccess) {
                        appHolder.memory.visibility = View.VISIBLE
                        // Each unit is the one before divided by 1024, and the first value, from
                        // TB down, that is strictly greater than 1.0 is used. Example: 1,572,864
                        // bytes give kb 1536, mb 1.5 and gb under 1, so the text is built from
                        // "1.5" and " MB". Exactly 1024 bytes give kb = 1.0, which is not greater,
                        // so the row shows "1024.0" with " Bytes".
                        val size = item.pkgSize.toDouble()
                        val kb = size / 1024.0
                        val mb = kb / 1024.0
                        val gb = mb / 1024.0
                        val tb = gb / 1024.0
                        // "0.0" always keeps one decimal place, so 1536 prints as "1536.0", and
                        // rounding uses DecimalFormat's default half-even mode.
                        val decimalFormat = DecimalFormat("0.0")
                        var memorySize: String
                        var memoryUnit: String
                        if (tb > 1.0) {
                            memorySize = decimalFormat.format(tb)
                            memoryUnit = " TB"
                        } else if (gb > 1.0) {
                            memorySize = decimalFormat.format(gb)
                            memoryUnit = " GB"
                        } else if (mb > 1.0) {
                            memorySize = decimalFormat.format(mb)
                            memoryUnit = " MB"
                        } else if (kb > 1.0) {
                            memorySize = decimalFormat.format(kb)
                            memoryUnit = " KB"
                        } else {
                            memorySize = decimalFormat.format(size)
                            memoryUnit = " Bytes"
                        }
                        appHolder.memory.text = "$memorySize $memoryUnit"
                    } else {
                        appHolder.memory.visibility = View.GONE
                    }
                } else {
                    appHolder.memory.visibility = View.GONE
                }
                // Tapping the row and tapping the checkbox use different listener classes. The row
                // listener also gets the bound position.
                appHolder.rootLayout.setOnClickListener(ToggleClickListener(item, appHolder, position, 1))
                appHolder.checkBox.setOnClickListener(
                    AppCheckClickListener(
                        item,
                        appHolder,
                        position
                    )
                )
            }
        }
    }

}
