/*
 * Scans shared storage for junk while showing scan progress, then hands the collected lists and
 * byte totals to a detail screen. When onViewCreated finds storage permission, it binds
 * CleanerService. The connection installs serviceCallback, which turns the service's reports into
 * this fragment's ScanCallback calls. onResult stores the cache and log paths and starts
 * JunkScanTask, and onProgress feeds the progress display until it reaches a random cap. Without
 * permission, a bottom sheet (Android 11 and later) or a settings dialog or a permission request
 * takes over, and the answers come back through request codes 200 and 35. openResultPage packs
 * every list and total into a Bundle, and it defers through pendingNavigation when the fragment
 * state is already saved.
 */
package app.junk.ui

import android.Manifest
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ads.BottomSheetClickListener
import app.ads.DialogClickInterface
import app.ads.ScanCallback
import app.ads.formatBytes
import app.ads.hasStoragePermission
import app.ads.permissionCallback
import app.ads.requestAllFilesAccess
import app.ads.settingsCallback
import app.ads.showExitDialog as buildExitDialog
import app.ads.showPermissionDialog
import app.ads.startDotsAnimation
import app.ads.toSizeValue
import app.ads2.AdPrefsManager
import app.binding.ActivityBinding
import app.binding.CleaningScreenBinding
import app.binding.JunkScanViews
import app.model.ThumbnailItem
import app.prefs.PreferenceStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.netopen.hotbitmapgg.library.view.RingProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.service.CleanerService
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView
import jallavan.androidmaster.cleanupspace.phone.booster.utils.PulsatorLayout
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RadarView
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RegularFont
import jallavan.androidmaster.cleanupspace.phone.booster.widget.textcounter.CounterView
import java.io.File
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.Locale

/**
 * Receives scan reports as a ScanCallback, and the shared lists and size fields below carry data
 * from those reports to openResultPage.
 */
class JunkScanFragment : Fragment(), ScanCallback {
    override fun onProgress(progress: Int) {
        // Service progress is halved and capped at maxProgress. With maxProgress 27, a report of
        // 40 gives 20 and is shown, while 60 gives 30 and is dropped. maxProgress is 0 until
        // onViewCreated sets it, so no report arriving before then is shown.
        val progressValue = progress / 2
        if (progressValue < maxProgress) {
            // Runs in scanScope on the main thread, so cancelling scanJob also stops updates that
            // are still pending.
            scanScope.launch(Dispatchers.Main) { JunkScanProgressCoroutine(this@JunkScanFragment, progressValue).run(this) }
        }
    }

    override fun onResult(
        cacheFiles: List<ThumbnailItem>?,
        logFiles: List<String>?,
        filePaths: List<String>?
    ) {
       // The cache item list is replaced by each result, and a null list leaves it empty.
       mCacheFiles.clear()
        cacheFiles?.let { mCacheFiles.addAll(it) }
        // filePaths must not be null, because the non-null assertion throws. mCacheFilesTwo only
        // grows across results. addAll returns true only when filePaths is non-empty, so logFiles
        // is cleared before refilling only in that case; an empty path list lets the new log paths
        // join the old ones.
        if (mCacheFilesTwo.addAll(filePaths!!)) {
            this@JunkScanFragment.logFiles.clear()
        }
        logFiles?.let { this@JunkScanFragment.logFiles.addAll(it) }
        if (cacheFiles != null && cacheFiles.isNotEmpty()) {
            // The service's cache size counts as 0 when the service is disconnected. Each
            // non-empty result adds it to tempMemSize, so two results of 4 MB each make
            // tempMemSize 8 MB.
            lastServiceSize = (cleanerService?.cacheSize ?: 0L)
            tempMemSize += lastServiceSize
            lastServiceSize.toSizeValue()
            // memorySnapshot copies the running total after each addition.
            memorySnapshot = tempMemSize
        }
        // A JunkScanTask is launched on the IO dispatcher for every result, whether or not any
        // cache items came back.
        scanScope.launch(Dispatchers.IO) { JunkScanTask(this@JunkScanFragment).run() }
        // Once set, scanStarted stops onServiceConnected from starting another scan after a
        // reconnect.
        if (!scanStarted) {
            scanStarted = true
        }
    }

