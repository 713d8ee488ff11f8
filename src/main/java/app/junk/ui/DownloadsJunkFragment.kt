/*
 * Shows downloaded files in a three-column grid with per-item checkboxes, a select-all box and a
 * clean button. The list is built lazily: the first time the fragment becomes visible with no list
 * yet set up for the current view, setMenuVisibility creates the adapter over items and wires the
 * buttons. It then launches DownloadApkIconsTask on uiScope, and that task fills thumbnails in
 * later. Checkbox changes from the adapter come back through onItemUpdated, which keeps the
 * select-all box in step and reports each change through usageCallback.
 */
package app.junk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.ItemCallback
import app.ads.cleanCallback
import app.ads.usageCallback
import app.binding.AppManagerBinding
import app.model.ThumbnailItem
import app.prefs.PreferenceStore
import app.ui.list.FileListAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

class DownloadsJunkFragment : Fragment(), ItemCallback {
    internal lateinit var packageViewAdapter: FileListAdapter
    private var initialized: Boolean = false
    /**
     * Parent job of uiScope, so cancelling it in onDestroy stops the icon task along with any
     * other coroutine started here.
     */
    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Checking an item reports type 0 and unchecking reports type 1. Unchecking any item clears
     * select-all, and select-all is checked again once every item is checked.
     */
    override fun onItemUpdated(position: Int, file: ThumbnailItem?) {
        items[position].checked = file!!.checked

        if (file.checked) {
            reportSelection(0, file.bytes, items)
        } else {
            reportSelection(1, file.bytes, items)
        }
        if ((binding.selectAllCheckBox as SmoothCheckBox).isChecked && !file.checked) {
            (binding.selectAllCheckBox as SmoothCheckBox).setChecked(file.checked)
        } else {
            // Ends true only when every item is checked; an empty list leaves it false, so
            // select-all is not set.
            var bool = false
            for (j in items) {
                if (!j.checked) {
                    bool = false
                    break
                } else {
                    bool = true
                }
            }
            if (bool) (binding.selectAllCheckBox as SmoothCheckBox).setChecked(true)

        }
    }

    /**
     * Passes the call-site value (file.bytes) first, then the type, a fixed 4 and the whole list.
     */
    fun reportSelection(
        type: Int, timestamp: Long,
        item: List<ThumbnailItem>
    ) {
        usageCallback?.let { it(timestamp, type, 4, item) }
    }
    /**
     * The same list object is shared with the adapter and the icon task, which address items by
     * index.
     */
    @JvmField
    var items = ArrayList<ThumbnailItem>()
    lateinit var binding: AppManagerBinding
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        binding = AppManagerBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onDestroyView() {
        // Records in preferences that this view was torn down.
        PreferenceStore.getInstance(requireContext()).putBoolean("isfragmentdestroyed", true)
        super.onDestroyView()
        // a new view gets the list set up again
        initialized = false
    }

    override fun onDestroy() {
        // the icon loading ends with the fragment
        job.cancel()
        super.onDestroy()
    }

    /**
     * The adapter is assigned before the icon task starts, because publishProgress2 calls
     * notifyItemChanged on it and would fail on an unset lateinit.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        if (menuVisible && !initialized) {
            packageViewAdapter = FileListAdapter(items, this, 0)
            binding.recyclerView.layoutManager =
                StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
            binding.recyclerView.adapter = packageViewAdapter
            // Icon decoding runs on the IO dispatcher, but it stays a child of job, so onDestroy
            // cancels it.
            uiScope.launch(Dispatchers.IO) {
                DownloadApkIconsTask(items, fragment = this@DownloadsJunkFragment)
            }
            binding.cleanButton.setOnClickListener {
                // With nothing checked the clean button only shows a toast.
                if (items.none { it.checked }) {
                    Toast.makeText(
                        context,
                        getString(R.string.empty_select_apk_files_clean),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    (binding.selectAllCheckBox as SmoothCheckBox).setChecked(false)
                    // Select-all is unchecked first, then the callback, if one is set, gets 0,
                    // DEFAULT_MODE and the full list.
                    cleanCallback?.let { it1ed ->
                        it1ed(
                            0,
                            DEFAULT_MODE,
                            items
                        )
                    }

                }
            }
            (binding.selectAllCheckBox as SmoothCheckBox).setOnClickListener {
                // Sets every item to the opposite of the box's isChecked value at click time; an
                // empty list is left alone.
                if (items.size > 0) {
                    packageViewAdapter.setSelectAll(
                        !(binding.selectAllCheckBox as SmoothCheckBox).isChecked
                    )
                }
            }


            // This is true whenever this block runs, so setup is skipped until onDestroyView
            // resets the flag.
            initialized = menuVisible
        }
        super.setMenuVisibility(menuVisible)
    }


    companion object {
        const val DEFAULT_MODE = 0
    }

}
