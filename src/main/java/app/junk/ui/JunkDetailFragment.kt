/*
 * Shows the results of a junk scan as six tabs and keeps a running total of the bytes selected for
 * cleaning. onCreateView binds the views by hand and reads the file lists and byte sizes from the
 * arguments. onViewCreated sorts the lists largest first, hands each list to its tab fragment and
 * installs usageCallback. Through that callback the tabs report checked items and size changes,
 * which update selectedSize and the clean button label. showCleanedResult swaps in the completion
 * view, and onDestroy passes the remaining junk size to infoCallback.
 */
package app.junk.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ads.formatBytes
import app.ads.formatSizeWithPattern
import app.ads.infoCallback
import app.ads.isActionAllowed
import app.ads.permissionCallback
import app.ads.setStatusBarColorTheme
import app.ads.showExitDialog
import app.ads.startDotsAnimation
import app.ads.usageCallback
import app.ads2.inflateNativeAdView
import app.ads2.populateNativeAdView
import app.binding.CleaningScreenBinding
import app.binding.JunkDetailBinding
import app.model.ThumbnailItem
import app.ui.list.TabPagerAdapter
import app.prefs.PreferenceStore
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import java.util.Collections
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.billing.BillingHelper
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R

class JunkDetailFragment : Fragment() {

    /**
     * Decides in onDestroy whether the reported remainder subtracts selectedSize or is the full
     * totalSize.
     */
    var isCleaned: Boolean = false
    /**
     * Read only on API 30 and later, where it adds tempMemSize to the reported remainder.
     */
    var hasTempMemory: Boolean = false
    /**
     * The byte totals below are read from the arguments in onCreateView. This one is the scan
     * total that onDestroy reports against.
     */
    var totalSize: Long = 0
    /**
     * From key tempmedMem. It labels the cache tab and is part of the starting selection.
     */
    var tempMemSize: Long = 0
    /**
     * From key foldersize. It labels the downloads tab.
     */
    var folderSize: Long = 0
    /**
     * Labels the residual tab and is part of the starting selection.
     */
    var residualFolderSize: Long = 0
    /**
     * Labels the powerful junk tab.
     */
    var checkSize: Long = 0
    /**
     * Labels the obsolete APK tab and is part of the starting selection.
     */
    var obsoleteApkSize: Long = 0
    /**
     * Labels the large files tab.
     */
    var largeFileFolderSize: Long = 0
    /**
     * Set in onDestroy to totalSize minus selectedSize.
     */
    var residualSize: Long = 0
    /**
     * Created in onViewCreated for non-premium users only, so it stays null for premium users.
     */
    var billingHelper :BillingHelper? =null

    /**
     * Assigned in onCreateView. Any access before that throws.
     */
    lateinit var binding: JunkDetailBinding   // Declare the binding variable