    override fun onError() {
        TODO("Not yet implemented")
    }

    override fun onFinish() {
    }

    override fun onCleanFinished(bytes: Long) {
        TODO("Not yet implemented")
    }

    /**
     * Assigned in onCreateView. Reading it earlier, for example through animatorLazy, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityBinding

    /**
     * Passed to the result page under the key "powerfulFiles".
     */
    var powerfulFiles = arrayListOf<String>()
    var sdCard: File = File("storage/emulated/0/")
    var wStatusesLocation = File("storage/emulated/0/Android/")
    var cleanerService: CleanerService? = null
    /**
     * Like mResidualFiles, this list is only read in this class, when openResultPage packs it into
     * the Bundle.
     */
    var powerfulJunkFiles = ArrayList<ThumbnailItem>()
    /**
     * Filled by collectJunkFiles with every .apk file it meets.
     */
    var obseleteApkFiles = ArrayList<ThumbnailItem>()
    var mResidualFiles = ArrayList<ThumbnailItem>()
    /**
     * Filled by collectJunkFiles with files whose path contains the Download folder.
     */
    var mDownloadFiles = ArrayList<ThumbnailItem>()
    /**
     * Filled by collectJunkFiles with files over 10 MiB that end in a listed media or document
     * extension.
     */
    var mLargeFiles = ArrayList<ThumbnailItem>()
    val logFiles = arrayListOf<String>()
    var mCacheFiles = ArrayList<ThumbnailItem>()
    var mCacheFilesTwo = arrayListOf<String>()

    var lastServiceSize = 0L
    var memorySnapshot = 0L
    /**
     * Running byte total of obseleteApkFiles. It is never reset, so a second walk adds to the
     * first.
     */
    var obseleteApkSize: Long = 0
    var largeFileFolderSize: Long = 0
    var checkSize: Long = 0
    var residualeFolderSize: Long = 0
    /**
     * Byte total of mDownloadFiles. Unlike the other totals, openResultPage does not pass it on.
     */
    var downloadFiles: Long = 0
    var cacheFolderSize: Long = 0
    var foldersize: Long = 0
    var extraSize: Long = 0

    var totalSize = 0L
    /**
     * Sum of the service cache sizes over every non-empty result. It is sent as "tempmedMem".
     */
    var tempMemSize = 0L
    /**
     * Upper bound for the halved progress, drawn from 24 to 31 in onViewCreated.
     */
    var maxProgress = 0
    var permissionSheet: BottomSheetDialog? = null
    var scanStarted = false

    /**
     * Set by openResultPage when it cannot commit a transaction. onResume then retries the
     * navigation instead of starting the animator.
     */
    var pendingNavigation = false

    /**
     * Holds the exit dialog while it is shown, so showExitDialog opens at most one dialog at a
     * time.
     */
    var exitDialog: Dialog? = null

    /** Tracks asynchronous processing of scan result and progress callbacks. */
    val scanJob = Job()
    /**
     * Cancelling scanJob cancels this scope and every coroutine launched in it, as
     * onRequestPermissionsResult does on denial.
     */
    val scanScope: CoroutineScope = CoroutineScope(Dispatchers.Main + scanJob)

    /** Lazily initialized animator for the dots loading text. */
    val animatorLazy = lazy {
        // Built on first access of animator, so binding must already be set. onViewCreated touches
        // it for that reason, after onCreateView has run.
        startDotsAnimation(binding.scanViews.dotsText, R.string.scanning_capital)
    }

    /**
     * Reading this property creates the animator on first use, and every later read returns the
     * same instance.
     */
    val animator: ValueAnimator?
        get() = animatorLazy.value

