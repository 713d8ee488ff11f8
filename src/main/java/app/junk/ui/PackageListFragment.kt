/*
 * Shows a three-column staggered grid of package items and keeps a select-all checkbox in step
 * with each item's checked flag. The view is bound by hand in onCreateView. The adapter and click
 * listeners are attached only the first time the fragment is reported visible, guarded by
 * isInitialized, which onDestroyView resets so a new view gets wired again. The fragment is passed
 * to ResidualJunkAdapter as its ItemCallback. Toggles reach onItemUpdated, which updates
 * packageList and forwards the item's byte count to usageCallback with category 2.
 */
package app.junk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.PowerfulJunkBinding
import app.ads.usageCallback
import app.ads.ItemCallback
import app.ui.clicks.ClickHandler
import app.ui.list.ActionClickListener
import app.ui.list.ResidualJunkAdapter
import app.model.ThumbnailItem
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RegularFont
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

/**
 * Grid of package thumbnails. Its powerfulRadioButton mirrors the items' checked state, and changes
 * are reported through usageCallback.
 */
class PackageListFragment : Fragment(), ItemCallback {
    /**
     * The same list object is handed to the adapter, so changes to its entries are visible to
     * both.
     */
    @JvmField
    var packageList = arrayListOf<ThumbnailItem>()

    /**
     * item must be non-null. Its checked flag is copied onto the entry at index, with action 0 sent
     * when it becomes checked and 1 when it does not.
     */
    override fun onItemUpdated(index: Int, item: ThumbnailItem?) {
        // The entry stored in packageList is updated, not the passed item, which may be a
        // different object.
        packageList[index].apply {
            checked = item!!.checked
            if (checked) {
                notifyPackageSelection(0, item.bytes, packageList)
            } else {
                notifyPackageSelection(1, item.bytes, packageList)
            }
        }
        // Unchecking any item while select-all is on clears the box. Otherwise the box is set only
        // when the list is non-empty and every non-null entry is checked, e.g. three of three
        // checked; this branch never clears it.
        if (binding.powerfulRadioButton.isChecked && !item!!.checked) {
            binding.powerfulRadioButton.isChecked = item.checked
        } else {
            val allSelected = packageList.filterNotNull().all { it.checked }
            if (packageList.isNotEmpty() && allSelected) {
                binding.powerfulRadioButton.isChecked = true
            }
        }

    }

    /**
     * The call does nothing and returns null while usageCallback is null.
     */
    fun notifyPackageSelection(
        action: Int,
        bytes: Long,
        list: List<ThumbnailItem?>
    ) =
        usageCallback?.invoke(bytes, action, 2, list)

    companion object {
        const val INITIAL_INDEX = 0
    }

    lateinit var binding: PowerfulJunkBinding
    /**
     * True once the adapter and listeners are attached to the current view.
     */
    var isInitialized: Boolean = false
    lateinit var packageViewAdapter: ResidualJunkAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_powerful_junk, container, false)

        binding = rootView.run {
            // The inflated root must be a ConstraintLayout; it is passed to the binding twice.
            val layout = this as ConstraintLayout
            // Every required child must exist; the id of the first missing one is reported
            var missingId = R.id.linear
            val linear = findViewById<LinearLayout>(R.id.linear)
            if (linear != null) {
                missingId = R.id.listview_powerful
                val listviewPowerful = findViewById<RecyclerView>(R.id.listview_powerful)
                if (listviewPowerful != null) {
                    missingId = R.id.pb_loading
                    // The progress bar and view3 are only checked for presence and are not stored
                    // in the binding.
                    if (findViewById<ProgressBar>(R.id.pb_loading) != null) {
                        missingId = R.id.powerful_radioButton
                        val powerfulRadioButton = findViewById<SmoothCheckBox>(R.id.powerful_radioButton)
                        if (powerfulRadioButton != null) {
                            missingId = R.id.textView12
                            val textView12 = findViewById<RegularFont>(R.id.textView12)
                            if (textView12 != null) {
                                missingId = R.id.view3
                                if (findViewById<View>(R.id.view3) != null) {
                                    missingId = R.id.view_radioButton
                                    val viewRadioButton = findViewById<View>(R.id.view_radioButton)
                                    if (viewRadioButton != null) {
                                        return@run PowerfulJunkBinding(
                                            layout,
                                            layout,
                                            linear,
                                            listviewPowerful,
                                            powerfulRadioButton,
                                            textView12,
                                            viewRadioButton
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup above returns null; the exception names the first missing
            // view's resource.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))

        }
        return binding.root
    }

    override fun setMenuVisibility(visible: Boolean) {
        // binding must already exist here; setup runs once per view, on the first visible call.
        if (visible && !isInitialized) {
            packageViewAdapter = ResidualJunkAdapter(packageList, this, INITIAL_INDEX)
            // Three columns, scrolling vertically.
            binding.listviewPowerful.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
            binding.listviewPowerful.adapter = packageViewAdapter
            binding.linear.setOnClickListener(ActionClickListener(this, 6))
            binding.powerfulRadioButton.setOnClickListener(ClickHandler(this, 9))
            // visible is true on this path, so this marks the setup as done.
            isInitialized = visible
        }
        super.setMenuVisibility(visible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // a new view gets the list set up again
        isInitialized = false
    }
}