    /**
     * Created in onViewCreated. onPageSelected and the tab mediator read it with !!.
     */
    var pagerAdapter: TabPagerAdapter? = null
    /**
     * Bytes currently chosen for cleaning. It is shown on the clean button and changed through
     * usageCallback.
     */
    var selectedSize: Long = 0
    /**
     * Holds the exit dialog opened from handleBackPress.
     */
    var dialog: Dialog? = null
    /**
     * Item lists for the six tabs. They are filled from the arguments, sorted largest first in
     * onViewCreated and passed to the tab fragments by reference.
     */
    @JvmField
    var cacheFiles: ArrayList<ThumbnailItem> = ArrayList()
    @JvmField
    var residualFiles: ArrayList<ThumbnailItem> = ArrayList()
    @JvmField
    var powerfulJunkFiles: ArrayList<ThumbnailItem> = ArrayList()
    @JvmField
    var obsoleteApkFiles: ArrayList<ThumbnailItem> = ArrayList()
    @JvmField
    var downloadFiles: ArrayList<ThumbnailItem> = ArrayList()
    @JvmField
    var largeFiles: ArrayList<ThumbnailItem> = ArrayList()
    /**
     * The three string lists are copied from the arguments in onCreateView.
     */
    @JvmField
    var logFiles: ArrayList<String> = ArrayList()
    @JvmField
    var cacheFileNames: ArrayList<String> = ArrayList()
    @JvmField
    var powerfulFilePaths: ArrayList<String> = ArrayList()
    /**
     * Checked items per tab, as last reported through usageCallback. The first three lists start
     * as copies of every item in their tab.
     */
    var selectedCacheFiles: ArrayList<ThumbnailItem> = ArrayList()
    var selectedResidualFiles: ArrayList<ThumbnailItem> = ArrayList()
    var selectedPowerfulFiles: ArrayList<ThumbnailItem> = ArrayList()
    var selectedObsoleteFiles: ArrayList<ThumbnailItem> = ArrayList()
    var selectedDownloadFiles: ArrayList<ThumbnailItem> = ArrayList()
    var selectedLargeFiles: ArrayList<ThumbnailItem> = ArrayList()
    /**
     * Parent of scope, so cancelling it in onDestroy cancels every coroutine started in scope.
     */
    val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Built on the first call to getAnimator. It reads binding, so that first call must come after
     * onCreateView has assigned it, or the lateinit access throws. Later calls return the same
     * animator.
     */
    private val animatorLazy by lazy {
        startDotsAnimation(binding.cleaningLayout.tvCleaning, R.string.cleaning)
    }

    // Returns the cleaning text animator, created on first use
    fun getAnimator(): ValueAnimator? {
        return animatorLazy
    }