    // Looks up a required child view and fails with the resource name when it is missing
    private inline fun <reified T : View> View.requireChild(@IdRes id: Int): T =
        findViewById(id) ?: throw NullPointerException(
            "Missing required view with ID: ${resources.getResourceName(id)}"
        )

    /** The service's scan reports reach the screen as ScanCallback results. */
    val serviceCallback = object : CleanerService.CleanerCallback {
        // Maps the service start event onto onFinish, which has an empty body, so start events
        // change nothing here.
        override fun onStart(context: Context) = onFinish()
        // Forwards the found items together with the service's current log and cache paths.
        // onResult requires the cache path list to be non-null.
        override fun onScanFinished(context: Context, list: List<ThumbnailItem>) =
            onResult(list, cleanerService?.logFilePaths, cleanerService?.cacheFilePaths)
        override fun onPrepare(context: Context) {}
        override fun onCleanFinished(context: Context, cleaned: Long) = onCleanFinished(cleaned)
    }

    /**
     * Attaches this fragment to CleanerService and starts a scan only when one is needed.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The binder is cast to the service's LocalBinder, so this works only for a service
            // running in the same process.
            cleanerService = (service as CleanerService.LocalBinder).getService()
            // The callback must be installed before startScan so that no report from the new scan
            // is missed.
            cleanerService?.callback = serviceCallback
            // A scan starts only if the service is idle and this fragment has not yet received a
            // result. The service's scanning flag is asserted to be non-null.
            if (!cleanerService?.scanning!! && !scanStarted) {
                cleanerService?.startScan()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // The callback is cleared before the reference is dropped, so the old service no
            // longer calls into this fragment.
            cleanerService!!.callback = null
            cleanerService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each lookup throws with the resource name if the view is missing, so layout drift fails at
     * once. Lookups whose result is ignored only check that the view is present.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        val view= inflater.inflate(R.layout.activity_rubbish_clean, container, false)
        view.requireChild<TextView>(R.id.ad_loading)
        view.requireChild<LottieAnimationView>(R.id.animation_view)
        val adLoadingLayout: ConstraintLayout = view.requireChild(R.id.cl_ad_loading)
        view.requireChild<ConstraintLayout>(R.id.cl_junk_header)
        CleaningScreenBinding.bind(view.requireChild(R.id.cleaningJunkLAyout))
        val headerTitle: TextView = view.requireChild(R.id.header_title)
        view.requireChild<ImageView>(R.id.iv_junk_back_btn)
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootLayout = view as ConstraintLayout
        val scanningJunk: View = view.requireChild(R.id.scanningJunk)

        scanningJunk.requireChild<Group>(R.id.boosting_top_group)
        scanningJunk.requireChild<CheckView>(R.id.check_tick)
        scanningJunk.requireChild<CounterView>(R.id.counter_adjunk_scanning)
        val counterCacheJunk: CounterView = scanningJunk.requireChild(R.id.counter_cachejunk_scanning)
        val counterObsolete: CounterView = scanningJunk.requireChild(R.id.counter_obsolete_scanning)
        val counterResidual: CounterView = scanningJunk.requireChild(R.id.counter_residualjunk_scanning)
        scanningJunk.requireChild<Guideline>(R.id.guideline)
        scanningJunk.requireChild<Guideline>(R.id.guideline10)
        scanningJunk.requireChild<Guideline>(R.id.guideline11)
        scanningJunk.requireChild<Guideline>(R.id.guideline13)
        scanningJunk.requireChild<Guideline>(R.id.guideline14)
        scanningJunk.requireChild<Guideline>(R.id.guideline15)
        scanningJunk.requireChild<Guideline>(R.id.guideline16)
        scanningJunk.requireChild<Guideline>(R.id.guideline2)
        scanningJunk.requireChild<Guideline>(R.id.guideline56)
        scanningJunk.requireChild<Guideline>(R.id.guideline8)
        scanningJunk.requireChild<Guideline>(R.id.guideline9)
        scanningJunk.requireChild<ImageView>(R.id.imageView13)
        scanningJunk.requireChild<ImageView>(R.id.imageView14)
        scanningJunk.requireChild<ImageView>(R.id.imageView14ad)
        scanningJunk.requireChild<ImageView>(R.id.imageView14obs)
        val progressBarBoost: RingProgressBar = scanningJunk.requireChild(R.id.progress_bar_1)
        val pulseView: PulsatorLayout = scanningJunk.requireChild(R.id.pulseview)
        val radarView: RadarView = scanningJunk.requireChild(R.id.radarView)
        scanningJunk.requireChild<ImageView>(R.id.ring_progress_background)
        val scanningBackButton: ImageView = scanningJunk.requireChild(R.id.scanning_back_btn)
        scanningJunk.requireChild<TextView>(R.id.textView11ad)
        scanningJunk.requireChild<TextView>(R.id.textView6)
        val tvAdJunk: TextView = scanningJunk.requireChild(R.id.tvAdJunk)
        val tvAdJunkScanning: TextView = scanningJunk.requireChild(R.id.tv_adjunk_scanning)
        val dotsText: TextView = scanningJunk.requireChild(R.id.tv_boosting_dots)
        val tvCacheJunkScanning: TextView = scanningJunk.requireChild(R.id.tv_cachejunk_scanning)
        val tvCache: TextView = scanningJunk.requireChild(R.id.tvCashe)
        val tvCacheJunk: TextView = scanningJunk.requireChild(R.id.tvCasheJunk)
        val newProgress: RegularFont = scanningJunk.requireChild(R.id.tv_new_progress)
        val tvObsolete: TextView = scanningJunk.requireChild(R.id.tvObsolete)
        val tvObsoleteFiles: TextView = scanningJunk.requireChild(R.id.tvObsoleteFiles)
        val tvObsoleteScanning: TextView = scanningJunk.requireChild(R.id.tv_obsolete_scanning)
        val tvResidual: TextView = scanningJunk.requireChild(R.id.tvResidual)
        scanningJunk.requireChild<TextView>(R.id.tv_residualjunk)
        val tvResidualJunkScanning: TextView = scanningJunk.requireChild(R.id.tv_residualjunk_scanning)
        val tvResidualFiles: TextView = scanningJunk.requireChild(R.id.tvResudualFiles)
        scanningJunk.requireChild<View>(R.id.view4)
        scanningJunk.requireChild<View>(R.id.view5)
        scanningJunk.requireChild<View>(R.id.view6)
        scanningJunk.requireChild<View>(R.id.view7)

        // Groups the scanning views that later code reaches through binding.scanViews.
        val scanViews = JunkScanViews(
            counterCacheJunk,
            counterObsolete,
            counterResidual,
            progressBarBoost,
            pulseView,
            radarView,
            scanningBackButton,
            tvAdJunk,
            tvAdJunkScanning,
            dotsText,
            tvCacheJunkScanning,
            tvCache,
            tvCacheJunk,
            newProgress,
            tvObsolete,
            tvObsoleteFiles,
            tvObsoleteScanning,
            tvResidual,
            tvResidualJunkScanning,
            tvResidualFiles
        )
        val shadowView: View = view.requireChild(R.id.shadowView)
        binding = ActivityBinding(rootLayout, adLoadingLayout, headerTitle, scanViews, shadowView)


        // The root must be focusable in touch mode and hold focus for its key listener to receive
        // key events such as Back.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener(BackPressKeyListener(this, 2))


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // random upper bound for the shown scan progress
        maxProgress = (24..31).random()

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.standard_blue_background_dark)
        activity?.theme?.applyStyle(R.style.ThemePhoneBoost, true)

        // Creates the dots animator now; onResume starts it.
        animator // trigger lazy evaluation
        // With permission already granted, the service is bound at once and no permission UI is
        // shown.
        if (hasStoragePermission(context!!)) {
            bindCleanerService()
        } else {
            val prefManager =
                PreferenceManager.getDefaultSharedPreferences(requireContext())
            // The "isOutside" preference is set to true before any permission UI is shown.
            prefManager.edit().putBoolean("isOutside",true).apply()
            // From Android 11 onward, a non-cancelable bottom sheet asks for file access. Older
            // versions use either the settings dialog or a runtime request.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                // The ObjectRef holds the dialog, and BottomSheetClickListener receives that ref,
                // so it can reach the dialog after this block has returned.
                permissionSheet = Ref.ObjectRef<BottomSheetDialog>().run {
                    val context: Context = this@JunkScanFragment.context!!
                    val dialog = BottomSheetDialog(context).also { this.element = it }
                    // Together with setCanceledOnTouchOutside(false), this forces the user to
                    // press one of the two buttons.
                    dialog.setCancelable(false)
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val bottomSheet = inflater.inflate(R.layout.permission_dialog, null, false)

                    val tvCancel: Button = bottomSheet.requireChild(R.id.btn_cancel_pdf)
                    val tvOk: Button = bottomSheet.requireChild(R.id.btn_ok_pdf)
                    bottomSheet.requireChild<Guideline>(R.id.guideline_btn)
                    bottomSheet.requireChild<ImageView>(R.id.iv_allow)
                    bottomSheet.requireChild<TextView>(R.id.tv_desc)
                    bottomSheet.requireChild<TextView>(R.id.tv_name)
                    bottomSheet.requireChild<TextView>(R.id.tv_title)
                    val binding = bottomSheet as FrameLayout

                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setContentView(binding)
                    // Declining closes the sheet and leaves the screen, so no scan runs.
                    tvCancel.setOnClickListener {
                        dialog.dismiss()
                        activity?.onBackPressed()
                    }
                    tvOk.setOnClickListener(BottomSheetClickListener(this, context, this@JunkScanFragment))
                    return@run dialog
                }
                permissionSheet?.show()
            }else{
                val prefManager =
                    PreferenceManager.getDefaultSharedPreferences(
                        requireContext()
                    )
                // This flag is written under the same key by onRequestPermissionsResult after a
                // "never ask again" denial. When it is set, asking again would be pointless, so
                // the user is sent to the app's settings page instead.
                if(prefManager.getBoolean("JUKNKDONOTASKPERMISSION",false)){
                    requireActivity().showPermissionDialog(
                        getString(R.string.warning),
                        "Setting Permission",
                        "Allow Permission For File Access to Phone Cleaner from Settings.",
                        0,
                        getString(R.string._continue),
                        object : DialogClickInterface {
                            override fun onDialogClick(view: View, dialog: Dialog) {
                                when (view.id) {
                                    R.id.iv_cross -> {
                                        dialog.dismiss()
                                    }
                                    // Opens this app's details page in system settings. The result
                                    // arrives in onActivityResult with code 200.
                                    R.id.btn_ok_pdf -> {
                                        AdPrefsManager(
                                            requireContext()
                                        ).putBoolean("isOutside",true)
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        val uri = Uri.fromParts("package", activity?.packageName, null)
                                        intent.data = uri
                                        startActivityForResult(intent, 200)
                                        dialog.dismiss()
                                    }
                                }
                            }
                        }
                    )
                }else{
                    // Request code 35 is answered in onRequestPermissionsResult or in
                    // onActivityResult, and both recheck the permission.
                    requestAllFilesAccess(
                        context!!,
                        null,
                        this,
                        35
                    )

                }
            }
        }

        binding.scanViews.scanningBackButton.setOnClickListener { showExitDialog() }
    }


    /**
     * A navigation deferred by openResultPage runs here, once transactions can be committed again.
     */
    override fun onResume(){
        super.onResume()
        if (pendingNavigation) {
            openResultPage()
        } else {
            animator?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the animator's position, so the next start in onResume continues from
        // there.
        animator?.pause()
    }

    /**
     * Handles the return from settings (code 200) and from the access request (code 35). Both
     * dismiss the bottom sheet and recheck the permission rather than trusting resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode,data)
        if (requestCode == 200 || requestCode == 35){
            context?.run {
                permissionSheet?.dismiss()
                // With permission granted, the service is bound and the scan starts from
                // onServiceConnected. Otherwise the screen is left.
                if (hasStoragePermission(this)) {
                    settingsCallback?.invoke(true,"Aho")
                    bindCleanerService()
                } else {
                    permissionCallback?.invoke(false,"ssss")
                    activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The scan itself starts in
     * serviceConnection once the binding is connected.
     */
    fun bindCleanerService() {
        activity?.bindService(
            Intent(activity, CleanerService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Asks before leaving only while a scan animation is visible.
     */
    fun showExitDialog(){
        context?.let{
            // Nothing is animating any more, so leave without asking
            if(binding.scanViews.pulseView.visibility!=View.VISIBLE && binding.scanViews.radarView.visibility!=View.VISIBLE && binding.scanViews.progressBarBoost.visibility!=View.VISIBLE){
                permissionCallback?.invoke(false,"SCAN")
                activity?.onBackPressed()
            }else if (exitDialog==null)
                // A declined dialog resets exitDialog, so the next back press shows a new one. A
                // confirmed dialog leaves the screen.
                exitDialog = app.ads.showExitDialog(it) { confirmed ->
                    if(confirmed == true){
                        permissionCallback?.invoke(false,"SCAN")
                        activity?.onBackPressed()
                    }else{
                        exitDialog=null
                    }
                }
        }
    }

    /**
     * Sums file lengths recursively, skipping any entry named ".Statuses" at every depth. For a
     * folder holding a 100-byte file, a subfolder with a 50-byte file, and a .Statuses folder with
     * 1000 bytes, the result is 150. A folder that cannot be listed counts as 0.
     */
    fun calcFolderSize(folder: File): Long {
        var size: Long = 0
        if (folder.listFiles() != null) {
            folder.listFiles()!!.forEach { file ->
                if (!file.absoluteFile.name.equals(".Statuses")) {
                    size += if (file.isFile) file.length() else calcFolderSize(file)
                }
            }
        }
        return size
    }

    fun openResultPage() {
        activity?.let {
            // Closes any open exit dialog before the screen is replaced.
            exitDialog?.dismiss()
            // Committing after the state is saved would throw, so in that case the navigation is
            // deferred to onResume.
            if (!(it.isDestroyed || it.supportFragmentManager.isStateSaved)) {
                // popBackStack is asynchronous, so each call queues one pop, and count calls empty
                // the whole stack.
                val count = activity?.supportFragmentManager?.backStackEntryCount!!
                if (count > 0) {
                    // Pop all entries of the back stack
                    for (i in 0 until count) {
                        activity?.supportFragmentManager?.popBackStack()
                    }
                }
                val fragment = JunkDetailFragment()
                // Every list and total goes into the Bundle under a fixed string key. The item
                // lists are passed as Parcelable ArrayLists, so their elements must be Parcelable.
                val bundle = Bundle().apply {
                    putParcelableArrayList("mCacheFilesList", mCacheFiles)
                    putParcelableArrayList("residualFilesList", mResidualFiles)
                    putParcelableArrayList("powerfulJunkFilesList", powerfulJunkFiles)
                    putParcelableArrayList("obseleteApkFilesList", obseleteApkFiles)
                    putParcelableArrayList("downloadFilesList", mDownloadFiles)
                    putParcelableArrayList("largeFilesList", mLargeFiles)

                    putLong("tempmedMem", tempMemSize)
                    putLong("foldersize",foldersize)
                    putLong("residualeFolderSize",residualeFolderSize)
                    putLong("checkSize",checkSize)
                    putLong("obseleteApkSize",obseleteApkSize)
                    putLong("largeFileFolderSize",largeFileFolderSize)

                    putStringArrayList("logFilesList",ArrayList(logFiles))
                    putStringArrayList("mCacheFilesListTwo",mCacheFilesTwo)
                    putStringArrayList("powerfulFiles",powerfulFiles)
                    putLong("totalSize", totalSize)

                }

                fragment.arguments = bundle

                activity?.supportFragmentManager?.let {
                    val fragmentTransaction = it.beginTransaction()
                    // Replaces the content of drawer_layout and adds the transaction to the back
                    // stack, so Back returns to the previous content.
                    fragmentTransaction.replace(R.id.drawer_layout, fragment)
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commit()
                }
            }else {
                // We cannot commit fragment after onSaveInstanceState (onPause, onStop), but we must do this on next onResume
                pendingNavigation = true
            }
        }
    }
    /**
     * Unbinds only when CleanerService appears among running services. An
     * IllegalArgumentException, which unbindService throws for a connection that is not
     * registered, is logged and ignored.
     */
    override fun onDestroyView() {
        activity?.let { activity ->
            val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            val isInServiceList =
                manager.getRunningServices(Int.MAX_VALUE).any{it.service.className == CleanerService::class.java.name}

            if (isInServiceList) {
                try {
                    activity.unbindService(serviceConnection)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
        super.onDestroyView()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * For code 35, a grant binds the service. A denial records whether the system will still ask,
     * then cancels all scan coroutines and leaves.
     */
    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>,grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            35 -> {
                if (hasStoragePermission(requireContext())) {
                    // permission granted!
                    settingsCallback?.invoke(true,"Aho")
                    bindCleanerService()
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val showRationale =
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                val showRationale2 =
                    shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)

                // When neither rationale is offered after a denial, the "never ask again" flag is
                // stored so the next visit opens the settings dialog. Otherwise it is cleared.
                if (!showRationale && !showRationale2) {
                    // user also CHECKED "never ask again"
                    val context = requireContext()
                    val store = PreferenceStore.instance
                        ?: PreferenceStore(context).also { PreferenceStore.instance = it }
                    store.putBoolean("JUKNKDONOTASKPERMISSION", true)
                } else {
                    val context = requireContext()
                    val store = PreferenceStore.instance
                        ?: PreferenceStore(context).also { PreferenceStore.instance = it }
                    store.putBoolean("JUKNKDONOTASKPERMISSION", false)
                }
            }
                // permission denied...
                    scanJob.cancel()
                    scanScope.cancel()
                        permissionCallback?.invoke(false,"ssss")
                        activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Adds to the list fields and their totals without clearing them first, so calling it twice on
     * the same tree counts every file twice.
     */
    fun collectJunkFiles(file: File) {
        // Walks the tree depth first. One file can land in more than one list. For example, an APK
        // under the Download folder counts as both obsolete and a download. A folder that cannot be
        // listed adds nothing.
        for (f in file.listFiles() ?: return) {
            if (f.isFile) {

                //FOR OBSOLETE APKS LIST
                if (f.name.lowercase(Locale.getDefault()).endsWith(".apk")) {
                    val junkItem = ThumbnailItem(f.name,f.length(), true, "" , f.absolutePath,5)
                    obseleteApkFiles.add(junkItem)
                    obseleteApkSize = obseleteApkSize + f.length()
                }

                // This is a substring test on the absolute path, so files in subfolders of
                // Download also count as downloads.
                val containDownloadFolder = f.absolutePath.contains("storage/emulated/0/Download")

                // 1024 * 1024 * 10 is 10,485,760 bytes. A 12 MB .mp4 in DCIM becomes a large file,
                // while the same file under Download is only listed as a download.
                if (f.length() > 1024 * 1024 * 10 && !containDownloadFolder) { // 10 mb
                    val extentions = arrayOf(
                        ".flv",
                        ".avi",
                        ".mov",
                        ".mp4",
                        ".mpg",
                        ".wmv",
                        ".3gp",
                        ".asf",
                        ".rar",
                        ".zip",
                        ".docx",
                        ".xlsx",
                        ".pdf",
                        ".ppt",
                        ".xml",
                        ".svg",
                        ".txt",
                        ".mp3",
                        ".ogg",
                        ".wav",
                        ".aac",
                        ".flac",
                        ".png",
                        ".jpg",
                        ".jpeg",
                        ".gif",
                        ".tiff",
                        ".psd",
                        ".ai",
                        ".raw",
                        ".mkv"
                    )

                    // Case-insensitive suffix match against the list above. A file with any other
                    // extension is not counted as large, whatever its size.
                    val ext =
                        extentions.any { f.name.lowercase(Locale.ROOT).endsWith(it) }

                    if (ext) {
                        // The display name is the file name with its formatted size appended
                        // directly.
                        val junkItem = ThumbnailItem(f.name.plus(f.length().formatBytes()),f.length(), false, "" , f.absolutePath,6)

                        mLargeFiles.add(junkItem)
                        largeFileFolderSize += f.length()
                    }
                }
                if(containDownloadFolder){
                    val junkItem = ThumbnailItem(f.name,f.length(), false, "" , f.absolutePath,3)

                    mDownloadFiles.add(junkItem)
                    downloadFiles += f.length()
                }
            }
            else {
                collectJunkFiles(f)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Unit name of a byte count, in steps of 1000.
        fun formatSizeUnit(currentSize: Long): String {
            // Units step by 1000, and each test needs strictly more than 1 unit. So 1000 bytes
            // gives "Bytes", 1500 gives "KB" and 2,500,000 gives "MB".
            val result1 = currentSize.toDouble() / 1000
            val result2 = result1 / 1000
            val result3 = result2 / 1000
            val result4 = result3 / 1000
            return when {
                result4 > 1 -> "TB"
                result3 > 1 -> "GB"
                result2 > 1 -> "MB"
                result1 > 1 -> "KB"
                else -> "Bytes"
            }
        }

        // Byte count scaled to the unit given by formatSizeUnit and rounded.
        fun roundSize(currentSize: Long): Long {
            // Scales by the same rule as formatSizeUnit and rounds with DecimalFormat("0"), which
            // rounds half to even. So 2,500,000 gives 2 (MB), 3,500,000 gives 4, and 800 keeps its
            // own value, 800. The zero and negative branches give the same result as the starting
            // value.
            var size = currentSize.toDouble()
            size /= 1000
            val result1 = size
            size /= 1000
            val result2 = size
            size /= 1000
            val result3 = size
            size /= 1000
            val result4 = size
            var roundedValue = Math.round(currentSize.toDouble()).toDouble()
            val df = DecimalFormat("0")
            when {
                result4 > 1 -> {
                    roundedValue = java.lang.Long.valueOf(df.format(result4)).toDouble()
                }

                result3 > 1 -> {
                    roundedValue = java.lang.Long.valueOf(df.format(result3)).toDouble()
                }

                result2 > 1 -> {
                    roundedValue = java.lang.Long.valueOf(df.format(result2)).toDouble()
                }

                result1 > 1 -> {
                    roundedValue = java.lang.Long.valueOf(df.format(result1)).toDouble()
                }

                currentSize == 0L -> {
                    roundedValue = java.lang.Long.valueOf(df.format(0)).toDouble()
                }

                currentSize < 0 -> {
                    roundedValue = java.lang.Long.valueOf(df.format(currentSize)).toDouble()
                }
            }
            return roundedValue.toLong()
        }

        /**
         * Reads the asset "residualjunk.json" into one UTF-8 string and returns null on an
         * IOException. The buffer size comes from available(). If the fragment has no activity,
         * the size assertion throws a NullPointerException, which the IOException handler does not
         * catch.
         */
        fun loadResidualJunkJson(context: JunkScanFragment): String? {
            val json: String?

            try {
                val inputData =
                    context.activity?.assets?.open("residualjunk.json")
                val size = inputData?.available()
                val buffer = ByteArray(size!!)
                inputData!!.read(buffer)
                inputData.close()

                val charset = Charset.forName("UTF-8")
                json = String(buffer, charset)
            } catch (ex: IOException) {
                ex.printStackTrace()
                ex.printStackTrace()
                return null
            }
            return json
        }
    }
}
