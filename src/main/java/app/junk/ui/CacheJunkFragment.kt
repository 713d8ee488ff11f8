/*
 * Shows the items list in a grid and reports selection changes through the shared usageCallback.
 * onCreateView inflates the tab and shows the cache info row only on Android 11 or later when
 * usage access is granted. It then puts a FileAdapter over items in a four-column staggered grid
 * and starts CacheIconLoadCoroutine on the IO dispatcher. When an item is toggled, onItemUpdated
 * copies the check into items, reports the item's bytes and keeps the select-all box in step.
 */
package app.junk.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.ItemCallback
import app.ads.hasUsageAccessPermission
import app.ads.usageCallback
import app.binding.ObsoleteApkBinding
import app.model.ThumbnailItem
import app.ui.clicks.ClickHandler
import app.ui.list.ActionClickListener
import app.ui.list.FileAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jallavan.androidmaster.cleanupspace.phone.booster.R

internal class CacheJunkFragment : Fragment(), ItemCallback {
    /**
     * item must be non-null, since the !! throws otherwise, and position must be a valid index
     * into items. A newly checked item sends selection 0 with its bytes, and an unchecked one
     * sends 1.
     */
    override fun onItemUpdated(position: Int, item: ThumbnailItem?) {
        val cvItem = items[position]
        cvItem.checked = item!!.checked
        if (item.checked) {
            notifySelection(ZERO_VALUE, item.bytes, items)
        } else {
            notifySelection(1, item.bytes, items)
        }
        // If select-all is off, or the item was just checked, select-all turns on only once every
        // item is checked; for example, checking the last unchecked item of three turns it on.
        // Otherwise select-all is on and the item was unchecked, so select-all is cleared.
        if (!binding.selectAllCheckBox.isChecked || item.checked) {
            // Starting from isNotEmpty means an empty list never counts as all checked.
            var isAllCaches = items.isNotEmpty()
            for (cv in items) {
                if (!cv.checked) {
                    isAllCaches = false
                    break
                }
            }
            if (isAllCaches) binding.selectAllCheckBox.setChecked(true)
        } else {
            binding.selectAllCheckBox.setChecked(item.checked)
        }
    }

    companion object {
        val ZERO_VALUE = 0
    }

    fun notifySelection(selection: Int, bytes: Long, cvs: List<ThumbnailItem>) {
        // The third argument is always 0, and the whole list goes along with the bytes. The safe
        // call makes this do nothing while usageCallback is null.
        usageCallback?.invoke(bytes, selection, 0, cvs)
    }

    lateinit var binding: ObsoleteApkBinding
    lateinit var adapter: FileAdapter
    val ioScope = Job()
    /**
     * Coroutines launched from uiScope are children of ioScope, so cancelling ioScope stops them.
     */
    val uiScope = CoroutineScope(Dispatchers.Main + ioScope)
    @JvmField
    var items: ArrayList<ThumbnailItem> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ObsoleteApkBinding.inflate(inflater, container)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val hasUsageAccess = hasUsageAccessPermission(requireContext())
            if (hasUsageAccess) {
                binding.cacheInfoLayout.visibility = View.VISIBLE
                binding.cacheInfoText.setText(getString(R.string.textForCache11))
            } else binding.cacheInfoLayout.setVisibility(View.GONE)
        } else binding.cacheInfoLayout.setVisibility(View.GONE)

        // A list that is already filled starts with select-all checked, and an empty list leaves
        // the box as the layout sets it.
        if (items.size != 0) binding.selectAllCheckBox.setChecked(items.size != 0)

        adapter = FileAdapter(this, items, this)
        val layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // This overrides uiScope's Main dispatcher so the load runs on Dispatchers.IO, and items
        // is passed wrapped in a one-element array.
        uiScope.launch(Dispatchers.IO) { CacheIconLoadCoroutine(arrayOf(items), this@CacheJunkFragment).run() }

        // ClickHandler and ActionClickListener each get this fragment and an action code: 4 for
        // the clean button and 2 for the select-all box.
        binding.cleanButton.setOnClickListener(ClickHandler(this, 4))
        binding.selectAllCheckBox.setOnClickListener(ActionClickListener(this, 2))
        return binding.root
    }

    override fun setMenuVisibility(visible: Boolean) {
        // Repeats the usage access check from onCreateView each time menu visibility is set, so
        // the info row follows a permission granted after the view was built.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val hasUsageAccess = hasUsageAccessPermission(requireContext())
            if (hasUsageAccess) {
                binding.cacheInfoLayout.visibility = View.VISIBLE
                binding.cacheInfoText.setText(getString(R.string.textForCache11))
            } else binding.cacheInfoLayout.setVisibility(View.GONE)
        } else binding.cacheInfoLayout.setVisibility(View.GONE)
        super.setMenuVisibility(visible)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }
}