    /**
     * Nothing happens while isActionAllowed() is false. When the completion view is hidden and the
     * cleaning layout is visible, leaving is confirmed through showExitDialog. In every other case
     * the screen is left at once. Leaving means notifying permissionCallback and infoCallback,
     * then popping the top back stack entry. In the first branch, nothing happens when the
     * fragment has no context.
     */
    fun handleBackPress() {
        if (!isActionAllowed()) {
            return
        }

        if (binding.cleaningLayout.junkComplete.rootView.visibility == View.GONE) {
            context?.let { ctx ->
                if (binding.cleaningLayout.rootView.visibility == View.VISIBLE) {
                    // Only an answer of true leaves. A false or null answer keeps the user on this
                    // screen.
                    dialog = showExitDialog(ctx) { isYes ->
                        if (isYes == true) {
                            permissionCallback?.invoke(false, "SCAN")
                            infoCallback?.invoke("", "SoftwareManageFragment", 0L)
                            requireActivity().supportFragmentManager.popBackStackImmediate()
                        }
                    }
                } else {
                    permissionCallback?.invoke(false, "SCAN")
                    infoCallback?.invoke("", "SoftwareManageFragment", 0L)
                    requireActivity().supportFragmentManager.popBackStackImmediate()
                }
            }
        } else {
            permissionCallback?.invoke(false, "SCAN")
            infoCallback?.invoke("", "SoftwareManageFragment", 0L)
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Deletes a path recursively: files are removed with delete and directories are walked child
     * by child. When listFiles returns null, as it does for a plain file, the path itself is
     * deleted and that result is returned.
     */
    fun deleteFileTree(file: File): Boolean {
        return if (file.listFiles() != null) {
            // Reassigned for each child, so the returned value is the result for the last child
            // visited. A directory with no children returns false.
            var success = false
            file.listFiles()!!.forEach { childFile ->
                success = if (childFile.isFile) {
                    childFile.delete()
                } else {
                    deleteFileTree(childFile)
                }
            }
            success
        } else {
            file.delete()
        }
    }


    /**
     * Clears the whole back stack, then shows newFragment in the drawer_layout container with the
     * intent's extras as its arguments. That transaction is added to the back stack.
     * commitAllowingStateLoss lets the commit proceed even after the activity state was saved. Any
     * exception ends the method with nothing reported.
     */
    fun replaceFragment(newFragment: Fragment, intent: Intent) {
        try {
            infoCallback?.invoke("", "SoftwareManageFragment", 0L)
            val fragmentManager = requireActivity().supportFragmentManager
            val backStackEntryCount = fragmentManager.backStackEntryCount
            if (backStackEntryCount > 0) {
                // The count is read before popping, so 3 entries give 3 immediate pops and leave
                // the stack empty.
                repeat(backStackEntryCount) {
                    fragmentManager.popBackStackImmediate()
                }
            }
            newFragment.arguments = intent.extras
            // The manager was taken before the pops, which detach this fragment from its activity.
            fragmentManager.beginTransaction()
                ?.replace(R.id.drawer_layout, newFragment)
                ?.apply {
                    addToBackStack(null)
                    commitAllowingStateLoss()
                }
        } catch (e: Exception) {
        }
    }

    companion object {
        // Declaring default index as a constant
        const val defaultIndex = 0
    }

    /** Ends the cleaning: the cleaning dots stop once the result shows. */
    fun finishProcess() {
        // If the animator was never created, this call creates it first and then cancels it.
        getAnimator()?.cancel()
    }

    /**
     * Switches the cleaning layout to its completion state: progress views hidden, the tick
     * animated and the freed bytes shown formatted. Premium status is read here from the default
     * SharedPreferences, while onViewCreated reads the same key through PreferenceStore.
     */
    fun showCleanedResult(releasedMemory: Long) {
        // Hide the cleaning progress views
        binding.cleaningLayout.cleanJunkGroup.visibility = View.GONE
        binding.cleaningLayout.tvCleaning.visibility = View.GONE
        binding.cleaningLayout.cleanPulseview.visibility = View.GONE
        binding.cleaningLayout.cleaningBackBtn.visibility = View.GONE

        binding.cleaningLayout.rootView.visibility = View.VISIBLE
        binding.cleaningLayout.junkComplete.checkTickComplete.visibility = View.VISIBLE

        // Show result layout
        binding.cleaningLayout.junkComplete.rootView.visibility = View.VISIBLE
        binding.cleaningLayout.junkComplete.checkTickComplete.check()
        binding.cleaningLayout.junkComplete.tvOptimizedMemoryComplete.text = releasedMemory.formatBytes()
        binding.cleaningLayout.junkComplete.tvPercentOptimizeComplete.text = getString(R.string.Cleaned)

        // Check if the app is premium based on shared preferences
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val isPremium = sharedPreferences.getBoolean("is_premium", false)

        // Native ads are shown only to non-premium users
        if (!isPremium) {
            val holder = requireActivity().application as MainApplication
            // The ad container is filled only when the application holds a native ad and inflation
            // returns a view. Otherwise the container is left unchanged.
            if (holder.nativeAds != null) {
                val adView = requireActivity().inflateNativeAdView(R.layout.ad_native_action_completed_layout)
                adView?.let {
                    // Populate and set up ad container
                    binding.cleaningLayout.junkComplete.adViewOptimizeComplete.removeAllViews()

                    (requireActivity().application as MainApplication).nativeAds?.let { nativeAdData ->
                     populateNativeAdView(nativeAdData, adView)
                }

                // The old children were removed above, so the container holds only this ad view.
                binding.cleaningLayout.junkComplete.adViewOptimizeComplete.addView(adView)
                binding.cleaningLayout.junkComplete.adViewOptimizeComplete.visibility = View.VISIBLE
                (activity?.application as MainApplication).loadBosNativeAd()
                }

            }

            // Shown to non-premium users whether or not an ad was placed.
            binding.cleaningLayout.junkComplete.clSuggestionPro.visibility = View.VISIBLE

        } else {
            binding.cleaningLayout.junkComplete.clSuggestionPro.visibility = View.GONE // Hide close button for premium users

        }
    }


    /**
     * Builds JunkDetailBinding by hand. Each required child is looked up by id, and a missing one
     * throws NullPointerException naming its resource. Then the fields are filled from the
     * arguments, which must be present.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var mCleanButton: Button
        var mCleaningLayout: CleaningScreenBinding
        var mExitRl: ConstraintLayout
        var mScanningBackBtn: ImageView
        var mTabs: TabLayout
        var mTextView6: TextView
        var mViewPager: ViewPager2

        setStatusBarColorTheme(R.color.standard_orange_background, activity)
        val rootView: View = inflater.inflate(R.layout.junk_detail_fragment_layout, container, false)

        // Initialize views with null checks using ViewBindings
        mCleanButton = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_clean) ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(R.id.btn_clean)}"
        )

        val cleaningLayoutView =
            ViewBindings.findChildViewById<View>(rootView, R.id.cleaningLayout) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.cleaningLayout)}"
            )
        // The included cleaning screen gets its own binding from its root view.
        mCleaningLayout = CleaningScreenBinding.bind(cleaningLayoutView)

        mExitRl = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.junkDetail)
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.junkDetail)}"
            )

        mScanningBackBtn = ViewBindings.findChildViewById<ImageView>(rootView, R.id.scanning_back_btn)
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.scanning_back_btn)}"
            )

        mTabs = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tabs)
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.tabs)}"
            )

        mTextView6 = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView6)
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.textView6)}"
            )

        mViewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.view_pager)
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.view_pager)}"
            )

        binding = JunkDetailBinding(
            rootView as ConstraintLayout, mCleanButton, mCleaningLayout, mExitRl, mScanningBackBtn, mTabs, mViewPager
        )

        // Handle arguments
        val args = arguments
        // A list is taken only when its key holds one. The keys must match the ones the arguments
        // were built with, spelling included, as in obseleteApkFilesList.
        if (args?.getParcelableArrayList<ThumbnailItem>("mCacheFilesList") != null) {
            cacheFiles = args.getParcelableArrayList<ThumbnailItem>("mCacheFilesList")!!
        }
        if (args?.getParcelableArrayList<ThumbnailItem>("residualFilesList") != null) {
            residualFiles = args.getParcelableArrayList<ThumbnailItem>("residualFilesList")!!
        }
        if (args?.getParcelableArrayList<ThumbnailItem>("powerfulJunkFilesList") != null) {
            powerfulJunkFiles = args.getParcelableArrayList<ThumbnailItem>("powerfulJunkFilesList")!!
        }
        if (args?.getParcelableArrayList<ThumbnailItem>("obseleteApkFilesList") != null) {
            obsoleteApkFiles = args.getParcelableArrayList<ThumbnailItem>("obseleteApkFilesList")!!
        }
        if (args?.getParcelableArrayList<ThumbnailItem>("downloadFilesList") != null) {
            downloadFiles = args.getParcelableArrayList<ThumbnailItem>("downloadFilesList")!!
        }
        if (args?.getParcelableArrayList<ThumbnailItem>("largeFilesList") != null) {
            largeFiles = args.getParcelableArrayList<ThumbnailItem>("largeFilesList")!!
        }

        // Arguments are required. The `!!` throws if the fragment was created without them, and
        // the remaining reads rely on that check. Like the lists, a size whose key is missing (the
        // arguments are emptied on pause) keeps its current value.
        totalSize = args?.getLong("totalSize", totalSize)!!
        tempMemSize = args.getLong("tempmedMem", tempMemSize)
        folderSize = args.getLong("foldersize", folderSize)
        residualFolderSize = args.getLong("residualeFolderSize", residualFolderSize)
        checkSize = args.getLong("checkSize", checkSize)
        obsoleteApkSize = args.getLong("obseleteApkSize", obsoleteApkSize)
        largeFileFolderSize = args.getLong("largeFileFolderSize", largeFileFolderSize)

        // String lists are copied into new ArrayLists, unlike the item lists above, which are
        // assigned as returned.
        args.getStringArrayList("logFilesList")?.let { logFiles = ArrayList(it) }
        args.getStringArrayList("mCacheFilesListTwo")?.let { cacheFileNames = ArrayList(it) }
        args.getStringArrayList("powerfulFiles")?.let { powerfulFilePaths = ArrayList(it) }

        // Set up focus and key listener
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { _, keyCode, event ->
            // Consume the back key release and run the back handling
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && run {
                handleBackPress()
                true
            }
        }

        return binding.root
    }

    /**
     * Passes the junk left after this screen to infoCallback as formatted text plus a byte count.
     * Worked example: total 500 MB, selected 200 MB, tempMemSize 50 MB. Not cleaned reports 500
     * MB. Cleaned reports 300 MB, or 350 MB on API 30 and later when hasTempMemory is set.
     */
    override fun onDestroy() {
        job.cancel()

        // Calculate residual size after cleaning
        residualSize = totalSize - selectedSize
        if (isCleaned) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (hasTempMemory) {
                    infoCallback?.invoke(
                        "${(totalSize - selectedSize + tempMemSize).formatBytes()}", "JunkScan",
                        residualSize + tempMemSize
                    )
                } else {
                    infoCallback?.invoke(
                        "${(totalSize - selectedSize).formatBytes()}", "JunkScan", residualSize
                    )
                }

            } else {
                infoCallback?.invoke(
                    "${(totalSize - selectedSize).formatBytes()}", "JunkScan", residualSize
                )
            }
        } else {
            infoCallback?.invoke("${totalSize.formatBytes()}", "JunkScan", totalSize)

        }
        // Null for premium users, who never get a helper.
        billingHelper?.release()
        // the tabs report to this fragment only
        usageCallback = null
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        // The arguments are emptied here. If the view is created again, the sizes and lists read
        // in onCreateView keep their current values because a missing key leaves them untouched.
        arguments?.clear()
        // Pausing creates the animator first if it does not exist yet.
        getAnimator()
            ?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the animator is created on the first resume and started again
        // after every pause in onPause.
        getAnimator()
            ?.start()
    }

