/*
 * Lists residual junk entries in a RecyclerView, one row per ThumbnailItem in mList. Each row
 * shows a folder icon, a formatted size and a non-interactive checkbox that mirrors item.checked.
 * The constructor's viewType picks both the holder class built in onCreateViewHolder and the bind
 * branch. That branch gives the row a ThumbnailClickListener tagged 2 or 3, carrying the item,
 * binding, holder and position. submitList swaps in a whole new list and rebinds everything, so
 * the positions captured by those listeners follow the new list.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.ItemCallback
import app.binding.ResidualJunkItemBinding
import app.model.ThumbnailItem
import app.ads.formatBytes
import com.bumptech.glide.Glide
import jallavan.androidmaster.cleanupspace.phone.booster.R

/**
 * Every row uses the one layout chosen by the constructor's viewType. getItemViewType is not
 * overridden, so RecyclerView's own view type is always the same.
 */
class ResidualJunkAdapter(
    var mList: List<ThumbnailItem>,
    private var updateCheckbox: ItemCallback,
    private val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val data = mutableListOf<ThumbnailItem>()
    override fun getItemCount(): Int {
        // Counts mList, not data, so only the list given to the constructor or to submitList
        // decides how many rows appear.
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // This branches on the adapter-wide viewType, so the holder class here always matches the
        // one onCreateViewHolder built for the same value.
        when (viewType) {
            ResidualJunkViewHolder.VIEW_TYPE -> {
                val totalCount = itemCount

                // pos indexes mList directly, so mList must not change without a notify call, or
                // pos can run past its end.
                val item = mList[pos]
                val binding = (holder as ResidualJunkViewHolder).binding

                // The checkbox only displays state. Taps are handled by the row layout's listener
                // instead.
                binding.cbResidual.isClickable = false
                // The checked flag drives both the check mark and the background. Both are set in
                // each branch because recycled holders keep the previous row's state.
                if (item.checked) {
                    // The grey_200 background marks selected rows and light_grey marks unselected
                    // ones, the same colours FileCheckClickListener uses for a selected or a
                    // deselected non-media download row.
                    binding.cbResidual.isChecked = true
                    binding.rootView.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.grey_200))

                } else {
                    binding.rootView.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.light_grey))
                    binding.cbResidual.isChecked = false
                }
                // Only this layout variant writes the title. A null title is shown as an empty
                // text.
                binding.tvAppName.text = item.title
                // The size in bytes, formatted.
                binding.tvMemory.text = item.bytes.formatBytes()
                // Always loads the same bundled folder drawable, whatever the item. The unknown
                // drawable appears only while that load is pending or if it fails. Glide ties the
                // request to this context's lifecycle.
                Glide.with(holder.itemView.context)
                    .load(R.drawable.ic_folder_ic)
                    .placeholder(R.drawable.unknown)
                    .error(R.drawable.unknown)
                    .into(binding.appIcon)

                // The last argument differs between the two branches: 2 here, 3 in the other.
                binding.rootView.setOnClickListener(
                    ThumbnailClickListener(
                        item, binding, holder, pos, 2
                    )
                )
            }

            else -> {
                // Reached whenever the constructor's viewType is not 0, so the holder here is
                // always a ResidualJunkRowViewHolder.
                val item = mList[pos]
                val binding = (holder as ResidualJunkRowViewHolder).binding

                // Recycled holders keep the previous row's checkbox and background, so both are
                // rewritten on every bind in this branch too.
                binding.cbResidual.isClickable = false
                if (item.checked) {
                    binding.cbResidual.isChecked = true
                    binding.rootView.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.grey_200))
                } else {
                    binding.cbResidual.isChecked = false
                    binding.rootView.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.light_grey))
                }
                // This variant does not set tvAppName.
                binding.tvMemory.text = item.bytes.formatBytes()
                Glide.with(holder.itemView.context)
                    .load(R.drawable.ic_folder_ic)
                    .placeholder(R.drawable.unknown)
                    .error(R.drawable.unknown)
                    .into(binding.appIcon)

                // Tag 3 lets ThumbnailClickListener tell this row holder apart from the tag 2 rows
                // above.
                binding.rootView.setOnClickListener(
                    ThumbnailClickListener(
                        item, binding, holder, pos, 3
                    )
                )
            }
        }

    }

    /**
     * The viewType parameter is ignored. The holder class follows this.viewType so it matches the
     * cast in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =when(this.viewType){
        ResidualJunkViewHolder.VIEW_TYPE -> {
            // Both branches inflate the same ResidualJunkItemBinding layout. Only the holder class
            // wrapped around it differs.
            val binding = ResidualJunkItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            // The holder receives the mList and callback current at creation time.
            ResidualJunkViewHolder(binding, mList, updateCheckbox)
        }
        else -> {
            val binding = ResidualJunkItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            ResidualJunkRowViewHolder(binding, mList, updateCheckbox)
        }
    }

    /**
     * Redraws every row. Holders that already exist keep the list they were created with.
     */
    fun submitList(items: List<ThumbnailItem>) {
        // notifyDataSetChanged rebinds every visible row, so each row's checkbox, colours and
        // click listener are rebuilt from the new list.
        this.mList = items
        notifyDataSetChanged()
    }

}
