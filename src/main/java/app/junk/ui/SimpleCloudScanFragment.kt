/*
 * Runs a security scan of installed apps. After a one-time consent dialog it starts the shared
 * CloudScanManager and receives its callbacks in a ScanListener. The listener forwards them as
 * Handler messages, so throttled progress, the final result and a 15-second timeout all reach the
 * UI through one queue. Flagged apps (level 6 and up, minus a stored whitelist) go into allApps
 * and selectedApps, appear in a RecyclerView, and can be uninstalled one row at a time or as a
 * queue. An integer phase, moved on by result handling, Lottie animation listeners and the timeout
 * path, decides what Back does and when ResultFragment replaces this screen; a navigation that
 * cannot be committed while state is saved is retried in onResume.
 */
package app.junk.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import bridedex.callback.ScanListener
import bridedex.model.ApkInfo as AppInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.AbstractList
import java.util.Locale

import kotlin.math.roundToInt

import app.scan.ThreatApp
import app.scan.CloudScanManager
import app.scan.ScanAnimationListener
import app.binding.CleaningProgressBinding
import app.binding.PermissionsBinding
import app.ads2.inflateNativeAdView
import app.ads2.populateNativeAdView
import app.prefs.PreferenceStore
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R
import titlebar.TitleBarBinding
import app.ads.LinkSpan
import app.ads.*

class SimpleCloudScanFragment : Fragment(), View.OnClickListener {
    // Uptime of the last progress message sent or scheduled. onScanProgress spaces queued messages
    // 200 ms apart from it, and onScanFinished schedules the result after it, so the result lands
    // behind every queued progress message.
    private var lastUpdateTime: Long = 0
    @JvmField
    var allApps: ArrayList<ThreatApp> = ArrayList<ThreatApp>()
    @JvmField
    val selectedApps: ArrayList<ThreatApp> = ArrayList<ThreatApp>()
    private var adapter: ResultAdapter? = null
    private var needScan = false
    // Every scan callback reaches the UI through this handler as a message handled by
    // MessageCallback. The handler is bound to the looper of the thread that constructs the
    // fragment.
    private val handler: Handler = Handler(MessageCallback())
    // Holds 1 (STATUS_SCANNING) from onScanStart until a finish, an error or a cancel, and 0
    // otherwise. cancelScan only tries to stop the client while it is 1.
    private var scanState: Int = 0
    // Position in selectedApps of the next app in the batch uninstall. It advances in
    // onActivityResult, and reaching selectedApps.size ends the queue.
    var uninstallIndex = 0

    // 首次弹出停止对话框时所处的阶段
    private var savedPhase: Int = 0

    @JvmField
    var uninstalling = false
    // Stop or exit dialog currently tied to this screen. navigateTo dismisses it, and
    // showStopDialog only creates a new one while it is null.
    var loadingDialog: Dialog? = null
    // Message ids handled by MessageCallback. Progress and finished come from ScanCallback, the
    // timeout is posted by startScan, and delay-finish runs the same end step as EndAnimListener.
    private val MSG_APP_PROGRESS = 0
    private val MSG_SCAN_FINISHED = 1
    private val MSG_SCAN_TIMEOUT = 3
    private val MSG_DELAY_FINISH = 2

    // Wall-clock start of the scan, set in startScan and read by showResult to work out the
    // elapsed seconds.
    private var startTime: Long = 0
    // Package names loaded from preferences in startScan; an app listed here is never flagged.
    private var whiteList: LinkedHashSet<String> = LinkedHashSet()
    // Set by the first progress callback, so the 15-second timeout is removed only once.
    private var progressSeen = false
    // Set once a ResultFragment transaction is committed; after that, onResume does not retry a
    // pending navigation.
    private var navigated = false
    // Set when the scan stops or is cancelled; progress updates are then dropped both when posted
    // and when handled.
    private var scanAborted = false
    // True while the lottieFinish animation plays. When it is set, onPause resets that animation
    // to its first frame.
    private var finishAnimRunning: Boolean = false
    // Holds the stored consent answer read in onViewCreated; true means the scan starts without
    // showing the dialog.
    var resultShown = false
    // Set when navigateTo could not commit because the activity was destroyed or had saved its
    // state; onResume then retries the navigation.
    private var pendingNavigate = false
    // Flow phase: 2 idle, 3 results found, 4 empty result waiting for the next loop of the scan
    // animation, 5 finish animation started, 6 waiting to open the result page, 7 result page
    // opened. handleBack shows the stop dialog for 2 to 5 and cancels for anything else.
    private var phase = 2 // PHASE_IDLE

    // Guards timeoutRunnable so the result page is opened at most once, even if the runnable is
    // posted again.
    private var timeoutHandled = false

    // Built by hand in onCreateView. Every other method reads it, so none of them may run before
    // the view exists.
    lateinit var binding: PermissionsBinding

    // Shared CloudScanManager.instance, set in startScan. The timeout path and cancelScan use it
    // with !!, so they depend on startScan having run first.
    private var scanner: CloudScanManager? = null
    var resultFlowStarted = false

    // Colors loaded in startScan: the starting scan background, and the targets it fades to when a
    // suspicious or a dangerous app first appears.
    private var colorBase = 0
    private var colorPua = 0
    private var colorMalware = 0
    // Pending flags set while results are handled and consumed by RepeatAnimListener at the next
    // loop of the scan animation, so each visual change waits for a loop boundary.
    private var emptyResultPending = false
    private var midLevelPending = false
    private var highLevelPending = false

    private var finishAnimDone = false

    // 停止扫描已被确认
    private var stopRequested = false

    // finish 动画播放期间被切后台时置位，onResume 时据此恢复 finishAnimRunning
    private var pausedDuringFinish = false

    // Guards registration so packageReceiver is registered once per fragment and is unregistered
    // in onDestroy only if it was registered.
    private var receiverRegistered = false