    /**
     * Wires up the detail screen: billing for non-premium users, the tab pager with its six tab
     * fragments, usageCallback for selection changes, and the click listeners. The lists are
     * sorted before being handed to the tabs, so the tabs see them largest first.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        val preferenceStore =
            PreferenceStore.getInstance(context)
        // Only non-premium users get a billing helper, and it is released in onDestroy.
        val isPremium = preferenceStore.getBoolean("is_premium")

        if (!isPremium) {
            billingHelper = BillingHelper(
                activity!!, ArrayList(Collections.singletonList(getString(R.string.PRODUCT_ID)))
            )
            billingHelper?.setListener(PremiumPurchaseListener(this))
        }

        permissionCallback?.invoke(false, "main")

        // Setup ViewPager
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // On each page change, the indicator and text colours are set again and the selected
            // tab's custom view is replaced with a fresh one from pagerAdapter. The indicator
            // height is 5 dp in pixels: at density 2.75 that is 13.75, rounded to 14.
            override fun onPageSelected(position: Int) {
                binding.tabs.apply {
                    setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.yellow))
                    setSelectedTabIndicatorHeight((5 * this@JunkDetailFragment.resources.displayMetrics.density).roundToInt())
                    setTabTextColors(
                        Color.parseColor("#727272"), Color.parseColor("#ffffff")
                    )
                    val tab = getTabAt(position)
                    tab?.setCustomView(null) // Reset the custom view
                    val tab2 = getTabAt(position)
                    // pagerAdapter is assigned further down, before the pager gets its adapter, so
                    // it is set by the time a page is selected.
                    if (tab2 != null) {
                        // Set custom views for each tab using pagerAdapter
                        tab2.setCustomView(
                            pagerAdapter!!.getTabView(
                                position
                            )
                        )
                    }
                }
            }
        })

        // Everything starts out selected in the cache, residual and obsolete APK tabs, also when
        // the view is created again
        selectedCacheFiles = ArrayList(cacheFiles)
        selectedResidualFiles = ArrayList(residualFiles)
        selectedObsoleteFiles = ArrayList(obsoleteApkFiles)
        // Matches the three tabs seeded above. With tempMemSize 40 MB, residualFolderSize 25 MB
        // and obsoleteApkSize 15 MB, the button starts at 80 MB. Powerful junk, downloads and
        // large files add nothing at the start.
        selectedSize =
            tempMemSize + residualFolderSize + obsoleteApkSize // Store the initial selected size (this can be dynamically updated as files are selected)

// Sort each file list by size in descending order
        if (cacheFiles.size > 0 && cacheFiles.size > 1) {
            // Negating the byte count sorts in descending order, so sizes 10, 300, 50 become 300,
            // 50, 10. Lists of one item or none are left as they are. The selected copies above
            // were taken before this, so they keep the unsorted order.
            cacheFiles.sortWith(compareBy{ -it.bytes })
        }

        if (residualFiles.size > 0 && residualFiles.size > 1) {
            residualFiles.sortWith(compareBy{ -it.bytes })
        }

        if (powerfulJunkFiles.size > 0 && powerfulJunkFiles.size > 1) {
            powerfulJunkFiles.sortWith(compareBy {  -it.bytes })
        }

        if (obsoleteApkFiles.size > 0 && obsoleteApkFiles.size > 1) {
            obsoleteApkFiles.sortWith(compareBy { -it.bytes })
        }

        if (downloadFiles.size > 0 && downloadFiles.size > 1) {
            downloadFiles.sortWith(compareBy {  -it.bytes })
        }

        if (largeFiles.size > 0 && largeFiles.size > 1) {
            largeFiles.sortWith(compareBy { -it.bytes })
        }

        binding.cleanButton.text = "${getString(R.string.clean_capital)}${selectedSize.formatBytes()}"
        // With six tabs and a limit of 6, every tab page stays created once it has been built.
        binding.viewPager.offscreenPageLimit = 6
        // The pager's state is not saved through its parent's view hierarchy.
        binding.viewPager.isSaveFromParentEnabled = false
        binding.viewPager.visibility = View.VISIBLE

        // Tab adapter backed by this fragment's own child fragment manager
        pagerAdapter = TabPagerAdapter(
            childFragmentManager, lifecycle, requireContext()
        )


// Add Cache Files Fragment
        pagerAdapter?.addFragment(
            CacheJunkFragment().apply {
                // Each tab gets the same list object held here, not a copy. The order of these
                // addFragment calls fixes tab positions 0 to 5, which usageCallback matches on.
                items = cacheFiles // Pass cached files to the fragment
            },
            getString(R.string.cache_junk),
            formatSizeWithPattern(tempMemSize, "#")
        )

// Add Residual Files Fragment
        pagerAdapter?.addFragment(
            ResidualFilesFragment().apply {
                packages = residualFiles // Pass residual files to the fragment
            },
            getString(R.string.residual_files),
            formatSizeWithPattern(residualFolderSize, "#")
        )

// Add Powerful Junk Fragment
        pagerAdapter?.addFragment(
            PackageListFragment().apply {
                // Labelled with checkSize.
                packageList = powerfulJunkFiles // Pass powerful junk files to the fragment
            },
            getString(R.string.powerful_junk),
            formatSizeWithPattern(checkSize, "#")
        )

// Add Obsolete APKs Fragment
        pagerAdapter?.addFragment(
            ObsoleteApkFragment().apply {
                items = obsoleteApkFiles // Pass obsolete files to the fragment
            },
            getString(R.string.obsolete_apks),
            formatSizeWithPattern(obsoleteApkSize, "#")
        )

// Add Downloads Fragment
        pagerAdapter?.addFragment(
            DownloadsJunkFragment().apply {
                // Labelled with folderSize.
                items = downloadFiles // Pass downloads to the fragment
            },
            getString(R.string.downloads),
            formatSizeWithPattern(folderSize, "#")
        )

// Add Large Files Fragment
        pagerAdapter?.addFragment(
            LargeFilesFragment().apply {
                items = largeFiles // Pass large files list to the fragment
            },
            getString(R.string.large_files),
            formatSizeWithPattern(largeFileFolderSize, "#")
        )


        // Set up ViewPager with the adapter
        pagerAdapter?.notifyDataSetChanged()
        // 0 is ViewPager2's horizontal orientation.
        binding.viewPager.orientation = 0
        binding.viewPager.adapter = pagerAdapter


        // Each tab's custom view comes from pagerAdapter when the mediator attaches.
        // onPageSelected later replaces it for the selected tab.
        TabLayoutMediator(
            binding.tabs, binding.viewPager
        ) { tab, position -> tab.customView = pagerAdapter!!.getTabView(position) }.attach()

        // Set up communication with fragments
        usageCallback = { sizeDelta, actionTaken, totalSelectedSizeForTab, updatedList ->
            // Update selected lists and size
            with(totalSelectedSizeForTab) {
                // totalSelectedSizeForTab is matched as a tab position, and each branch replaces
                // that tab's selected list with the checked items of updatedList. A value outside
                // 0 to 5 changes no list, but the size is still adjusted below.
                when (this) {
                    0 -> {
                        selectedCacheFiles.clear()
                        // Only items whose checked flag is set count as selected for that tab.
                        selectedCacheFiles.addAll((updatedList as List<ThumbnailItem>).filter { it.checked })
                    }

                    1 -> {
                        selectedResidualFiles.clear()
                        selectedResidualFiles.addAll((updatedList as List<ThumbnailItem>).filter { it.checked })
                    }

                    2 -> {
                        selectedPowerfulFiles.clear()
                        selectedPowerfulFiles.addAll((updatedList as List<ThumbnailItem>).filter { it.checked })
                    }

                    3 -> {
                        selectedObsoleteFiles.clear()
                        selectedObsoleteFiles.addAll((updatedList as List<ThumbnailItem>).filter { it.checked })
                    }

                    4 -> {
                        selectedDownloadFiles.clear()
                        selectedDownloadFiles.addAll((updatedList as List<ThumbnailItem>).filter { it.checked })
                    }

                    5 -> {
                        selectedLargeFiles.clear()
                        selectedLargeFiles.addAll((updatedList as List<ThumbnailItem>).filter { it.checked })
                    }
                }
            }

            // Adjust selected size based on action
            var size = if (actionTaken == 0) {
                // actionTaken 0 adds with no upper bound: 80 MB selected plus 12 MB becomes 92 MB.
                // Any other value subtracts.
                selectedSize + sizeDelta
            } else {
                // Removal subtracts, and never below nothing selected: with 100 MB selected,
                // removing 30 MB leaves 70 MB, while 20 MB selected minus 30 MB gives 0.
                if (selectedSize > sizeDelta) selectedSize - sizeDelta else 0L
            }

            // Update the clean button text if context is available
            if (this@JunkDetailFragment.context != null) {

                // The button text follows the new size only while the fragment is attached, but
                // selectedSize is updated in either case.
                binding.cleanButton.text = "${getString(R.string.clean_capital)}${size.formatBytes()}"
            }

            // Update the selectedSize
            selectedSize = size
        }


        // Clean button click listener
        binding.cleanButton.setOnClickListener(BoostClickListener(this, 0))


        // Each click listener receives this fragment and a number. The same listener class is set
        // on several buttons, each with a different number.
        binding.cleaningLayout.junkComplete.boostCompleteBack.setOnClickListener(JunkScanClickListener(this, 0))

// Cleaning back button click listener
        binding.cleaningLayout.cleaningBackBtn.setOnClickListener(BoostClickListener(this,1))

        binding.scanningBackBtn.setOnClickListener(JunkScanClickListener(this, 1))
        // Both permission listeners are set as shared instances rather than created for this
        // fragment.
        binding.cleaningLayout.junkComplete.clSuggestionBattery.setOnClickListener(
            PermissionCheckClickListener.instance
        )
        binding.cleaningLayout.junkComplete.clSuggestionBoost.setOnClickListener(
            PermissionRecheckClickListener.instance
        )
        binding.cleaningLayout.junkComplete.clSuggestionPro.setOnClickListener(BoostClickListener(this,2))

        binding.cleaningLayout.junkComplete.clSuggestionAppmanager.setOnClickListener(JunkScanClickListener(this,2))
        binding.cleaningLayout.junkComplete.clSuggestionAntivirus.setOnClickListener(BoostClickListener(this,3))



    }

}
