/*
 * Lists the installed user apps with their sizes, lets the user tick some of them, removes each
 * ticked app through the system uninstall screen and then opens a results fragment showing the
 * bytes freed. onViewCreated starts the scan visuals and begins loading, either at once or through
 * a delayed runnable below Android O. loadAppData gathers package data off the main thread and
 * hands it to AppListBuilder, which filters, totals and schedules the next screen. Uninstalls are
 * a chain: uninstallNext starts one intent, onActivityResult advances uninstallIndex and calls it
 * again, until UninstallCoroutine takes over. appList, selectedApps, uninstallIndex, freedSize and
 * pendingPkgSize are the state those steps share.
 */
package app.junk.ui

import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.StatFs
import android.preference.PreferenceManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import java.io.File
import java.lang.reflect.Method
import java.text.Collator
import java.text.DecimalFormat
import java.util.Collections
import java.util.Comparator
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo
import app.ads2.inflateNativeAdView
import app.ads2.populateNativeAdView
import app.binding.AppManageBinding
import app.ads.AppCallback
import app.ads.*
import app.tasks.ProgressUpdateRunnable
import app.ui.list.FileListAdapter
import dialogs.ConfirmDialogs
import app.booster.callbacks.DialogClickListener

/**
 * The fragment is its own click listener for the back buttons, select-all and uninstall, and its
 * own AppCallback for per-row ticks; every coroutine it starts runs in scope, whose parent job is
 * cancelled in onDestroy.
 */
@Suppress("DEPRECATION")
class AppManageFragment : Fragment(), AppCallback, View.OnClickListener {
    /**
     * The user apps on screen; AppListBuilder replaces the whole list, the icon blink shuffles it,
     * select-all sorts it, and each successful uninstall removes one entry.
     */
    @JvmField
    var appList: MutableList<AppInfo> = arrayListOf()
    /**
     * Reset to 0 each time an uninstall result comes back OK.
     */
    var pendingCount: Int = 0
    lateinit var binding: AppManageBinding
    /**
     * Filled by AppListBuilder with apps whose FLAG_SYSTEM bit is set, except this app itself.
     */
    var systemAppList: MutableList<AppInfo> = arrayListOf()
    /**
     * Sum of pkgSize over appList, lowered by pendingPkgSize after each successful uninstall.
     */
    var totalAppsSize: Long = 0
    @JvmField
    var pendingPkgSize: Long = 0
    /**
     * Running total of removed bytes, handed to the results fragment as junkSize.
     */
    var freedSize: Long = 0
    @JvmField
    var uninstallIndex: Int = 0
    /**
     * Set when uninstall progress finishes while the fragment state is already saved, so onResume
     * opens the results instead.
     */
    var showResultOnResume: Boolean = false
    @JvmField
    var resultShown: Boolean = false
    /**
     * Set by navigateTo; from then on onClick ignores the back buttons.
     */
    var transitioning: Boolean = false
    @JvmField
    var finishRequested: Boolean = false
    /**
     * The open exit dialog; while it is non-null, back presses do not open another one.
     */
    var dialog: Dialog? = null
    @JvmField
    var appContext: Context? = null
    /**
     * nextInt(3) yields 0, 1 or 2, so this is 5, 6 or 7 seconds of scan time before
     * UiUpdateRunnable runs.
     */
    val randomDelaySeconds = Random().nextInt(3) + 5
    var installedPackages: MutableList<PackageInfo> = ArrayList()
    var packageManager: PackageManager? = null
    lateinit var anim: Animation
    /**
     * Handler() binds to the looper of the thread that creates the fragment; the icon-blink
     * runnables are posted here.
     */
    val mainHandler = Handler()
    /**
     * Reflected getPackageSizeInfo(String, IPackageStatsObserver); it stays null if the lookup
     * fails, and the call in loadAppData then throws inside its try and is skipped.
     */
    var packageSizeMethod: Method? = null
    /**
     * Parent of scope; cancelling it in onDestroy stops both loadAppData and the uninstall chain.
     */
    val job: Job = Job()
    lateinit var layoutManager: StaggeredGridLayoutManager
    lateinit var autoStartAdapter: FileListAdapter
    var currentPosition: Int = 0
    /** The app whose icon the scanning blink shows next. */
    @JvmField
    var iconIndex: Int = 0
    /**
     * Unit picked by the latest updateSizeText call, with a leading space, such as " GB".
     */
    var sizeUnit: String? = null
    @JvmField
    var totalStorage: Long = 0
    /**
     * uninstallHandler receives the progress runnables, resultHandler the delayed
     * UiUpdateRunnable, and delayHandler the first AppListRunnable.
     */
    var uninstallHandler: Handler? = null
    var resultHandler: Handler? = null
    var delayHandler: Handler? = null
    /**
     * The most recent blink runnable posted by startIconAnimation.
     */
    var pendingRunnable: Runnable? = null
    val scope = CoroutineScope(Dispatchers.Main + job)
    @JvmField
    var scanAnimation: TranslateAnimation? = null
    /**
     * Ticked apps in the order they were ticked; uninstallNext walks this list by uninstallIndex.
     */
    @JvmField
    val selectedApps: ArrayList<AppInfo> = arrayListOf()

