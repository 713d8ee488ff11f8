/*
 * Runs a three-column grid page over packages and keeps the select-all box matched to each item's
 * checked flag. setMenuVisibility does the setup on the first visible call: it ticks select-all
 * for a non-empty list, builds a ResidualJunkAdapter in mode 1 with this fragment as its callback,
 * and records every item's path in selectedPackageNames. onItemUpdated writes each change back
 * into packages and sends it through sendPackageEvent with category 1. onDestroyView clears
 * isListInitialized so a new view is set up again.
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
import app.ui.list.ResidualJunkAdapter
import app.ui.list.ActionClickListener
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

/**
 * Shows the package list, keeps the "select all" box in step with each item's checked flag, and
 * reports every change through usageCallback.
 */
class ResidualFilesFragment:Fragment(), ItemCallback {
    lateinit var binding:AppManagerBinding

    @JvmField
    var packages= ArrayList<ThumbnailItem>()

    /**
     * Created only in setMenuVisibility; reading it before the page is first shown throws.
     */
    lateinit var packageViewAdapter: ResidualJunkAdapter

    /**
     * Filled with item paths during setup; this class only ever adds to it.
     */
    val selectedPackageNames= ArrayList<String>()
    var isListInitialized = false

    /**
     * settingItem must be a valid index into packages, or the write throws
     * IndexOutOfBoundsException before any event is sent.
     */
    override fun onItemUpdated(settingItem: Int, data: ThumbnailItem?) {
        // Copies the incoming flag onto the item at that position; a null data or null checked
        // value throws here.
        packages[settingItem].checked = data?.checked!!

        // Event code 0 when the item became checked, 1 when it was cleared.
        if(data!!.checked ==true){
            sendPackageEvent(0,data.bytes,packages)
        }else{
            sendPackageEvent(1,data.bytes,packages)
        }

        // With the box off, or with the item newly checked, the box can only turn on. Otherwise
        // the box was on and the item was cleared, so the last line sets the box to false.
        if(!(binding.selectAllCheckBox as SmoothCheckBox).isChecked || data.checked ==true) {
            // Tick "select all" only when every item is selected
            var shouldSelectAll = false
            // Stops at the first item that is not checked; an empty list leaves shouldSelectAll
            // false.
            for (cache in packages) {
                // Example: checked flags true, true, false end the loop false at the third item,
                // so the box is not ticked.
                if(cache.checked ==true) {
                    shouldSelectAll =true
                }else{
                    shouldSelectAll =false
                    break}

            }
            if(shouldSelectAll){
                (binding.selectAllCheckBox as SmoothCheckBox).setChecked(true)
            }
            return
        }
        (binding.selectAllCheckBox as SmoothCheckBox).setChecked(data.checked ==true)
    }
    /**
     * The value passed as timeStamp is the item's byte count. The order is byte count, event code,
     * the fixed category 1, then the list; nothing is sent while usageCallback is null.
     */
    fun sendPackageEvent(res: Int, timeStamp: Long, list: List<ThumbnailItem?>) {
        usageCallback?.invoke(timeStamp,res, 1,list)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding= AppManagerBinding.inflate(inflater,container)
        return binding.root
    }
    override fun setMenuVisibility(menuVisible: Boolean) {
        // Builds the list only the first time the page turns visible; binding must already be set,
        // so onCreateView has to run first.
        if (menuVisible) {
            // Check if already fully initialized
            if (!isListInitialized) {
                // INITIAL_COUNT is 0, so the box starts checked whenever the list is non-empty.
                if (packages.size != ResidualFilesFragment.INITIAL_COUNT) {
                    (binding.selectAllCheckBox as SmoothCheckBox).setChecked(packages.size != ResidualFilesFragment.INITIAL_COUNT)
                }

                // Initialize your RecyclerView and adapter here
                packageViewAdapter = ResidualJunkAdapter(packages, this,1)
                // Three columns, laid out vertically.
                val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.adapter = packageViewAdapter
                // Every path starts out selected, matching the checked box; items with a null path
                // are skipped.
                for (pack in packages) {
                    pack.path?.let { selectedPackageNames.add(it) }
                }

                binding.selectAllLayout.setOnClickListener(ActionClickListener(this, 7))
                (binding.selectAllCheckBox as SmoothCheckBox).setOnClickListener(ClickHandler(this, 10))

                isListInitialized = true // Mark as initialized
            }

        }
        // super runs on every call, so the base Fragment still records visibility even after setup
        // is done.
        super.setMenuVisibility(menuVisible)
    }

    /**
     * Paired with onCreateView: the next visible call rebuilds the adapter and listeners for the
     * new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // a new view gets the list set up again
        isListInitialized = false
    }
    companion object{
        const val INITIAL_COUNT = 0
    }
}
