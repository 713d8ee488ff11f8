/*
 * Runs a three-column grid page over the items list and keeps each item's checked flag and the
 * select-all box in step. setMenuVisibility builds the FileAdapter over that same list on the
 * first visible call and starts LargeFilesIconLoader on an IO coroutine. onItemUpdated is the
 * ItemCallback entry point: it copies the incoming checked flag into items, reports it through
 * usageCallback with category 5, then settles select-all. onDestroyView clears listLoaded so a new
 * view is set up again, and onDestroy cancels the job behind icon loading.
 */
package app.junk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.ItemCallback
import app.ads.usageCallback
import app.binding.AppManagerBinding
import app.model.ThumbnailItem
import app.ui.clicks.ClickHandler
import app.ui.list.ActionClickListener
import app.ui.list.FileAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows items in a three-column grid. The adapter, icon loading and listeners are set up once, the
 * first time the menu becomes visible.
 */
class LargeFilesFragment : Fragment(), ItemCallback {
    // View binding and local state
    lateinit var binding: AppManagerBinding
    /**
     * Created only in setMenuVisibility; reading it before the page is first shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var packageViewAdapter: FileAdapter
    /**
     * True once setup has run for the current view, which stops a second adapter and loader from
     * being made.
     */
    var listLoaded = false

    // Data container
    @JvmField
    var items: ArrayList<ThumbnailItem> = ArrayList()

    // Coroutine state
    private val job: Job = Job()
    /**
     * The scope defaults to Main. Cancelling job also stops icon loading launched from it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    // Callback for item updates
    override fun onItemUpdated(position: Int, item: ThumbnailItem?) {
        // position must be a valid index into items, and item must be non-null.
        items[position].checked = item!!.checked

        // The event code is 0 for an item that became checked and 1 for one that was cleared; the
        // whole list goes with either.
        if (item.checked) {
            // Collect item bytes for reporting
            reportSelection(0, item.bytes, items)
        } else {
            reportSelection(1, item.bytes, items)
        }

        // If select-all is off, or the item was just checked, select-all turns on only when every
        // item is checked; an empty list leaves it unchanged. If select-all is on and the item was
        // unchecked, select-all is cleared.
        if (!binding.selectAllCheckBox.isChecked || item.checked) {
            // Example: with three checked items the loop ends true and the box is ticked; a single
            // unchecked item resets it to false and stops the loop.
            var shouldCheck = false
            // Check whether every item is checked
            for (obj in items) {
                if (!obj.checked) {
                    shouldCheck = false
                    break
                }
                shouldCheck = true
            }
            if (shouldCheck) {
                binding.selectAllCheckBox.isChecked = true
            }
            return
        }
        binding.selectAllCheckBox.isChecked = item.checked
    }

    // Reporting function
    fun reportSelection(isRemove: Int, timeStamp: Long, values: List<ThumbnailItem>) {
        // The value passed as timeStamp is the item's byte count from onItemUpdated. The order is
        // byte count, event code, the fixed category 5, then the list.
        usageCallback?.let {
            it(timeStamp, isRemove, 5, values)
        }
    }

    // Lifecycle methods
    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // a new view gets the list set up again
        listLoaded = false
    }

    override fun onDestroy() {
        // the icon loading ends with the fragment
        job.cancel()
        super.onDestroy()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        // Menu visibility serves as the first-shown signal. listLoaded keeps setup from repeating,
        // and binding must already be inflated.
        if (menuVisible && !listLoaded) {
            // Initialize adapter and layout manager
            packageViewAdapter = FileAdapter(items, this, requireActivity())

            // Three vertical columns; a staggered grid lets cells of different heights pack
            // without lining up rows.
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerView.layoutManager = staggeredGridLayoutManager
            binding.recyclerView.adapter = packageViewAdapter

            // The loader takes an array of lists, so items is wrapped as its only element.
            val values: Array<List<ThumbnailItem?>?> = arrayOf(items)
            // Launch coroutine to load icons in background
            coroutineScope.launch(Dispatchers.IO) {
                // this@LargeFilesFragment is needed because a bare this inside launch is the
                // coroutine scope.
                val loader = LargeFilesIconLoader(values, this@LargeFilesFragment)
                loader.load()
            }

            // Set up UI listeners
            binding.selectAllLayout.setOnClickListener(ClickHandler(this, 7))
            binding.selectAllCheckBox.setOnClickListener(ActionClickListener(this, 4))

            // menuVisible is always true here, so this marks setup as done.
            listLoaded = menuVisible
        }
        // super runs on every call, whether or not setup ran, so the base Fragment still records
        // visibility.
        super.setMenuVisibility(menuVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A recreated view replaces binding here; because onDestroyView has cleared listLoaded,
        // the next visible call attaches a new adapter to the new recycler view.
        binding = AppManagerBinding.inflate(inflater, container)
        return binding.root
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