    /**
     * Built on first access through getScanAnimator, so binding must already be assigned; the lazy
     * delegate makes onPause and onResume act on the same animator.
     */
    val scanAnimatorLazy: ValueAnimator? by lazy {
        startDotsAnimation(
            binding.scanningAppManager.tvScanningDots,
            R.string.scanning_capital
        )
    }

    // Shrinks the text after the first space (the unit) to 30% size.
    fun buildSizeSpan(s: String): SpannableStringBuilder {
        // The string must contain a space. For "12.5 GB", indexOf(' ') is 4, so " GB" is shrunk
        // and "12.5" keeps full size.
        val span = RelativeSizeSpan(0.3f)
        val builder = SpannableStringBuilder(s)
        builder.setSpan(span, s.indexOf(' '), s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Picks the largest unit whose value is above 1.0 and formats it with one decimal.
     * 1,610,612,736 bytes gives gb = 1.5, so "1.5" and " GB". Exactly 1024 bytes gives kb = 1.0,
     * which is not above 1.0, so the result is "1024.0" and " Bytes".
     */
    fun updateSizeText(freeBytes: Long) {
        val bytes = freeBytes.toDouble()
        val kb = bytes / 1024.0
        val mb = kb / 1024.0
        val gb = mb / 1024.0
        val tb = gb / 1024.0
        val df = DecimalFormat("0.0")
        val sizeText: String
        when {
            tb > 1.0 -> {
                sizeText = df.format(tb)
                sizeUnit = " TB"
            }
            gb > 1.0 -> {
                sizeText = df.format(gb)
                sizeUnit = " GB"
            }
            mb > 1.0 -> {
                sizeText = df.format(mb)
                sizeUnit = " MB"
            }
            kb > 1.0 -> {
                sizeText = df.format(kb)
                sizeUnit = " KB"
            }
            else -> {
                sizeText = df.format(bytes)
                sizeUnit = " Bytes"
            }
        }

        // Zero or a negative total hides both views, but sizeUnit has still been updated above.
        if (freeBytes > 0) {
            binding.tvRamUsed.text = sizeText
            binding.tvUsedSizeSuffix.text = sizeUnit
            binding.tvRamUsed.visibility = View.VISIBLE
            binding.tvUsedSizeSuffix.visibility = View.VISIBLE
        } else {
            binding.tvRamUsed.visibility = View.GONE
            binding.tvUsedSizeSuffix.visibility = View.GONE
        }
    }

    /**
     * Converting blockSize to Long first makes blockCount * blockSize a Long multiplication, so
     * large volumes do not overflow Int; this is called from the background coroutine in
     * loadAppData.
     */
    fun readStorageTotal() {
        try {
            val statFs = StatFs(Environment.getExternalStorageDirectory().path)
            val blockSize = statFs.blockSize.toLong()
            totalStorage = statFs.blockCount * blockSize
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * i indexes appList; the row's new tick state is copied into that entry and added to or
     * removed from selectedApps.
     */
    override fun onAppSelected(i: Int, appInfo: AppInfo) {
        try {
            appList[i].isChecked = appInfo.isChecked!!
            if (appInfo.isChecked) {
                selectedApps.add(appInfo)
            } else if (selectedApps.size > 0 && selectedApps.contains(appInfo)) {
                selectedApps.remove(appInfo)
            }
            // If select-all is ticked and this row was just unticked, the else branch unticks
            // select-all; every other case rescans appList.
            if (!binding.radioButton.isChecked || appInfo.isChecked) {
                // Tick "select all" only when every app is checked
                var allChecked = false
                // An empty appList leaves allChecked false, so "select all" is not ticked.
                for (otherApp in appList) {
                    if (otherApp.isChecked) {
                        allChecked = true
                    } else {
                        allChecked = false
                        break
                    }
                }
                if (allChecked) {
                    binding.radioButton.setChecked(true)
                }
            } else {
                binding.radioButton.setChecked(appInfo.isChecked)
            }
            // The label is uninstall_left_bracket, then the selection count, then right_bracket,
            // so three ticked apps put 3 between the brackets.
            binding.btnUninstall.text = getString(R.string.uninstall_left_bracket) + selectedApps.size + getString(
                R.string.right_bracket
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Returns at once when the fragment is detached. While the scan or uninstall layout is
     * visible, leaving needs confirmation through the exit dialog; otherwise it leaves directly.
     */
    fun handleBackRequest() {
        val context = context ?: return
        if (binding.scanningAppManager.root.isVisible || binding.uninstallingAppLayout.root.isVisible) {
            if (dialog == null) {
                dialog = showExitDialog(context) { backPressedStatus ->
                    if (backPressedStatus as Boolean) {
                        finishRequested = true
                        activity?.onBackPressed()
                    } else {
                        dialog = null
                    }
                    Unit
                }
            }
        } else {
            finishRequested = true
            activity?.onBackPressed()
        }
    }

    /**
     * Resets the total, builds the scan animation, then gathers package data on
     * Dispatchers.Default.
     */
    fun loadAppData() {
        totalAppsSize = 0L
        try {
            scanAnimation =
                TranslateAnimation(0, 0F, 0, 0F, 2, 0F, 1, 1.0F).apply {
                    duration = 1000L
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.REVERSE
                    interpolator = LinearInterpolator()
                }
        } catch (e: Exception) {
        }

        scope.launch(Dispatchers.Default) {
            // With no activity, the coroutine ends and AppListBuilder never runs.
            val mContext = activity ?: return@launch
            readStorageTotal()
            packageManager = requireActivity().packageManager
            // If the package query throws on API 22 or lower, getInstalledPackagesList with
            // appContext supplies the list; on newer releases an empty list goes on to
            // AppListBuilder.
            val list = try {
                packageManager!!.getInstalledPackages(0)
            } catch (e: Exception) {
                var fallback: List<PackageInfo> = ArrayList()
                if (Build.VERSION.SDK_INT <= 22) {
                    fallback = getInstalledPackagesList(appContext!!, 0)
                }
                e.printStackTrace()
                fallback
            }
            val appList: MutableList<AppInfo> = java.util.ArrayList()
            for (packageInfo in list) {
                val appInfo = AppInfo()
                appInfo.appIcon = packageInfo.applicationInfo.loadIcon(packageManager!!)
                val applicationInfo = packageInfo.applicationInfo
                val flags = applicationInfo.flags
                appInfo.uid = applicationInfo.uid
                // A clear FLAG_SYSTEM bit marks a user app; a clear FLAG_EXTERNAL_STORAGE bit
                // marks an app on internal storage.
                appInfo.isUserApp = flags and ApplicationInfo.FLAG_SYSTEM == 0
                appInfo.isInRom = flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE == 0
                appInfo.appName =
                    packageInfo.applicationInfo.loadLabel(packageManager!!).toString()
                val packageName = packageInfo.packageName
                appInfo.packname = packageName
                appInfo.version = packageInfo.versionName
                // Checked once per package, so cancellation returns without calling
                // AppListBuilder.
                if (!isActive) {
                    return@launch
                }
                val totalSpace = File(mContext.applicationContext.filesDir.absoluteFile.toString()).totalSpace
                // From O on, the size is the length of the base APK at publicSourceDir, so data
                // and cache are not counted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    appInfo.pkgSize = File(mContext.packageManager.getApplicationInfo(packageName, 0).publicSourceDir).length()
                } else {
                    // Older releases report package sizes asynchronously through a hidden API
                    try {
                        val method = packageSizeMethod!!
                        val packageManager2 = mContext.packageManager
                        method.invoke(packageManager2, packageName, PackageSizeObserver(appInfo))
                    } catch (e2: Exception) {
                    }
                }
                // Drops this app itself and stops adding entries once the job is cancelled.
                if (isActive && appInfo.packname != mContext.packageName) {
                    appList.add(appInfo)
                }
            }

            // AppListBuilder writes to views, so it has to run on the main thread.
            withContext(Dispatchers.Main) {
                AppListBuilder.build(this@AppManageFragment, appList, mContext)
            }
        }
    }

    /**
     * The reported cache, code and data sizes are summed under a lock on appInfo, because the
     * callback arrives on a thread other than the one reading pkgSize.
     */
    class PackageSizeObserver(private val appInfo: AppInfo) : IPackageStatsObserver.Stub() {
        @Throws(RemoteException::class)
        override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
            synchronized(appInfo) {
                appInfo.pkgSize = pStats.cacheSize + pStats.codeSize + pStats.dataSize
            }
        }
    }

    /**
     * Request 2 with usage-stats access granted restarts loading the same way onViewCreated does:
     * reflection plus a delayed refresh below O, direct loadAppData otherwise.
     */
    @TargetApi(21)
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 2 && hasUsageStatsAccess(requireActivity())) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                try {
                    packageSizeMethod =
                        requireActivity().packageManager.javaClass.getMethod(
                            "getPackageSizeInfo",
                            String::class.java,
                            IPackageStatsObserver::class.java
                        )
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                }
                scheduleSizeRefresh()
            } else {
                loadAppData()
            }
        }
        // Request 1 is the uninstall intent started in uninstallNext. Results OK, canceled and
        // first-user all move on to the next app; only OK adds pendingPkgSize to freedSize once and
        // drops the uninstalled app from appList. Any other code leaves uninstallIndex where it is.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode != Activity.RESULT_CANCELED) {
                    if (resultCode == Activity.RESULT_FIRST_USER) {
                        uninstallIndex += 1
                        uninstallNext()
                    }
                } else {
                    uninstallIndex += 1
                    uninstallNext()
                }
            } else {
                // Below O the size is counted even when appList is empty; from O on, both the
                // removal and the size update need a non-empty appList.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    installedPackages.clear()
                    freedSize += pendingPkgSize
                    totalAppsSize -= pendingPkgSize
                    pendingCount = 0
                    if (appList.isNotEmpty()) {
                        // Removes by equality the selected app at the current index.
                        appList.remove(selectedApps[uninstallIndex])
                    }
                } else {
                    if (appList.isNotEmpty()) {
                        appList.remove(selectedApps[uninstallIndex])
                        freedSize += pendingPkgSize
                        totalAppsSize -= pendingPkgSize
                        pendingCount = 0
                    }
                }
                // Both OK branches advance to the next selected app.
                uninstallIndex += 1
                uninstallNext()
            }
        }
    }

    /**
     * Keeps the context for Glide and the package-list fallback.
     */
    override fun onAttach(context: Context) {
        appContext = context
        super.onAttach(context)
    }

    override fun onClick(view: View) {
        if (view == binding.scanningAppManager.scanningBackBtnAppmngr || view == binding.ivAppmngrBack || view == binding.uninstallingAppLayout.backButton) {
            // Back buttons do nothing once navigation to the results has begun.
            if (transitioning) return
            handleBackRequest()
        } else {
            // Select-all toggles from its state before the click: if ticked, every app is unticked
            // and selectedApps stays empty; otherwise every app is ticked and all of appList is
            // selected.
            if (view == binding.radioButton || view == binding.viewRadioButton) {
                selectedApps.clear()
                if (binding.radioButton.isChecked) {
                    for (appInfo in appList) {
                        appInfo.isChecked = false
                    }
                    binding.radioButton.setChecked(false)
                } else {
                    for (appInfo2 in appList) {
                        appInfo2.isChecked = true
                    }
                    binding.radioButton.setChecked(true)
                    selectedApps.addAll(appList)
                }
                binding.btnUninstall.text = getString(R.string.uninstall_left_bracket) + selectedApps.size + getString(
                    R.string.right_bracket
                )
                // The list is re-sorted largest first and pushed to the adapter, so rows reflect
                // the new tick state.
                if (appList.size > 1) {
                    appList.sortWith(SizeDescComparator())
                }
                autoStartAdapter.setItems(appList)
            } else if (view == binding.btnUninstall && isActionAllowed()) {
                if (selectedApps.size != 0) {
                    binding.radioButton.setOnClickListener(null)
                    binding.viewRadioButton.setOnClickListener(null)
                    ConfirmDialogs.showConfirmDialog(
                        requireContext(),
                        getString(R.string.uninstall_selected_questionmark),
                        selectedApps.size.toString() + getString(R.string.selected_items_will_be_removed_from_your_device),
                        getString(R.string.uninstall),
                        getString(R.string.cancel),
                        UninstallClickListener(this),
                        DialogClickListener(this, 2)
                    )
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.no_app_selected,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Loads an interstitial only when MainApplication holds none; the cast needs the fragment
        // to be attached.
        if ((context?.applicationContext as MainApplication).interAd == null) {
            (context?.applicationContext as MainApplication).loadInterAd()
        }
        super.onCreate(bundle)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // binding must be assigned before getScanAnimator, since the lazy animator reads it; the
        // root takes focus so BackPressKeyListener receives key events.
        val inflated = AppManageBinding.inflate(
            layoutInflater,
            viewGroup,
            false
        )
        binding = inflated
        getScanAnimator()
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener(BackPressKeyListener(this, 5))
        return binding.root
    }

    /**
     * Notifies the callbacks, cancels all coroutines and clears every handler, so no queued
     * runnable touches the fragment after it is gone.
     */
    override fun onDestroy() {
        permissionCallback?.invoke(true, "SoftwareManageResultsFragment")
        infoCallback?.invoke("", "SoftwareManageFragment", 0L)
        scope.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        delayHandler?.removeCallbacksAndMessages(null)
        resultHandler?.removeCallbacksAndMessages(null)
        uninstallHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the scan dots while the fragment is hidden; onResume restarts them.
        val animator = getScanAnimator()
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // A result deferred by UninstallCoroutine is shown here, at most once thanks to
        // resultShown.
        if (showResultOnResume && !resultShown) {
            val resultFragment = SoftwareManagerResultsFragment()
            resultFragment.junkSize = freedSize
            navigateTo(resultFragment)
        } else {
            val animator = getScanAnimator()
            animator?.start()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Premium users get no native ad; others see a cached ad if MainApplication has one, and a
        // new one is requested either way.
        val isPremium = sharedPreferences.getBoolean("is_premium", false)
        if (!isPremium && (requireActivity().application as MainApplication).nativeAds != null) {
            val adView =
                requireActivity().inflateNativeAdView(
                    R.layout.ad_native_scanning_layout
                )
            adView?.let { nativeAdView ->
                binding.scanningAppManager.adViewScanning.removeAllViews()
                (requireActivity().application as MainApplication).nativeAds?.let { nativeAd ->
                    populateNativeAdView(nativeAd, nativeAdView)
                }
                binding.scanningAppManager.adViewScanning.addView(nativeAdView)
                binding.scanningAppManager.adViewScanning.visibility = View.VISIBLE
                (activity?.application as MainApplication).loadBosNativeAd()
            }
        } else if (!isPremium) {
            (activity?.application as MainApplication).loadBosNativeAd()
        }
        binding.uninstallingAppLayout.backButton.setOnClickListener(this)
        binding.uninstallingAppLayout.titleText.isSelected = true
        binding.uninstallingAppLayout.subtitleText.isSelected = true
        binding.scanningAppManager.scanningBackBtnAppmngr.setOnClickListener(this)
        binding.ivAppmngrBack.setOnClickListener(this)
        binding.radioButton.setOnClickListener(this)
        binding.viewRadioButton.setOnClickListener(this)
        binding.btnUninstall.setOnClickListener(this)
        binding.scanningAppManager.radarView.start()
        try {
            // Looked up on every release, but only the path below O uses it.
            packageSizeMethod =
                requireActivity().packageManager.javaClass.getMethod(
                    "getPackageSizeInfo",
                    String::class.java,
                    IPackageStatsObserver::class.java
                )
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        val imageView = binding.scanningAppManager.ivBlinkLarge
        // anim must be assigned before the getFadeAnimation calls, and startIconAnimation later
        // adds its listener to this same instance, so a repeat happens every 800 ms.
        anim = AlphaAnimation(0.0f, 1.0f)
        getFadeAnimation().duration = 800
        getFadeAnimation().startOffset = 0
        getFadeAnimation().repeatMode = Animation.RESTART
        getFadeAnimation().repeatCount = Animation.INFINITE
        imageView.startAnimation(getFadeAnimation())
        // Below O, loading starts 100 ms later through AppListRunnable; from O on it starts at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            scheduleSizeRefresh()
        } else {
            loadAppData()
        }
    }

    /**
     * A new main-looper handler replaces any earlier one; onDestroy clears whichever is current.
     */
    fun scheduleSizeRefresh() {
        delayHandler = Handler(Looper.getMainLooper())
        delayHandler!!.postDelayed(AppListRunnable(this, 0), 100L)
    }

    /**
     * If the user already chose to leave, it only goes back. Otherwise the stored size minus
     * freedSize is reported, e.g. 500 MB stored and 120 MB freed gives 380 MB, and the fragment is
     * swapped synchronously with commitNow.
     */
    fun navigateTo(fragment: Fragment) {
        if (!finishRequested) {
            dialog?.dismiss()
            resultShown = true
            transitioning = true
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

            val sizeBefore = prefs.getLong("InstalledAppsSize", 0L)
            if (sizeBefore > 0L) {
                sizeCallback?.invoke(sizeBefore - freedSize)
            }
            infoCallback?.invoke("", "SoftwareManageFragment", 0L)
            if (activity != null) {
                requireActivity().supportFragmentManager.beginTransaction().apply {
                    replace(R.id.homeSoftwareManager, fragment)
                    commitNow()
                }
            }
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * On each repeat of the fade, several apps are shuffled and the icon is swapped through
     * AppListRunnable 10 ms later; a single app is loaded straight into the view.
     */
    fun startIconAnimation() {
        binding.scanningAppManager.ivBlinkLarge.visibility = View.VISIBLE
        getFadeAnimation().setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
                // Show a different app icon on every blink
                if (appList.size > 1) {
                    Collections.shuffle(appList)
                    val appRunnable = AppListRunnable(this@AppManageFragment, 3)
                    pendingRunnable = appRunnable
                    mainHandler.postDelayed(appRunnable, 10L)
                } else if (appList.size == 1) {
                    Collections.shuffle(appList)
                    Glide.with(appContext!!)
                        .load(appList[0].appIcon)
                        .centerCrop()
                        .into(binding.scanningAppManager.ivBlinkLarge)
                }
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }

    /**
     * Runs on Main. With two apps selected, index 0 opens the first uninstall screen, its result
     * moves to 1 for the second, and index 2 equals the size, so the uninstalling layout and
     * progress take over.
     */
    fun uninstallNext() {
        scope.launch(Dispatchers.Main) {
            if (selectedApps.size == uninstallIndex) {
                binding.clAppmngrLayoutParent.visibility = View.GONE
                binding.svAppmngrScroll.visibility = View.GONE
                binding.btnUninstall.visibility = View.GONE
                binding.uninstallingAppLayout.root.visibility = View.VISIBLE
                binding.uninstallingAppLayout.radarView.start()
                uninstallHandler = Handler(Looper.getMainLooper())
                if (!PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(
                        "is_premium",
                        false
                    ) && (requireActivity().application as MainApplication).nativeAds == null
                ) {
                    (activity?.application as MainApplication).loadBosNativeAd()
                }
                UninstallCoroutine.progress(this@AppManageFragment)
            } else {
                try {
                    val appInfo = selectedApps[uninstallIndex]
                    val packageName = appInfo.packname
                    val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE)
                    // isOutside is saved as true before the system uninstall screen opens.
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putBoolean("isOutside", true).apply()
                    intent.data = Uri.parse("package:$packageName")
                    // EXTRA_RETURN_RESULT makes the system return a result code, which
                    // onActivityResult reads under request 1.
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
                    startActivityForResult(intent, 1)
                    // Recorded after the intent starts, and read when the result comes back.
                    pendingPkgSize = appInfo.pkgSize
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun getFadeAnimation(): Animation = anim

    fun getScanAnimator(): ValueAnimator? = scanAnimatorLazy

    /**
     * Arguments are compared in reverse, so larger sizes come first: 30 MB sorts before 10 MB.
     * Null entries throw.
     */
    internal class SizeDescComparator : Comparator<AppInfo?> {
        override fun compare(appInfo: AppInfo?, appInfo2: AppInfo?): Int {
            return appInfo2!!.pkgSize.compareTo(appInfo!!.pkgSize)
        }
    }

    /**
     * Also largest first: it returns -1 when the first app is bigger, 0 on equal sizes and 1
     * otherwise.
     */
    class PkgSizeComparator : Comparator<AppInfo> {
        private val collator = Collator.getInstance()

        override fun compare(appInfo: AppInfo, appInfo2: AppInfo): Int {
            return if (appInfo2.pkgSize < appInfo.pkgSize) {
                -1
            } else if (appInfo2.pkgSize == appInfo.pkgSize) {
                0
            } else 1
        }
    }

    object AppListBuilder {

        /**
         * Rebuilds both lists from scratch, adds each kept app's pkgSize to totalAppsSize, shows
         * the total, starts the icon blink and schedules UiUpdateRunnable.
         */
        fun build(
            fragment: AppManageFragment,
            packageInfoList: MutableList<AppInfo>,
            context: Context
        ) {
            try {
                fragment.appList = java.util.ArrayList()
                fragment.systemAppList = java.util.ArrayList()
                for (appInfo in packageInfoList) {
                    if (appInfo.isUserApp) {
                        if (appInfo.packname != context.packageName) {
                            // Apps signed with the platform key are left out
                            val packageManager = fragment.getActivity()?.packageManager
                            // checkSignatures returns 0 (SIGNATURE_MATCH) when the signatures
                            // match; with no activity the package manager is null, the comparison
                            // is false and the app is kept.
                            val isPlatformSigned =
                                packageManager?.checkSignatures("android", appInfo.packname!!) == 0
                            if (!isPlatformSigned) {
                                fragment.totalAppsSize += appInfo.pkgSize
                                fragment.appList.add(appInfo)
                            }
                        }
                    } else if (appInfo.packname != context.packageName) {
                        fragment.systemAppList.add(appInfo)
                    }
                }

                fragment.updateSizeText(fragment.totalAppsSize)

                sizeCallback?.invoke(fragment.totalAppsSize)
                fragment.startIconAnimation()
                fragment.resultHandler = Handler(Looper.getMainLooper())
                // With randomDelaySeconds = 6, UiUpdateRunnable runs after 6000 ms.
                fragment.resultHandler?.postDelayed(
                    UiUpdateRunnable(fragment, 0),
                    fragment.randomDelaySeconds * 1000L
                )
            } catch (e: Exception) {
            }
        }
    }

    object UninstallCoroutine {
        /**
         * 101 steps with a 10 ms delay each take at least about one second; each step posts
         * ProgressUpdateRunnable with the current percentage.
         */
        suspend fun progress(fragment: AppManageFragment) = withContext(Dispatchers.Main) {
            for (progress in 0..100) {
                delay(10)
                fragment.uninstallHandler?.post(
                    ProgressUpdateRunnable(
                        fragment,
                        progress,
                        2
                    )
                )
                if (progress == 100) {
                    fragment.binding.uninstallingAppLayout.subtitleText.visibility = View.GONE
                    fragment.binding.uninstallingAppLayout.progressIndicator.visibility = View.GONE

                    if (isActive) {
                        fragment.activity?.let {
                            // Committing a transaction after state is saved or on a destroyed
                            // activity is not allowed, so the result is deferred to onResume
                            // through showResultOnResume.
                            if (!it.isDestroyed && !it.supportFragmentManager.isStateSaved) {
                                val resultFragment = SoftwareManagerResultsFragment()
                                resultFragment.junkSize = fragment.freedSize
                                fragment.navigateTo(resultFragment)
                            } else {
                                fragment.showResultOnResume = true
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