    // Handles package removals for uninstalls started from row buttons. It drops the removed app
    // from both lists and refreshes the adapter. When a list has emptied and the batch index is at
    // its end, it starts the closing progress animation.
    private val packageReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Ignores broadcasts unless a row uninstall is pending and results are on screen.
                if (!uninstalling || adapter == null) {
                    return
                }
                val action = intent.action
                if (Intent.ACTION_PACKAGE_REMOVED != action) {
                    return
                }
                val data = intent.dataString
                if (!TextUtils.isEmpty(data)) {
                    // The data string is the package URI. Skipping the scheme name plus its colon
                    // leaves the package name: package:com.example.app gives com.example.app.
                    val packageName = data!!.substring("package".length + 1)
                    val iterator: MutableIterator<ThreatApp> = allApps.iterator()
                    while (iterator.hasNext()) {
                        val info = iterator.next()
                        if (packageName == info.packageName) {
                            // Removing through the iterator avoids a concurrent-modification
                            // error. Package names are unique in allApps, so the loop stops at the
                            // first match.
                            iterator.remove()
                            selectedApps.remove(info)
                            break
                        }
                    }
                    // The adapter holds this same list, so setItems plus a full notify redraws
                    // every row.
                    adapter!!.setItems(allApps)
                    adapter?.notifyDataSetChanged()
                }
                // Finishes only when a list is empty and the batch index equals selectedApps.size.
                // With an empty selection, that needs uninstallIndex to be 0.
                if (selectedApps.size == 0 || allApps.size == 0) {
                    if (selectedApps.size == uninstallIndex) {
                        binding.btnUninstall.visibility = View.VISIBLE
                        binding.btnUninstall.setOnClickListener(null)
                        // Requests a native ad ahead of the result page when none is cached.
                        if ((requireActivity().application as MainApplication).nativeAds == null) {
                            (activity?.application as MainApplication).loadNativeAd()
                        }
                        startProgressAnim()
                    }
                }
            }
        }

    // Final step: marks phase 7 and opens ResultFragment. It is posted from the finish animation
    // or from the delay-finish message.
    private var timeoutRunnable = Runnable {
        phase = 7
        if (!timeoutHandled) {
            timeoutHandled = true
            navigateTo(ResultFragment(), Intent())
        }
    }

    // Listener passed to scanInstalledApps; its methods hand results to handler as messages or set
    // flags.
    var scanCallback: ScanListener = ScanCallback()
    // Reads a color resource through the Resources getter, without a theme.
    fun getColorCompat(id: Int): Int {
        return resources.getColor(id)
    }

    @SuppressLint("RestrictedApi")
    fun animateColor(
        fromColor: Int,
        toColor: Int,
    ) {
        // 颜色渐变：同步驱动扫描背景与状态栏
        val animator =
            ValueAnimator.ofInt(fromColor, toColor)
        // ARGB evaluation interpolates each color channel separately; plain integer interpolation
        // of packed colors would pass through unrelated hues.
        animator.setEvaluator(android.animation.ArgbEvaluator())
        // A 1600 ms transition; ColorAnimatorListener applies each frame.
        animator.setDuration(1600)
        animator.addUpdateListener(
            ColorAnimatorListener(),
        )
        animator.start()
    }

    // Writes each animated color to the scan layout background and to the activity's status bar.
    // The status bar update is skipped when the fragment has no activity.
    private inner class ColorAnimatorListener :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val color = animation.animatedValue as Int
            binding.scanLayout.setBackgroundColor(color)
            val win = activity?.window
            win?.statusBarColor = color
        }
    }

    /**
     * 停止扫描并退出当前页面。
     */
    fun cancelScan() {
        // cancelled lives in the companion object, so every instance shares it. The
        // end-of-animation and delay-finish paths read it to decide whether to open the result
        // page directly.
        cancelled = true
        if (phase == 6) return // 已在跳转结果页途中
        // While scanning, the client's cancelScan is called only when the manager is not ready.
        if (scanState == STATUS_SCANNING) {
            val sm = scanner!!
            if (sm.ready) {
                sm.ready = true
            } else {
                sm.client.cancelScan()
            }
        }
        // Leaving the scanning state makes later progress messages be dropped through scanAborted,
        // and stops the looping scan animation.
        if (scanState == STATUS_SCANNING) {
            scanState = 0
            scanAborted = true
            binding.avScan.cancelAnimation()
        }

        // Pops this fragment off the back stack in every phase except 6.
        activity?.supportFragmentManager?.popBackStack()
    }

    // Called with the scanner's results or with an empty list. When flagged apps were collected,
    // it sets phase 3, runs an 800 ms animation through ScanAnimationListener and fills in the
    // result list and counts. Otherwise it marks the empty result for the next animation loop and
    // sets phase 4.
    fun showResult(result: List<AppInfo?>) {
        binding.scanInfo.text = ""
        if (allApps.size > 0) {
            phase = 3
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.setDuration(800)
            valueAnimator.addUpdateListener(ScanAnimationListener(this@SimpleCloudScanFragment))
            valueAnimator.start()
            binding.appList.setLayoutManager(LinearLayoutManager(context))
            adapter = ResultAdapter()
            adapter!!.setItems(allApps)
            binding.appList.setAdapter(adapter)
            val radius =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    context!!.resources.displayMetrics
                )
            radius.roundToInt()
            // The title counts flagged apps, while the description counts every item in result, so
            // the two numbers can differ: for example, 2 flagged out of 120 scanned.
            binding.resultTitle.text =
                allApps.size.toString() + " " + getString(R.string.av_result_title)
            binding.resultDes.text =
                result.size.toString() + " " + getString(R.string.av_result_des)
        } else {
            // The finish animation starts at the next repeat of avScan; see RepeatAnimListener.
            emptyResultPending = true
            phase = 4
        }
        val params = HashMap<String, String>()
        if (timedOut) {
            params["end_reason"] = "timeOut"
        } else {
            params["end_reason"] = "normal"
        }
        params["duration"] =
            String.format(
                Locale.ENGLISH,
                "%.1f",
                (System.currentTimeMillis() - startTime) / 1000f
            )
    }

    // Pauses the finish animation, shows the exit dialog only once, and records the phase at the
    // first call.
    fun showStopDialog() {
        if (binding.lottieFinish.isAnimating()) binding.lottieFinish.pauseAnimation()

        val ctx = context
        if (ctx != null && loadingDialog == null) {
            loadingDialog = showExitDialog(ctx, FragmentBackHandler(this))
        }

        // 记住首次弹窗时的阶段，handleBack 据此判断阶段是否已变化
        if (savedPhase == 0) savedPhase = phase
    }

    private var timedOut = false
    // Asks the application to load an interstitial ad when none is cached, before calling
    // super.onCreate.
    override fun onCreate(savedInstanceState: Bundle?) {
        if ((context?.applicationContext as MainApplication).interAd == null) {
            (context?.applicationContext as MainApplication).loadInterAd()
        }
        super.onCreate(savedInstanceState)
    }

    // Starts the scan at once if consent was stored. Otherwise it hides findAv and shows a bottom
    // consent dialog that cannot be dismissed without a choice.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val preferences =
            PreferenceManager.getDefaultSharedPreferences(requireContext())

        resultShown = preferences.getBoolean(IS_AGREE_TO_ANTIVIRUS, false)
        Log.d("adfklafada", "here is called !! $resultShown")

        if (resultShown) {
            startScan()
        } else {
            binding.findAv.visibility = View.GONE
            context?.let {
                // Stores the user's answer. Agreeing starts the scan; declining leaves the screen
                // through the activity's back handling.
                val listener =
                    { selected: Boolean ->
                        Log.d("adfklafada", "selected  !! $selected")
                        val preferences =
                            PreferenceManager.getDefaultSharedPreferences(requireContext())
                        preferences.edit().putBoolean(IS_AGREE_TO_ANTIVIRUS, selected).apply()
                        if (selected) {
                            startScan()
                        } else {
                            activity?.onBackPressed()
                        }
                    }
                val dialog = Dialog(it, R.style.BaseDialog)
                dialog.setContentView(R.layout.trustlookdialog)
                val tvDialogLeftActioin =
                    dialog.findViewById<TextView>(R.id.tv_dialog_left_actioin)
                val tvDialogRightActioin =
                    dialog.findViewById<TextView>(R.id.tv_dialog_right_actioin)
                val tvTermAndService = dialog.findViewById<TextView>(R.id.tv_dialog_exit_des)
                // The right action declines and the left action agrees; both dismiss the dialog.
                tvDialogRightActioin.setOnClickListener {
                    listener(false)
                    dialog.dismiss()
                }
                tvDialogLeftActioin.setOnClickListener {
                    listener(true)
                    dialog.dismiss()
                }
                val params = dialog.getWindow()
                params?.setGravity(Gravity.BOTTOM)
                dialog.setCancelable(false)
                val tvTermAndServicetext = tvTermAndService.text
                // One link text paired with a handler that opens it in a browser. The loop below
                // turns the matching text in the description into a clickable LinkSpan.
                val arrayOf1 = arrayOf(
                    Pair(
                        "http://www.trustlook.com/privacy-policy",
                        View.OnClickListener { _ ->
                            it.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("http://www.trustlook.com/privacy-policy"))
                            )
                        }
                    )
                )
                val termAndServiceSpan = SpannableString(tvTermAndService.text)
                var startIndex = -1
                var i = 0
                val listLength = 1
                while (i < listLength) {
                    val item = arrayOf1.get(i)
                    val visitUrlSpan = LinkSpan(item)
                    // indexOf starts one past the previous match, so repeated entries would mark
                    // successive occurrences.
                    startIndex =
                        tvTermAndServicetext.toString().indexOf(
                            item.first,
                            startIndex + 1,
                            false
                        )
                    termAndServiceSpan.setSpan(
                        visitUrlSpan, startIndex,
                        startIndex + item.first.length, 33
                    )
                    i++
                }
                // LinkMovementMethod is needed for clickable spans to receive touches.
                tvTermAndService.movementMethod = LinkMovementMethod.getInstance()
                tvTermAndService.setText(
                    termAndServiceSpan,
                    TextView.BufferType.SPANNABLE
                )
                dialog.show()
                // Kept so that onDestroy can dismiss it.
                activeDialog = dialog
            }
        }
    }

    private var activeDialog: Dialog? = null
    // Inflates the layout and looks up each view, throwing a NullPointerException that names the
    // resource when one is missing. It then assembles the bindings and installs a key listener so
    // the hardware Back key runs handleBack.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fun missing(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val rootView = inflater.inflate(R.layout.activity_cloud_scan, container, false)
        val adViewScanning = rootView.findViewById<FrameLayout>(R.id.ad_view_scanning)
            ?: missing(rootView, R.id.ad_view_scanning)
        val appList = rootView.findViewById<RecyclerView>(R.id.app_list)
            ?: missing(rootView, R.id.app_list)
        val appTrustLook = rootView.findViewById<TextView>(R.id.app_trust_look)
            ?: missing(rootView, R.id.app_trust_look)
        val avScan = rootView.findViewById<LottieAnimationView>(R.id.av_scan)
            ?: missing(rootView, R.id.av_scan)
        val btnCl = rootView.findViewById<ConstraintLayout>(R.id.btn_cl)
            ?: missing(rootView, R.id.btn_cl)
        val btnUninstall = rootView.findViewById<Button>(R.id.btn_uninstall)
            ?: missing(rootView, R.id.btn_uninstall)
        val findAv = rootView.findViewById<ImageView>(R.id.find_av)
            ?: missing(rootView, R.id.find_av)
        val finish = rootView.findViewById<TextView>(R.id.finish)
            ?: missing(rootView, R.id.finish)
        val guideline = rootView.findViewById<Guideline>(R.id.guideline)
            ?: missing(rootView, R.id.guideline)
        val guidelineComplete = rootView.findViewById<Guideline>(R.id.guideline_complete)
            ?: missing(rootView, R.id.guideline_complete)
        val icVirus = rootView.findViewById<ImageView>(R.id.ic_virus)
            ?: missing(rootView, R.id.ic_virus)
        val ivShield = rootView.findViewById<ImageView>(R.id.iv_shield)
            ?: missing(rootView, R.id.iv_shield)
        val layoutProgress = rootView.findViewById<ConstraintLayout>(R.id.layout_progress)
            ?: missing(rootView, R.id.layout_progress)
        val layoutProgressInit = rootView.findViewById<ConstraintLayout>(R.id.layout_progress_init)
            ?: missing(rootView, R.id.layout_progress_init)
        val llNativeAdContainer = rootView.findViewById<LinearLayout>(R.id.ll_native_ad_container)
            ?: missing(rootView, R.id.ll_native_ad_container)
        val llNativeAdContainerCardview =
            rootView.findViewById<CardView>(R.id.ll_native_ad_container_cardview)
                ?: missing(rootView, R.id.ll_native_ad_container_cardview)
        val lottieFinish = rootView.findViewById<LottieAnimationView>(R.id.lottie_finish)
            ?: missing(rootView, R.id.lottie_finish)
        val lottieProgressBg = rootView.findViewById<LottieAnimationView>(R.id.lottie_progress_bg)
            ?: missing(rootView, R.id.lottie_progress_bg)
        val lottieProgressBgInit =
            rootView.findViewById<LottieAnimationView>(R.id.lottie_progress_bg_init)
                ?: missing(rootView, R.id.lottie_progress_bg_init)
        val progressBarVirus = rootView.findViewById<ProgressBar>(R.id.progressBar_virus)
            ?: missing(rootView, R.id.progressBar_virus)
        val progressBarVirusInit =
            rootView.findViewById<ProgressBar>(R.id.progressBar_virus_init)
                ?: missing(rootView, R.id.progressBar_virus_init)
        val resultCl = rootView.findViewById<ConstraintLayout>(R.id.result_cl)
            ?: missing(rootView, R.id.result_cl)
        val resultDes = rootView.findViewById<TextView>(R.id.result_des)
            ?: missing(rootView, R.id.result_des)
        val resultScaning = rootView.findViewById<TextView>(R.id.result_scaning)
            ?: missing(rootView, R.id.result_scaning)
        val resultTitle = rootView.findViewById<TextView>(R.id.result_title)
            ?: missing(rootView, R.id.result_title)
        val rootSecurityLayout =
            rootView.findViewById<ConstraintLayout>(R.id.root_security_layout)
                ?: missing(rootView, R.id.root_security_layout)
        val scanAnimCl = rootView.findViewById<ConstraintLayout>(R.id.scan_anim_cl)
            ?: missing(rootView, R.id.scan_anim_cl)
        val scanInfo = rootView.findViewById<TextView>(R.id.scan_info)
            ?: missing(rootView, R.id.scan_info)
        // The layout root is itself the scan layout, so a root that is not a FrameLayout fails
        // here with a cast exception.
        val scanLayout = rootView as FrameLayout
        val scanResultLayout = rootView.findViewById<ConstraintLayout>(R.id.scan_result_layout)
            ?: missing(rootView, R.id.scan_result_layout)
        val toolbar = rootView.findViewById<View>(R.id.toolbar_security)
            ?: missing(rootView, R.id.toolbar_security)

        val toolbarBinding =
            TitleBarBinding(
                toolbar as ConstraintLayout,
                toolbar.findViewById<ImageView>(R.id.iv_back) ?: missing(toolbar, R.id.iv_back),
                toolbar.findViewById<ConstraintLayout>(R.id.title_bar_layout)
                    ?: missing(toolbar, R.id.title_bar_layout),
                toolbar.findViewById<TextView>(R.id.tv_title) ?: missing(toolbar, R.id.tv_title)
            )
        val tvFinish = rootView.findViewById<TextView>(R.id.tv_finish)
            ?: missing(rootView, R.id.tv_finish)
        val tvProgressTitle = rootView.findViewById<TextView>(R.id.tv_progress_title)
            ?: missing(rootView, R.id.tv_progress_title)
        val tvProgressTitleInit = rootView.findViewById<TextView>(R.id.tv_progress_title_init)
            ?: missing(rootView, R.id.tv_progress_title_init)
        val uninstallingAppLayout = rootView.findViewById<View>(R.id.uninstallingAppLayout)
            ?: missing(rootView, R.id.uninstallingAppLayout)
        val cleaningProgressBinding = CleaningProgressBinding.bind(uninstallingAppLayout)
        binding =
                PermissionsBinding(scanLayout, adViewScanning, appList, avScan, btnCl, btnUninstall, findAv, finish, icVirus, ivShield, layoutProgress, layoutProgressInit, llNativeAdContainer, llNativeAdContainerCardview, lottieFinish, lottieProgressBg, lottieProgressBgInit, progressBarVirus, resultDes, resultScaning, resultTitle, scanAnimCl, scanInfo, scanLayout, scanResultLayout, toolbarBinding, tvFinish, cleaningProgressBinding)

        (binding.rootView).isFocusableInTouchMode = true
        (binding.rootView).requestFocus()
        (binding.rootView).setOnKeyListener(View.OnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                // Acts on key release only, so one press triggers one handleBack; returning true
                // consumes the event.
                handleBack()
                return@OnKeyListener true
            }
            false
        })
        return binding.rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onClick(view: View) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records that the result page was reached, so a restored state can tell.
        if (phase == 7) outState.putBoolean("result_page_show", true)
    }

    // Replaces the looping scan animation with the one-shot finish animation. Listeners are
    // cleared first so RepeatAnimListener cannot fire again, and EndAnimListener decides where to
    // go when the animation ends.
    fun showResultAnimation() {
        binding.avScan.cancelAnimation()
        binding.avScan.removeAllAnimatorListeners()
        binding.avScan.visibility = View.INVISIBLE

        binding.lottieFinish.visibility = View.VISIBLE
        binding.scanAnimCl.visibility = View.GONE
        binding.resultScaning.visibility = View.GONE
        binding.tvFinish.visibility = View.VISIBLE
        binding.lottieFinish.addAnimatorListener(EndAnimListener())
        binding.lottieFinish.playAnimation()
        finishAnimRunning = true
    }

    // Scope for the progress coroutine on the main thread. SupervisorJob keeps one failing child
    // from cancelling the others.
    private val parentJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)

    // Back handling shared by the toolbar, the options menu and the hardware key.
    fun handleBack() {
        // 停止对话框弹出后阶段已变化，直接结束
        if (savedPhase != 0 && savedPhase != phase) {
            cancelScan()
            return
        }

        // 结束动画已显示，直接返回
        if (binding.lottieFinish.visibility == View.VISIBLE) {
            activity?.supportFragmentManager?.popBackStack()
            return
        }


        // Phases 2 to 5 ask for confirmation. Phases 6 and 7, already heading to or showing the
        // result page, end the screen.
        when (phase) {
            PHASE_IDLE -> showStopDialog()
            PHASE_SCANNING -> showStopDialog()
            PHASE_DELAY_FINISH -> showStopDialog()
            PHASE_TIMEOUT -> showStopDialog()
            else -> cancelScan()
        }
    }

    // Closing progress screen shown after the batch uninstall finishes. It recolors the status
    // bar, shows the cleaning progress layout and drives it to 100 before opening ResultFragment.
    fun startProgressAnim() {
        setStatusBarColorTheme(R.color.standard_blue_background, activity)

        binding.uninstallingAppLayout.textView6.text = getString(R.string.security)
        binding.uninstallingAppLayout.rootView.visibility = View.VISIBLE

        var progress = 0

        coroutineScope.launch(Dispatchers.Main) {
            // The loop runs progress from 0 to 100 with 10 ms between steps, about one second in all. It
            // posts one ProgressUpdater per step, and at 100 it hides the progress views and opens
            // the result page, or defers that when state is already saved.
            while (progress < 101) {
                delay(10)
                // Each step posts a ProgressUpdater carrying that step's value to the main looper.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post(ProgressUpdater(this@SimpleCloudScanFragment, progress))
                if (progress == 100) {
                    binding.uninstallingAppLayout.progressBarClean.visibility = View.GONE
                    binding.uninstallingAppLayout.tvRunningProgress.visibility = View.GONE
                    // Navigation happens only while the coroutine has not been cancelled, and is
                    // deferred to onResume when the activity has saved its state.
                    if (isActive) {
                        val activity = activity
                        if (activity != null) {
                            if (!activity.isDestroyed && !activity.supportFragmentManager.isStateSaved()
                            ) {
                                navigateTo(ResultFragment(), Intent())
                            } else {
                                pendingNavigate = true
                            }
                        }
                    }
                }
                progress++
            }
        }
    }

    // When the finish animation ends normally, it sets phase 6 and posts timeoutRunnable with no
    // delay. After a cancel or a confirmed stop, it navigates straight away.
    private inner class EndAnimListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            finishAnimDone = true
            finishAnimRunning = false
            if (!cancelled && !stopRequested) {
                phase = 6
                handler.postDelayed(timeoutRunnable, 0L)
                return
            }
            navigateTo(ResultFragment(), Intent())
        }
    }

    // Replaces the content of the scan_layout container with the given fragment, passes the
    // intent's extras as its arguments, and adds the step to the back stack so Back returns here.
    fun navigateTo(
        fragment: Fragment,
        intent: Intent,
    ) {
        val act = activity
        if (act != null) {
            if (act.isDestroyed || act.supportFragmentManager.isStateSaved()) {
                // 暂不能提交事务，留待 onResume 时再跳转
                pendingNavigate = true
                return
            }
            // Closes any dialog before leaving and sets the status bar to the standard color for
            // the next page.
            loadingDialog?.dismiss()
            activity?.let { setStatusBarColorTheme(R.color.standard_blue_background, it) }
            navigated = true
            fragment.arguments = intent.getExtras()
            val fm = activity?.supportFragmentManager
            if (fm != null) {
                val ft = fm.beginTransaction()
                ft.replace(R.id.scan_layout, fragment)
                ft.addToBackStack(null)
                // Reached only after the saved-state check above.
                ft.commitAllowingStateLoss()
            }
        }
    }

    // Loops the scan animation without end; results are applied only at loop boundaries, by
    // RepeatAnimListener.
    fun startScanAnimation() {
        binding.scanInfo.visibility = View.VISIBLE

        binding.avScan.setRepeatCount(LottieDrawable.INFINITE)

        binding.avScan.addAnimatorListener(RepeatAnimListener())

        binding.avScan.playAnimation()
    }

    // Applies at most one pending change per loop, in the order empty result, suspicious,
    // dangerous. An empty result switches to the finish animation; the other two fade the
    // background and refresh the found-count text.
    private inner class RepeatAnimListener : AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animation: Animator) {
            if (emptyResultPending) {
                emptyResultPending = false
                phase = 5
                showResultAnimation()
            } else if (midLevelPending) {
                midLevelPending = false
                // Fades from the base color, so a dangerous color that follows a suspicious one
                // starts again from the base.
                animateColor(colorBase, colorPua)
                binding.resultScaning.visibility = View.VISIBLE
                binding.resultScaning.text =
                    allApps.size.toString() + " " + getString(R.string.av_result_scaning)
            } else if (highLevelPending) {
                highLevelPending = false
                animateColor(colorBase, colorMalware)
                binding.resultScaning.visibility = View.VISIBLE
                binding.resultScaning.text =
                    allApps.size.toString() + " " + getString(R.string.av_result_scaning)
            }
        }
    }

    // Sets up and launches the scan: ads, arguments, colors, listeners, whitelist, removal
    // receiver and the shared scan manager. It then either starts scanning with a 15-second
    // timeout or, when needscan is off, shows the empty result directly.
    fun startScan() {
        resultFlowStarted = true
        binding.findAv.visibility = View.VISIBLE
        val stopScanListener = { _: Boolean ->
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
            stopRequested = true
            if (resultFlowStarted && ((loadingDialog != null && !loadingDialog!!.isShowing) || loadingDialog == null)) {
                activity?.let {
                    val title = getString(R.string.warning)
                    val subtitle = getString(R.string.stop_processing)
                    val message = getString(R.string.stopProcessAreYourSure)
                    val stopText = getString(R.string.stop)
                    getString(R.string.stop)
                    loadingDialog = it.showPermissionDialog(
                        title, subtitle, message, 3, stopText,
                        DialogOkListener(this@SimpleCloudScanFragment, it)
                    )
                }
            } else {
                activity?.supportFragmentManager?.popBackStackImmediate()
            }
        }
        // Non-premium users get the cached native ad in the scanning area, and a fresh ad is
        // requested for the next use.
        if (!PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean("is_premium", false)
        ) {
            if ((requireActivity().application as MainApplication).nativeAds != null) {
                val nativeAdFull =
                    requireActivity().inflateNativeAdView(
                        R.layout.ad_native_scanning_layout
                    )
                if (nativeAdFull != null) {
                    binding.adViewScanning.removeAllViews()
                    val scanNative = (requireActivity().application as MainApplication).nativeAds
                    if (scanNative != null) {
                        populateNativeAdView(scanNative, nativeAdFull)
                    }
                    binding.adViewScanning.addView(nativeAdFull)
                    binding.adViewScanning.visibility = View.VISIBLE
                    (activity?.application as MainApplication).loadNativeAd()
                }
            } else {
                // With nothing cached, the ad area is still shown while an ad loads.
                binding.adViewScanning.visibility = View.VISIBLE
                (activity?.application as MainApplication).loadNativeAd()
            }
        }

        // Without arguments, needScan keeps its false default, so the fragment skips scanning and
        // shows the empty result.
        val args = arguments
        if (args != null) {
            comeFrom = args.getString("come_from", "")
            needScan = args.getBoolean("needscan", true)
            args.getLong("come_start_time", 0)
        }
        requireContext()
        // Resets the shared cancel flag, which may still be set from an earlier instance.
        cancelled = false
        colorBase = getColorCompat(R.color.btn_pressed)
        colorPua =
            getColorCompat(R.color.av_pua)
        colorMalware =
            getColorCompat(R.color.av_malware)

        binding.toolbarSecurity.ivBack.setOnClickListener { handleBack() }

        binding.btnUninstall.setOnClickListener { _: View? ->
            // an earlier per-row uninstall no longer holds the queue's results back
            uninstalling = false
            uninstallNext()
        }
        whiteList.clear()

        val whiteListSet =
            requireContext().getSharedPreferences("file_security", Context.MODE_PRIVATE)
                .getStringSet("key_white_app_list", null)
        // A missing preference yields an empty whitelist.
        val emptyList = whiteListSet ?: HashSet()
        whiteList.addAll(emptyList)

        // uninstall broadcast
        if (!receiverRegistered) {
            receiverRegistered = true
            // Removal broadcasts carry a package: URI, so the filter needs the package scheme to
            // match them.
            val dFilter = IntentFilter(Intent.ACTION_PACKAGE_REMOVED)
            dFilter.addDataScheme("package")
            requireContext().registerReceiver(
                packageReceiver,
                dFilter
            )
        }

        val reqContext1 = requireContext()
        // Creates the shared manager once under a class lock; the second null check stops two
        // threads from both creating it.
        if (CloudScanManager.instance == null) {
            synchronized(
                CloudScanManager::class.java
            ) {
                if (CloudScanManager.instance == null) {
                    CloudScanManager.instance = CloudScanManager(reqContext1)
                }
            }
        }
        scanner = CloudScanManager.instance
        startTime = System.currentTimeMillis()

        // Once the result page has been opened, no new scan starts.
        if (phase == 7) {
            return
        }


        if (needScan) {
            // The timeout fires after 15 s unless the first progress, a stop, a finish or an error
            // removes it first.
            handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, 15000)
            scanner!!.scanInstalledApps(scanCallback)

            if (getContext()!!
                    .getSharedPreferences("oneboost", Context.MODE_PRIVATE)
                    .getInt("security_counts", 0) == 0
            ) {
                binding.scanAnimCl.setVisibility(View.VISIBLE)
                binding.scanResultLayout.visibility = View.GONE
                startScanAnimation()
            } else {
                binding.scanAnimCl.setVisibility(View.VISIBLE)
                binding.scanResultLayout.setVisibility(View.GONE)
                startScanAnimation()
            }
        } else {
            // A zero-size list, so showResult goes by allApps alone. With no apps collected, it
            // queues the empty result, and the finish animation then starts right away with phase
            // 5.
            val result: List<AppInfo?> = EmptyAppList()
            showResult(result)
            phase = 5
            showResultAnimation()
        }
        val params = HashMap<String, String?>()
        params["scene"] = comeFrom
        params["function"] = "security"
    }


    // Value of scanState while the scan runs.
    private val STATUS_SCANNING = 1

    override fun onPause() {
        super.onPause()
        // 结束动画播放中被切后台：回到首帧，onResume 时恢复标记
        if (finishAnimRunning) {
            binding.lottieFinish.setFrame(0)
            pausedDuringFinish = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (pausedDuringFinish) {
            pausedDuringFinish = false
            finishAnimRunning = true
        }
        // 之前无法提交跳转事务时，在此补跳
        if (pendingNavigate && !navigated) {
            navigateTo(ResultFragment(), Intent())
        }
    }


    // Highest severity band announced so far: 0, 6 or 8. It only rises, so each band's color
    // change is queued at most once per fragment.
    private var highestLevel = 0

    // Runs on the handler's looper and is the only place that adds flagged apps.
    private inner class MessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_APP_PROGRESS -> {

                    if (scanAborted) return true
                    val current = msg.arg1
                    val total = msg.arg2
                    val info = msg.obj as AppInfo
                    // Progress as a percentage: for example, current 30 of total 120 gives 25.
                    binding.progressBarVirus.progress = (current.toDouble() / total * 100).toInt()
                    val packageName = info.packageName

                    if (!TextUtils.isEmpty(packageName)) {
                        binding.scanInfo.text = packageName
                        val level: Int = info.level
                        // Levels below 6, whitelisted packages, and updates that arrive while the
                        // fragment is detached or hidden add nothing, though the text above is
                        // still updated.
                        if (level < 6 || whiteList.contains(packageName) || isDetached || !isVisible) {
                            return true
                        }
                        // Package names are unique in allApps, so a repeat report of the same app
                        // is ignored.
                        var exist = false
                        for (app in allApps) {
                            if (packageName == app.packageName) {
                                exist = true
                                break
                            } else {
                                exist = false
                            }
                        }
                        if (!exist) {
                            val resultInfo = ThreatApp(packageName, level, requireContext())
                            allApps.add(resultInfo)
                            selectedApps.add(resultInfo)
                            binding.layoutProgress.visibility = View.VISIBLE
                            binding.resultScaning.visibility = View.VISIBLE
                            binding.resultScaning.text =
                                allApps.size.toString() + " " + getString(
                                    R.string.av_result_scaning
                                )
                            // The first dangerous app (level 8 or more) queues the malware color;
                            // otherwise the first flagged app queues the suspicious color. For
                            // example, levels 7 then 9 queue both colors, while 9 then 7 queue
                            // only the dangerous one.
                            if (level >= 8 && highestLevel < 8) {
                                highestLevel = 8
                                highLevelPending = true
                            } else if (highestLevel < 6) {
                                highestLevel = 6
                                midLevelPending = true
                            }
                        }
                    } else {
                        // Entries with no package name only show their verdict text, when present.
                        val verdict: String? = info.verdict
                        if (!TextUtils.isEmpty(verdict)) {
                            binding.scanInfo.text = verdict
                        }
                    }
                }

                MSG_SCAN_FINISHED -> {
                    showResult(msg.obj as List<AppInfo?>)
                }

                // Same end-of-finish decision as EndAnimListener.
                MSG_DELAY_FINISH -> {
                    if (!cancelled && !stopRequested) {
                        phase = 6
                        handler.post(timeoutRunnable)
                        return true
                    }
                    navigateTo(ResultFragment(), Intent())
                }

                MSG_SCAN_TIMEOUT -> {
                    // 扫描超时：停止扫描并按无结果处理
                    timedOut = true
                    binding.scanResultLayout.visibility = View.INVISIBLE
                    // Stops the scan the same way cancelScan does and clears the manager's queued
                    // tasks under its lock; then the empty-result finish runs.
                    val sm = scanner!!
                    if (sm.ready) {
                        sm.ready = true
                    } else {
                        sm.client.cancelScan()
                    }
                    synchronized(scanner!!.pendingTasks) { scanner!!.pendingTasks.clear() }
                    showResult(EmptyAppList())
                    phase = 5
                    showResultAnimation()
                }
            }
            return true
        }
    }

    // Connects the scan manager to the UI: lifecycle callbacks set flags and cancel the timeout,
    // while progress and results are posted to handler.
    private inner class ScanCallback : ScanListener() {
        override fun onScanStopped() {
            scanAborted = true
            handler.removeMessages(MSG_SCAN_TIMEOUT)
        }

        override fun onScanStart() {
            // A new scan clears earlier findings and resets the throttling clock.
            scanAborted = false
            if (scanState != STATUS_SCANNING) {
                scanState = STATUS_SCANNING
            }

            allApps.clear()
            lastUpdateTime = SystemClock.uptimeMillis()
            // Records the phase at scan start, if no stop dialog has done so already, for the
            // phase-change check in handleBack.
            if (savedPhase == 0) savedPhase = phase
        }


        override fun onScanFinished(result: List<AppInfo>) {
            handler.removeMessages(MSG_SCAN_TIMEOUT)
            scanState = 0
            result.size
            // The result is due 2200 ms after the last throttle time. That is at least 200 ms
            // after any queued progress message, since those are scheduled no later than that.
            handler.sendMessageAtTime(
                handler.obtainMessage(
                    MSG_SCAN_FINISHED,
                    result
                ), lastUpdateTime + 200.toLong() + 2000.toLong()
            )
        }

        override fun onScanProgress(current: Int, total: Int, info: AppInfo) {
            if (!progressSeen) {
                handler.removeMessages(MSG_SCAN_TIMEOUT)
                progressSeen = true
            }
            val now = SystemClock.uptimeMillis()
            if (scanAborted) return
            val msg = handler.obtainMessage(MSG_APP_PROGRESS, info)
            msg.arg1 = current
            msg.arg2 = total
            // Sends at once when 200 ms have passed since the last update. Otherwise it schedules
            // the message 2200 ms past the last update time and advances that time by 200 ms. For
            // example, with the last update at 1000 and calls at 1050 and 1100, the messages fall
            // due at 3200 and 3400 and the time becomes 1400.
            if (now - lastUpdateTime >= 200) {
                lastUpdateTime = now
                msg.sendToTarget()
            } else {
                // 节流：至少间隔 200ms 投递一次进度
                handler.sendMessageAtTime(
                    msg, (lastUpdateTime + 200.toLong() + 2000.toLong())
                )
                lastUpdateTime += 200.toLong()
            }
        }

        /**
         * An error skips the result list and goes straight to the finish animation.
         */
        override fun onScanError(code: Int, errorMessage: String) {
            handler.removeMessages(MSG_SCAN_TIMEOUT)
            scanState = 0
            binding.scanInfo.text = ""
            showResultAnimation()
        }
    }

    // Walks selectedApps one app per system uninstall screen; onActivityResult advances
    // uninstallIndex and calls back here. With two selected apps it launches for index 0, then 1.
    // At index 2 it shows the button without a listener and starts the closing progress.
    fun uninstallNext() {
        if (selectedApps.size == uninstallIndex) {
            binding.btnUninstall.visibility = View.VISIBLE
            binding.btnUninstall.setOnClickListener(null)
            startProgressAnim()
        } else {
            try {
                val app = selectedApps[uninstallIndex]
                val pkgName: String = app.packageName

                val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE)
                intent.setData(Uri.parse("package:$pkgName"))
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
                // Marks that the app is leaving for a system screen, before that activity starts.
                PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .edit().putBoolean("isOutside", true).apply()
                startActivityForResult(intent, 1)
                Log.i("TAGQ", "delete: " + app.packageName)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    // The toolbar home item goes through the same Back logic.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Lists flagged apps, each row with an icon, a label, a severity badge and an uninstall
    // button. It keeps the list passed to setItems rather than copying it.
    private inner class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {
        private var items: MutableList<ThreatApp>? = null
        fun setItems(items: MutableList<ThreatApp>?) {
            this.items = items
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ResultViewHolder {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_app_cloudscan_result, parent, false)
            return ResultViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ResultViewHolder,
            position: Int,
        ) {
            val app = items!![position]
            val pkgName: String = app.packageName
            holder.icon.setImageDrawable(app.icon)
            holder.title.setText(app.label)
            val levelTv = holder.level
            val level: Int = app.level
            // Badge by level: below 6 hidden, 6 and 7 suspicious, 8 and up dangerous.
            if (level < 6) {
                levelTv.visibility = View.GONE
            } else if (level < 8) {
                levelTv.setText(R.string.av_level_suspicious)
                levelTv.setBackgroundResource(R.drawable.av_level_suspicious_bg)
            } else {
                levelTv.setText(R.string.av_level_dangerous)
                levelTv.setBackgroundResource(R.drawable.av_level_dangerous_bg)
            }
            holder.uninstallButton.setOnClickListener(UninstallClickListener(pkgName))
        }

        override fun getItemCount(): Int {
            return if (items != null) items!!.size else 0
        }

        inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var icon: ImageView = itemView.findViewById(R.id.icon)
            var title: TextView = itemView.findViewById(R.id.title)
            var level: TextView = itemView.findViewById(R.id.level)
            var uninstallButton: View = itemView.findViewById(R.id.uninstall)
        }

        /**
         * Starts the system delete screen for one row without waiting for a result. Because
         * uninstalling is set, packageReceiver then handles the removal.
         */
        inner class UninstallClickListener(private val packageName: String) :
            View.OnClickListener {
            override fun onClick(v: View) {
                uninstalling = true
                PreferenceStore.getInstance(requireContext())
                    .putBoolean("isOutside", true)
                val intent = Intent(Intent.ACTION_DELETE)
                intent.setData(Uri.parse("package:$packageName"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    // Notifies permissionCallback and infoCallback when they are set and clears the manager's
    // pending tasks. It then drops every handler message and posted runnable, including the
    // timeout step, unregisters the receiver and closes the consent dialog.
    override fun onDestroy() {
        permissionCallback?.invoke(true, "SimpleCloudScanFragment")
        infoCallback?.invoke("", "SoftwareManageFragment", 0L)
        val manager = scanner
        if (manager != null) {
            synchronized(manager.pendingTasks) { manager.pendingTasks.clear() }
        }
        handler.removeCallbacksAndMessages(null)
        if (receiverRegistered) {
            receiverRegistered = false
            requireContext().unregisterReceiver(packageReceiver)
        }
        if (activeDialog != null) activeDialog!!.dismiss()
        super.onDestroy()
    }

    // Handles only request code 1, from uninstallNext. OK and cancel are treated the same, so
    // declining one uninstall still moves the batch on.
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != 1) return
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A row uninstall was pending, so its flag is cleared instead of advancing the
                // queue.
                if (uninstalling) {
                    uninstalling = false
                } else {
                    uninstallIndex++
                    uninstallNext()
                }
            }

            Activity.RESULT_CANCELED -> {
                if (uninstalling) {
                    uninstalling = false
                } else {
                    uninstallIndex++
                    uninstallNext()
                }
            }
        }
    }

    // Read-only list with no elements, used as an empty scan result.
    private inner class EmptyAppList : AbstractList<AppInfo?>() {

        override val size: Int
            get() = 0

        override operator fun get(index: Int): AppInfo? {
            return null
        }
    } // end EmptyList


    // Constants
    companion object {
        // Phase machine for simpler flow tracking
        private const val PHASE_IDLE = 2
        private const val PHASE_SCANNING = 3
        private const val PHASE_DELAY_FINISH = 4
        private const val PHASE_TIMEOUT = 5
        /**
         * Source screen name from the come_from argument; it lives in the companion object, so
         * every instance shares it.
         */
        var comeFrom: String? = null

        /**
         * Preference key for the stored consent answer.
         */
        private const val IS_AGREE_TO_ANTIVIRUS = "ISAGREETOANTIVIRUS"
        /**
         * Shared by every instance; set by cancelScan and reset at each startScan.
         */
        var cancelled = false
    }
}
