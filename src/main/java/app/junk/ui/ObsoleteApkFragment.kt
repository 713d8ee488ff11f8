/*
 * Shows obsolete APK files in a four-column grid with checkboxes, a select-all box and a clean
 * button. On the first visible call after a new view is created, setMenuVisibility builds the
 * adapter over items, wires the buttons and launches ObsoleteApkIconsTask. That task fills each
 * thumbnail later and uses getSizeWithData to add a size line to each label. Checkbox changes
 * return through onItemUpdated, which syncs select-all and forwards each change to usageCallback.
 * Cancelling job in onDestroy ends the icon loading.
 */
package app.junk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.ItemCallback
import app.ads.cleanCallback
import app.ads.usageCallback
import app.binding.ObsoleteApkBinding
import app.model.ThumbnailItem
import app.ui.list.FileListAdapter
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

class ObsoleteApkFragment : Fragment(), ItemCallback {
    @JvmField
    var items = ArrayList<ThumbnailItem>()
    internal lateinit var packageViewAdapter: FileListAdapter
    private var initialized: Boolean = false
    private val job = Job()
    /**
     * Work launched here starts on the main thread unless another dispatcher is given, and it
     * stops when job is cancelled.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Select-all is synced before the change is reported: unchecking clears the box, and it is
     * checked once every item is checked.
     */
    override fun onItemUpdated(i: Int, file: ThumbnailItem?) {
        items[i].checked = file!!.checked
        if ((binding.selectAllCheckBox as SmoothCheckBox).isChecked && !file.checked) {
            (binding.selectAllCheckBox as SmoothCheckBox).setChecked(file.checked)
        } else {
            // True only if the loop passes every item and each is checked; an empty list leaves it
            // false.
            var bool = false
            for (j in items) {
                if (!j.checked) {
                    bool = false
                    break
                }
                if (j.checked) bool = true
            }
            if (bool) (binding.selectAllCheckBox as SmoothCheckBox).setChecked(true)
        }

        // Checking reports type 0 and unchecking reports type 1, with the item's byte count as the
        // first argument.
        if (file.checked) {
            reportSelection(0, file.bytes, items)
        } else {
            reportSelection(1, file.bytes, items)
        }
    }

    fun reportSelection(
        Type: Int, timestamp: Long,
        item: List<ThumbnailItem>
    ) {
        // The third argument is fixed at 3 for this screen.
        usageCallback?.let { it(timestamp, Type, 3, item) }
    }

    lateinit var binding: ObsoleteApkBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ObsoleteApkBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * Setup runs once per view, on the first call where the fragment is visible.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        if (menuVisible && !initialized) {
            // A non-empty list starts with the select-all box checked.
            if (items.size != 0) {
                (binding.selectAllCheckBox as SmoothCheckBox).setChecked(items.size != 0)
            }
            // The adapter must be set before the icon task starts, since publishProgress2 notifies
            // it.
            packageViewAdapter = FileListAdapter(items, this, 1)
            binding.recyclerView.layoutManager =
                StaggeredGridLayoutManager(4, RecyclerView.VERTICAL)
            binding.recyclerView.adapter = packageViewAdapter
            // Icon decoding runs on the IO dispatcher as a child of job, so onDestroy cancels it.
            uiScope.launch(Dispatchers.IO) {
                ObsoleteApkIconsTask(items, fragment = this@ObsoleteApkFragment)
            }

            binding.cleanButton.setOnClickListener {
                // With nothing checked only a toast is shown.
                if (items.none { it.checked }) {
                    Toast.makeText(
                        context,
                        getString(R.string.empty_select_apk_files_clean),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The callback, if set, receives 2, DEFAULT_MODE and the full list.
                    cleanCallback?.let { it1 ->
                        it1(
                            2,
                            DEFAULT_MODE,
                            items
                        )
                    }
                }
            }
            (binding.selectAllCheckBox as SmoothCheckBox).setOnClickListener {
                // A checked box turns every item off; otherwise every item is turned on.
                if ((binding.selectAllCheckBox as SmoothCheckBox).isChecked) {
                    packageViewAdapter.setSelectAll(false)
                } else {
                    packageViewAdapter.setSelectAll(true)
                }
            }
            // This is always true here; onDestroyView sets it back to false so a recreated view is
            // set up again.
            initialized = menuVisible
        }
        // A pager may call this before the view exists; there is no progress layout to hide yet.
        if (::binding.isInitialized) binding.progressLayout.visibility = View.GONE
        super.setMenuVisibility(menuVisible)
    }

    override fun onDestroyView() {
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
     * Scales bytes by decimal steps of 1000 and picks the largest unit that exceeds 1, formatted
     * with two decimals. Example: 1,500,000 gives kb 1500 and mb 1.5, so the result is "1.50 MB".
     * Exactly 1000 bytes gives kb 1.0, which is not above 1, so the result is "1000.00 Bytes".
     */
    fun getSizeWithData(lsize: Long): String {
        val size = lsize.toDouble()
        val kb = (size / 1000)
        val mb = (kb / 1000)
        val gb = (mb / 1000)
        val tb = (gb / 1000)
        val decimalFormat = DecimalFormat("0.00")
        val downSize = when {
            tb > 1 -> {
                "" + decimalFormat.format(tb) + " TB"
            }
            gb > 1 -> {
                "" + decimalFormat.format(gb) + " GB"
            }
            mb > 1 -> {
                "" + decimalFormat.format(mb) + " MB"
            }
            kb > 1 -> {
                "" + decimalFormat.format(kb) + " KB"
            }
            // Only zero gets the plain "0 Bytes"; other values from 1 to 1000 are formatted with
            // two decimals.
            lsize == 0L -> {
                "0 Bytes"
            }
            else -> {
                "" + decimalFormat.format(size) + " Bytes"
            }
        }
        // trimIndent drops the blank first and last lines and the shared indent. This leaves a
        // line break before the size, so text appended to a label starts on a new line.
        return "\n             \n               $downSize\n               ".trimIndent()
    }
    companion object {
        const val DEFAULT_MODE = 0
    }
}
