/*
 * Runs the app's home screen. onCreate inflates the binding and wires the cards and drawer items
 * to onClick. It fills the storage and RAM cards and builds the exit dialog once, while a new rate
 * dialog is built on each request. onClick sends taps to fragments placed over drawer_layout, to
 * PhoneBoostActivity, to billing or to outside apps, most of them only when isActionAllowed()
 * allows it. dialogAction tells onRatingChange which dialog's views to change, and callback
 * properties assigned at the end of onCreate feed scan, app-count and permission results back into
 * the cards; binding is lateinit, so any method that reads it must run after onCreate has set it.
 */
package jallavan.androidmaster.cleanupspace.phone.booster

import android.Manifest
import android.animation.Animator
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.AndroidRuntimeException
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import app.billing.BillingHelper
import app.booster.callbacks.AnimationEndListener
import app.booster.callbacks.BackPressExitListener
import app.booster.callbacks.BatteryReceiver
import app.booster.callbacks.DialogButtonClickListener
import app.booster.callbacks.DismissOnBackListener
import app.booster.callbacks.InstalledAppsCountCallback
import app.booster.callbacks.JunkFoundCallback
import app.booster.callbacks.DialogClickListener
import app.booster.callbacks.PremiumListener
import app.booster.callbacks.RateExitClickListener
import app.booster.callbacks.JunkCardUpdater
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.ScaleRatingBar
import constants.LanguageCodes
import app.binding.MainActivityBinding
import app.junk.ui.AppManageFragment
import app.junk.ui.BatteryInfoFragment
import app.junk.ui.JunkScanFragment
import app.junk.ui.PermissionsFragment
import app.junk.ui.SimpleCloudScanFragment
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import junk.JunkAsyncTask
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jallavan.androidmaster.cleanupspace.phone.booster.ui.BaseActivity
import jallavan.androidmaster.cleanupspace.phone.booster.ui.PhoneBoostActivity
import app.prefs.PreferenceStore
import app.installation.BackgroundTask
import app.ads.TotalSizeReporter
import app.ads.*

public class MainActivity : BaseActivity(), View.OnClickListener, BaseRatingBar.OnRatingChangeListener,
    LifecycleObserver {
    companion object {
        public const val DEFAULT_STATE: Int = 0
    }

    // Reset to 0 each time onBackPressed shows the exit dialog.
    @JvmField
    var exitDialogState: Int = 0
    /** The battery level that the home battery card shows. */
    var batteryLevel: Int = 0
    // Found through drawer_layout in onCreate and found again on a share tap. The privacy and rate
    // branches of onClick call closeDrawers on it with !!, so they need that lookup to have found
    // a view.
    var drawer: DrawerLayout? = null
    // Set to true during the drawer setup in onCreate. While it is false, onBackPressed does
    // nothing once the fragment back stack is empty.
    var drawerLockable: Boolean = false
    // onRatingChange sets this only for the rate dialog: false for zero stars and true for one to
    // three. Ratings above three leave it unchanged. onClick resets it to false after each new
    // rate dialog is shown.
    @JvmField
    var rated: Boolean = false
    /** How the battery is plugged in (BatteryManager.EXTRA_PLUGGED), 0 on battery. */
    var batteryPlugged: Int = 0
    // crossIcon, emojiIcon, ratingAnimation and rateYesText are bound again to the views of each
    // new rate dialog in onClick, so they refer to the most recently built one.
    var crossIcon: ImageView? = null
    var emojiIcon: ImageView? = null
    var ratingAnimation: LottieAnimationView? = null
    // exitAnimation, exitRatingBar, ratingTitle, exitText, noText and yesText come from the exit
    // dialog that onCreate builds once.
    var exitAnimation: LottieAnimationView? = null
    var ratingTitle: TextView? = null
    var exitText: TextView? = null
    @JvmField
    var noText: TextView? = null
    var exitRatingBar: ScaleRatingBar? = null
    @JvmField
    var exitDialog: Dialog? = null
    // Holds the kilobyte figure that refreshMemoryInfo reads from /proc/meminfo. If that read
    // throws, it keeps its previous value, which is 0.0 at first.
    var totalRamMb: Double = 0.0
    @JvmField
    var rateLayout: LinearLayout? = null
    var yesText: TextView? = null
    // Created in onCreate and released in onDestroy. The purchase branch of onClick does nothing
    // while it is null.
    var billingClient: BillingHelper? = null
    // The RAM usage percentage; usagePercentLong is its truncated whole number, which sets the
    // bar's progress and color.
    var usagePercent: Double = 0.0
    @JvmField
    var promoLayout: ConstraintLayout? = null
    var usagePercentLong: Long = 0L
    // Rating bar of the current rate dialog, bound again each time the dialog is rebuilt.
    var dialogRatingBar: ScaleRatingBar? = null
    @JvmField
    var rateYesText: TextView? = null
    lateinit var binding: MainActivityBinding
    // Built again on each language tap. changeLanguage dismisses it before restarting.
    var languageDialog: AlertDialog? = null
    @JvmField
    var rateDialog: Dialog? = null
    // Created in onCreate, registered in onStart and unregistered in onStop, so it gets broadcasts
    // only while the activity is started.
    var batteryReceiver: BatteryReceiver? = null
    var counter: Int = 0
    var adLayoutDialog: RelativeLayout? = null
    // Starts true. onJunkScanned updates it, and permissionCallback passes it to refreshDelayed
    // for most sources.
    var noJunkFound: Boolean = true
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    // Set to "exit" by onBackPressed and to "rateus" by a rate tap. onRatingChange ignores any
    // other value, including the initial one.
    var dialogAction: String = ""
    // Parent job of coroutineScope. Cancelling it in onDestroy cancels any card update from
    // onJunkScanned that has not run yet.
    val job: CompletableJob = Job()
    var memorySize: String = ""
    var memoryUnit: String = ""
    // Uses the main dispatcher, so blocks launched here may touch views.
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    // Display names in the same order as LanguageCodes.CODES. onCreate and the language dialog
    // match the two by index over the first 20 positions, so both arrays must stay aligned.
    var languageNames: Array<String> = arrayOf(
        "English", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "\u09ac\u09be\u0982\u09b2\u09be",
        "\u6c49\u8bed", "fran\u00e7ais", "Deutsch", "\u0939\u093f\u0902\u0926\u0940", "Indonesia", "Italiano",
        "Melayu", "Nederlands", "\u0440\u0443\u0441\u0441\u043a\u0438\u0439", "\ud55c\uad6d\uc5b4",
        "Espa\u00f1ol", "T\u00fcrk\u00e7e", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430",
        "Portuguese", "\u0e44\u0e17\u0e22", "\u65e5\u672c\u8a9e", "Vietnam"
    )

    // The card update is launched through coroutineScope on the main dispatcher, so it runs after
    // the current main-thread work. It is dropped if job was cancelled. Example: a junkFound whose
    // number from extractNumber is 0 sets noJunkFound to true, and 12.5 sets it to false.
    fun onJunkScanned(junkFound: String, junkFoundSize: Long) {
        this.noJunkFound = extractNumber(junkFound).toDouble() <= 0.0
        coroutineScope.launch(Dispatchers.Main) { JunkCardUpdater(this@MainActivity, junkFound, junkFoundSize).update() }
    }

    // Each call posts its own BackgroundTask. Calls are not merged, so two quick calls run the
    // task twice.
    fun refreshDelayed(isFound: Boolean) {
        // The 50 ms delay lets the current main-thread work finish before BackgroundTask runs.
        Handler(Looper.getMainLooper()).postDelayed(BackgroundTask(this, isFound, 1), 50L)
    }

    // Saves the chosen index under dl_language and then restarts the task. finishAffinity closes
    // this activity and the ones below it in its task, and a new MainActivity is started. apply()
    // writes to disk later but updates the in-memory preferences at once, so the new activity
    // already sees the index. The index is stored without a range check, and current_language is
    // not written here.
    public fun changeLanguage(index: Int, languageCode: String) {
        languageDialog?.dismiss()
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
        sharedPreferences.edit().putInt("dl_language", index).apply()
        // The locale is set before finishAffinity, so the new MainActivity started below is built
        // with it. If configHolder is null, only the saved index changes.
        MainApplication.configHolder?.setLocale(this@MainActivity, languageCode)
        this@MainActivity.finishAffinity()
        this@MainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_in)
        val mainActivityIntent = Intent(this@MainActivity, MainActivity::class.java)
        this@MainActivity.startActivity(mainActivityIntent)
    }

    /**
     * Shows the warning icon at the first missing permission: storage, usage access, then write
     * settings. Only if all three are granted does it check BLUETOOTH_CONNECT, on API 31 and up.
     * Otherwise it hides the icon.
     */
    public fun updateWarningVisibility() {
        val view: View = binding.boostBinding.ivWarning
        if (!hasStoragePermission(this@MainActivity)) {
            view.visibility = View.VISIBLE
            return
        }
        if (!hasUsageAccessPermission(this@MainActivity)) {
            view.visibility = View.VISIBLE
            return
        }
        if (!canWriteSettings(this@MainActivity)) {
            view.visibility = View.VISIBLE
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // BLUETOOTH_CONNECT is a runtime permission only from API 31.
            if (ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED) {
                Log.d("sdlsfsfsfsf", "hre visibility visible 660!!")
                view.visibility = View.VISIBLE
                return
            }
            Log.d("sdlsfsfsfsf", "hre visibility gone 662 !!")
            view.visibility = View.GONE
            return
        }
        Log.d("sdlsfsfsfsf", "hre visibility gone 666 !!")
        view.visibility = View.GONE
    }

    // Tries the market: scheme first. If no app handles it, the ActivityNotFoundException leads to
    // the web listing for the same package name. An exception from that second start is not caught
    // here and reaches the caller.
    public fun openPlayStore() {
        val packageName: String = getPackageName()
        try {
            this@MainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
        } catch (e: ActivityNotFoundException) {
            this@MainActivity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    public fun sendEmail(emails: Array<String>, subject: String) {
        // SENDTO with a bare mailto: limits the chooser to mail apps. An empty emails array leaves
        // EXTRA_EMAIL unset, so the user enters the recipient.
        val intent: Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        if (emails.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, emails)
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, "")
        // createChooser wraps the mail intent, and NEW_TASK is added before it starts. Both catch
        // blocks show the same msg_intent_failed alert, with a null OK listener that only closes
        // it.
        val createChooser: Intent? = Intent.createChooser(intent, "Send email...")
        if (createChooser != null) {
            try {
                try {
                    createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@MainActivity.startActivity(createChooser)
                } catch (ex: AndroidRuntimeException) {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this@MainActivity)
                    builder.setTitle(R.string.app_name_new)
                    builder.setMessage(R.string.msg_intent_failed)
                    builder.setPositiveButton(R.string.ok, null)
                    builder.show()
                }
            } catch (ex: ActivityNotFoundException) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this@MainActivity)
                builder.setTitle(R.string.app_name_new)
                builder.setMessage(R.string.msg_intent_failed)
                builder.setPositiveButton(R.string.ok, null)
                builder.show()
            }
        }
    }

    /**
     * Uses binary steps of 1024, and each unit applies only when strictly above 1.0. Example:
     * 1,610,612,736 bytes gives gb = 1.5, shown as 1.5 GB. Exactly 1024 bytes gives kb = 1.0, so
     * it stays in bytes as "1024.0".
     */
    fun showJunkSize(installedAppsSize: Long) {
        val sizeView: TextView = binding.boostBinding.tvStorage
        val junkFileSize: Double = installedAppsSize.toDouble()
        val kb: Double = junkFileSize / 1024.0
        val mb: Double = kb / 1024.0
        val gb: Double = mb / 1024.0
        val tb: Double = gb / 1024.0
        val format: NumberFormat = DecimalFormat("0.0")
        val number: String
        val unit: String
        if (tb > 1.0) {
            number = format.format(tb)
            unit = " TB"
        } else if (gb > 1.0) {
            number = format.format(gb)
            unit = " GB"
        } else if (mb > 1.0) {
            number = format.format(mb)
            unit = " MB"
        } else if (kb > 1.0) {
            number = format.format(kb)
            unit = " KB"
        } else {
            number = format.format(junkFileSize)
            unit = " Bytes"
        }
        sizeView.setText("$number $unit")
        binding.boostBinding.tvStorage.setVisibility(View.VISIBLE)
        binding.boostBinding.pbStorage.setMax(100)
        // Compares the junk size with the total size of the partition that holds the app's files
        // directory. Both sides are divided by 1024 three times, so the ratio equals bytes over
        // bytes. Example: 16 GiB of junk on a 64 GiB partition gives 0.25 × 100 = 25.
        val percent: Long = (gb / (getTotalStorage() / 1024.0 / 1024.0 / 1024.0) * 100).toLong()
        binding.boostBinding.pbStorage.setProgress(percent.toInt())
        // Color bands: up to 20 is green, 21 to 70 is orange and above 70 is red. The example
        // value of 25 gets the orange tint.
        if (percent <= 20L) {
            binding.boostBinding.pbStorage.setProgressTintList(ColorStateList.valueOf(this@MainActivity.getResources().getColor(R.color.green)))
        } else if (percent <= 70L) {
            binding.boostBinding.pbStorage.setProgressTintList(ColorStateList.valueOf(this@MainActivity.getResources().getColor(R.color.standard_orange_background)))
        } else if (percent > 70L) {
            binding.boostBinding.pbStorage.setProgressTintList(ColorStateList.valueOf(Color.RED))
        }
        binding.boostBinding.tvStorage.setVisibility(View.VISIBLE)
    }

    // Copies the intent's extras into the fragment arguments; a plain Intent() has null extras, so
    // the fragment gets no arguments. The fragment replaces the content of drawer_layout and goes
    // on the back stack, which onBackPressed pops all at once. commit() only schedules the change,
    // while the status bar color is set at once.
    public fun openFragment(fragment: Fragment, intent: Intent) {
        fragment.setArguments(intent.getExtras())
        val manager: FragmentManager = this@MainActivity.supportFragmentManager
        manager.beginTransaction().replace(R.id.drawer_layout, fragment).addToBackStack(null).commit()
        setStatusBarColorTheme(R.color.standard_blue_background, this@MainActivity)
    }

    // Used memory is totalMem minus availMem, scaled in decimal steps of 1000 with two decimals,
    // unlike the 1024 steps in showJunkSize. Example: 3,500,000,000 bytes used gives gb = 3.5,
    // shown as "3.50 GB". Zero used memory is shown as "0 Bytes".
    public fun refreshMemoryInfo() {
        val activityManager = this@MainActivity.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val usedMemory = memoryInfo.totalMem - memoryInfo.availMem
        val kb = usedMemory / 1000.0
        val mb = kb / 1000.0
        val gb = mb / 1000.0
        val tb = gb / 1000.0
        val format: NumberFormat = DecimalFormat("0.00")
        if (tb > 1.0) {
            this.memorySize = format.format(tb)
            this.memoryUnit = " TB"
        } else if (gb > 1.0) {
            this.memorySize = format.format(gb)
            this.memoryUnit = " GB"
        } else if (mb > 1.0) {
            this.memorySize = format.format(mb)
            this.memoryUnit = " MB"
        } else if (kb > 1.0) {
            this.memorySize = format.format(kb)
            this.memoryUnit = " KB"
        } else if (usedMemory == 0L) {
            this.memorySize = "0"
            this.memoryUnit = " Bytes"
        } else {
            this.memorySize = format.format(usedMemory.toDouble())
            this.memoryUnit = " Bytes"
        }
        try {
            // The first line of /proc/meminfo holds the total memory in kB
            val reader = RandomAccessFile("/proc/meminfo", "r")
            val load = reader.readLine()
            val pattern = Pattern.compile("(\\d+)")
            val matcher = pattern.matcher(load)
            var value = ""
            // find() walks every run of digits and keeps the last one, so a line such as
            // "MemTotal: 7800000 kB" yields 7800000.
            while (matcher.find()) {
                value = matcher.group(1)
            }
            reader.close()
            this.totalRamMb = value.toDouble()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        // kb here is used memory in thousands of bytes, and totalRamMb is the kilobyte total.
        // Example: kb = 3,500,000 and totalRamMb = 7,800,000 give about 44.87, which becomes 44
        // and an orange bar.
        this.usagePercent = kb / totalRamMb * 100
        binding.boostBinding.tvRam.text = memorySize + this.memoryUnit
        this.usagePercentLong = usagePercent.toLong()
        // Same bands as the storage bar: up to 20 is green, 21 to 70 is orange and above 70 is
        // red.
        if (usagePercentLong <= 20L) {
            binding.boostBinding.pbRam.progressTintList =
                ColorStateList.valueOf(resources.getColor(R.color.green))
        } else if (usagePercentLong <= 70L) {
            binding.boostBinding.pbRam.progressTintList =
                ColorStateList.valueOf(resources.getColor(R.color.standard_orange_background))
        } else if (usagePercentLong > 70L) {
            binding.boostBinding.pbRam.progressTintList = ColorStateList.valueOf(Color.RED)
        }
        binding.boostBinding.pbRam.progress = usagePercentLong.toInt()
        binding.boostBinding.tvRam.visibility = View.VISIBLE
        binding.boostBinding.pbRam.visibility = View.VISIBLE
        binding.boostBinding.ramInfoLayout.visibility = View.VISIBLE
        // The loading view is hidden only after the text, color and progress are all set. This
        // also happens when the meminfo read failed and the old totalRamMb was used.
        binding.boostBinding.ramLoading.visibility = View.GONE
    }

    // The exit dialog's bar and each rate dialog's bar share this listener. dialogAction, not the
    // ratingBar argument, decides which views change. In exit mode only noText's label changes,
    // with three cases: zero stars, one to three stars, and more than three.
    public override fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        if (this.dialogAction == "exit") {
            if (rating == 0.0f) {
                this.noText!!.setText(R.string.nostr)
            } else if (rating <= 3.0f) {
                this.noText!!.setText(R.string.feedbackstr)
            } else {
                this.noText!!.setText(R.string.rateus)
            }
        } else if (this.dialogAction == "rateus") {
            if (rating == 0.0f) {
                this.rated = false
                this.rateYesText!!.setText(R.string.feedbackstr)
                this.emojiIcon!!.setImageDrawable(this.resources.getDrawable(R.drawable.ic_emoji4))
                this.rateYesText!!.background = this.resources.getDrawable(R.drawable.bg_single_color_grey)
            } else {
                this.rateYesText!!.background = this.resources.getDrawable(R.drawable.bg_single_color_blue)
                // Emoji drawables are chosen only for whole values. Example: a 2.5 rating sets
                // rated and the feedback label but keeps the previous emoji.
                if (rating <= 3.0f) {
                    this.rated = true
                    this.rateYesText!!.setText(R.string.feedbackstr)
                    if (rating == 1.0f) {
                        this.emojiIcon!!.setImageDrawable(this.resources.getDrawable(R.drawable.ic_emoji_1))
                    } else if (rating == 2.0f) {
                        this.emojiIcon!!.setImageDrawable(this.resources.getDrawable(R.drawable.ic_emoji2))
                    } else if (rating == 3.0f) {
                        this.emojiIcon!!.setImageDrawable(this.resources.getDrawable(R.drawable.ic_emoji3))
                    }
                } else {
                    // Above three, rated stays as it was. Example: rating 2 and then 5 leaves
                    // rated true.
                    this.rateYesText!!.setText(R.string.rateus)
                    if (rating == 4.0f) {
                        this.emojiIcon!!.setImageDrawable(this.resources.getDrawable(R.drawable.ic_emoji4))
                    } else if (rating == 5.0f) {
                        this.emojiIcon!!.setImageDrawable(this.resources.getDrawable(R.drawable.ic_emoji5))
                    }
                }
            }
        }
    }

    // This method never calls super.onBackPressed, so a back press handled here does not finish
    // the activity. The order is: pop all fragments; then, only if drawerLockable is true, close
    // an open drawer; otherwise show the exit dialog, unless the scan overlay is visible or the
    // dialog is already showing.
    override fun onBackPressed() {
        val backStackCount: Int = this@MainActivity.supportFragmentManager.backStackEntryCount
        if (backStackCount > 0) {
            val count: Int = this@MainActivity.supportFragmentManager.backStackEntryCount
            // popBackStack only schedules a pop, so the loop queues one pop per entry. A single
            // back press returns to the home screen from any depth; three stacked fragments queue
            // three pops.
            for (index in 0 until count) {
                this@MainActivity.supportFragmentManager.popBackStack()
            }
            return
        }
        if (this.drawerLockable) {
            val startLayout: DrawerLayout? = this.drawer
            val startOpen: Boolean = startLayout != null && startLayout.isDrawerOpen(Gravity.START)
            if (!startOpen) {
                val endLayout: DrawerLayout? = this.drawer
                val endOpen: Boolean = endLayout != null && endLayout.isDrawerOpen(Gravity.END)
                if (!endOpen) {
                    if (this.binding.boostBinding.scanOverlay.visibility != View.VISIBLE) {
                        val dialog: Dialog? = this.exitDialog
                        // The setup below runs only when the dialog exists and is not already
                        // showing. show() is also skipped while the activity is finishing, but the
                        // view setup after it still runs.
                        if (dialog != null && !dialog.isShowing && this.exitDialog != null) {
                            if (!this@MainActivity.isFinishing()) {
                                val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                                // Before any exit rating and before showRateUs is set, the Lottie
                                // animation plays with the rating bar invisible. The listener
                                // added in onCreate swaps them when the animation ends. Otherwise
                                // the bar shows at once and the animation is paused.
                                if (!sharedPrefs.getBoolean("exit_rating_done", false)
                                    && !PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                                        .getBoolean("showRateUs", false)
                                ) {
                                    this.exitAnimation!!.visibility = View.VISIBLE
                                    if (this.exitRatingBar != null) this.exitRatingBar!!.visibility = View.INVISIBLE
                                    this.exitAnimation!!.playAnimation()
                                } else {
                                    this.exitAnimation!!.visibility = View.GONE
                                    if (this.exitRatingBar != null) this.exitRatingBar!!.visibility = View.VISIBLE
                                    this.exitAnimation!!.pauseAnimation()
                                }
                                if (this.exitDialog != null) this.exitDialog!!.show()
                                this.exitDialogState = 0
                            }
                            // When online, three flags are checked in turn. exit_rating_done hides
                            // the bar and title, shows exitText and stops. showRateUs hides the
                            // bar and title. is_premium hides the ad layout. For non-premium users
                            // the ad layout is not changed here.
                            if (isNetworkConnected(this@MainActivity)) {
                                try {
                                    if (this.exitRatingBar != null) this.exitRatingBar!!.setRating(0.0f)
                                    this.dialogAction = "exit"
                                    val sharedPrefs: SharedPreferences =
                                        PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                                    if (sharedPrefs.getBoolean("exit_rating_done", false)) {
                                        if (this.exitRatingBar != null) this.exitRatingBar!!.visibility = View.GONE
                                        if (this.ratingTitle != null) this.ratingTitle!!.visibility = View.INVISIBLE
                                        if (this.exitText != null) this.exitText!!.visibility = View.VISIBLE
                                        return
                                    }
                                    val sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                                    if (sharedPrefs2.getBoolean("showRateUs", false)) {
                                        if (this.exitRatingBar != null) this.exitRatingBar!!.visibility = View.GONE
                                        if (this.ratingTitle != null) this.ratingTitle!!.visibility = View.INVISIBLE
                                    } else {
                                        if (this.exitRatingBar != null) this.exitRatingBar!!.setRating(0.0f)
                                        if (this.ratingTitle != null) this.ratingTitle!!.visibility = View.VISIBLE
                                    }
                                    if (this.exitText != null) this.exitText!!.visibility = View.GONE
                                    val sharedPrefs3 = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                                    if (sharedPrefs3.getBoolean("is_premium", false)) {
                                        if (this.adLayoutDialog != null) this.adLayoutDialog!!.visibility = View.GONE
                                        val sharedPrefs4 =
                                            PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                                        // For premium users who already have showRateUs set,
                                        // exitText is shown again after being hidden a few lines
                                        // above.
                                        if (sharedPrefs4.getBoolean("showRateUs", false)) {
                                            if (this.exitText != null) this.exitText!!.visibility = View.VISIBLE
                                            if (this.exitRatingBar != null) this.exitRatingBar!!.visibility =
                                                View.GONE
                                            if (this.ratingTitle != null) this.ratingTitle!!.visibility =
                                                View.INVISIBLE
                                        }
                                    }
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                return
                            }
                            // When offline, the ad layout is always hidden and only showRateUs
                            // changes the rating views. exitRatingBar is not reset to zero on this
                            // path.
                            if (this.adLayoutDialog != null) this.adLayoutDialog!!.visibility = View.GONE
                            this.dialogAction = "exit"
                            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                            if (sharedPrefs.getBoolean("showRateUs", false)) {
                                if (this.exitText != null) this.exitText!!.visibility = View.VISIBLE
                                if (this.exitRatingBar != null) this.exitRatingBar!!.visibility = View.GONE
                                if (this.ratingTitle != null) this.ratingTitle!!.visibility = View.INVISIBLE
                            }
                            return
                        }
                    }
                    return
                }
            }
            // Reached when either side of the drawer is open; closeDrawers closes both.
            val layout: DrawerLayout? = this.drawer
            if (layout != null) {
                layout.closeDrawers()
            }
        }
    }

    // Most branches act only when isActionAllowed() returns true; the share branch does not check
    // it. A null view gives a null id, which matches no branch.
    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId == R.id.iv_drawer) {
            try {
                // openDrawer throws IllegalArgumentException when no drawer uses that gravity, so
                // the catch tries END for a drawer placed on the other side.
                binding.drawer.openDrawer(Gravity.START)
            } catch (e: Exception) {
                binding.drawer.openDrawer(Gravity.END)
            }
        } else if (viewId == R.id.nav_change_language) {
            if (isActionAllowed()) {
                binding.drawer.closeDrawers()
                val builder: AlertDialog.Builder = AlertDialog.Builder(this@MainActivity, R.style.CustomDialog)
                builder.setTitle(getString(R.string.choose_language))
                val codes: Array<String> = LanguageCodes.CODES
                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                var langCode = ""
                // current_language holds a display name, which is mapped back to a code so the
                // matching row can be preselected. English maps to an empty code, so the loop
                // below compares with the default locale's language. Any name not listed maps to
                // "en".
                val current: String? = prefs.getString("current_language", "")
                if (current != "" && current != null) {
                    langCode = when (current) {
                        "\u0627\u0644\u0639\u0631\u0628\u064a\u0629" -> "ar"
                        "\u0939\u093f\u0902\u0926\u0940" -> "hi"
                        "Melayu" -> "ms"
                        "\u09ac\u09be\u0982\u09b2\u09be" -> "bn"
                        "T\u00fcrk\u00e7e" -> "tr"
                        "fran\u00e7ais" -> "fr"
                        "Portuguese" -> "pt"
                        "Deutsch" -> "de"
                        "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430" -> "uk"
                        "\u6c49\u8bed" -> "zh"
                        "\u0e44\u0e17\u0e22" -> "th"
                        "\u65e5\u672c\u8a9e" -> "ja"
                        "\ud55c\uad6d\uc5b4" -> "ko"
                        "English" -> ""
                        "Espa\u00f1ol" -> "es"
                        "Nederlands" -> "nl"
                        "Italiano" -> "it"
                        "\u0440\u0443\u0441\u0441\u043a\u0438\u0439" -> "ru"
                        "Indonesia" -> "in"
                        "Vietnam" -> "vi"
                        else -> "en"
                    }
                }
                var selected = 0
                // Indexes 0 to 19 of LanguageCodes.CODES are read, so it must have at least 20
                // entries. There is no break, so the last match wins. With no match, row 0 stays
                // selected.
                for (index in 0 until 20) {
                    val matches: Boolean = if (langCode.length == 0) {
                        codes[index] == Locale.getDefault().getLanguage()
                    } else {
                        codes[index] == langCode
                    }
                    if (matches) {
                        selected = index
                    }
                }
                // languageNames supplies the rows, so row i stands for CODES[i].
                builder.setSingleChoiceItems(languageNames, selected, DialogClickListener(this@MainActivity, 0))
                this.languageDialog = builder.create()
                // The dialog is created even while the activity is finishing, but it is shown only
                // when it is not.
                if (!isFinishing()) {
                    val dialog: Dialog? = this.languageDialog
                    if (dialog != null) {
                        dialog.show()
                    }
                }
            }
        } else if (viewId == R.id.iv_warning) {
            if (isActionAllowed()) {
                this.openFragment(PermissionsFragment(), Intent())
            }
        } else if (viewId == R.id.cl_app_manager) {
            if (isActionAllowed()) {
                this.openFragment(AppManageFragment(), Intent())
            }
        } else if (viewId == R.id.cl_battery_saver) {
            if (isActionAllowed()) {
                this.openFragment(BatteryInfoFragment(), Intent())
            }
        } else if (viewId == R.id.cl_junk) {
            if (isActionAllowed()) {
                this.openFragment(JunkScanFragment(), Intent())
            }
        } else if (viewId == R.id.cl_phone_boost) {
            if (isActionAllowed()) startActivity(Intent(this, PhoneBoostActivity::class.java))
        } else if (viewId == R.id.antivirus_layout) {
            if (isActionAllowed()) {
                val intent = Intent()
                // These extras reach SimpleCloudScanFragment as arguments through openFragment.
                // Putting come_start_time a second time replaces the first value.
                intent.putExtra("come_start_time", System.currentTimeMillis())
                intent.putExtra("FROM", "hiboard_click")
                intent.putExtra("needscan", true)
                intent.putExtra("come_from", "button")
                intent.putExtra("come_start_time", System.currentTimeMillis())
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this.openFragment(SimpleCloudScanFragment(), intent)
            }
        } else if (viewId == R.id.radarView || viewId == R.id.btn_clean || viewId == R.id.progress_bar_slider) {
            if (isActionAllowed()) {
                this.openFragment(JunkScanFragment(), Intent())
            }
        } else if (viewId == R.id.iv_remove_ads || viewId == R.id.pro_version_layout || viewId == R.id.nav_item_get_pro) {
            if (isActionAllowed()) {
                // Premium users get a toast instead of a purchase flow. Otherwise the single
                // product id from PRODUCT_ID is launched, and nothing happens while billingClient
                // is null.
                val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                if (sharedPrefs.getBoolean("is_premium", false)) {
                    Toast.makeText(this@MainActivity, R.string.you_are_using_proversion, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    if (this.billingClient != null) {
                        this.billingClient!!.launchPurchase(
                            this@MainActivity,
                            this@MainActivity.getString(R.string.PRODUCT_ID)
                        )
                    }
                }
            }
        } else if (viewId == R.id.ll_privacy_policy) {
            if (isActionAllowed()) {
                // launchUrl opens the policy link in a Custom Tab. isOutside is written only if
                // that launch did not throw, and the drawer is closed either way.
                try {
                    val uri: String = this@MainActivity.getResources()
                        .getString(R.string.privacy_policy_link)
                    val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(this, Uri.parse(uri))
                    PreferenceManager.getDefaultSharedPreferences(this@MainActivity).edit()
                        .putBoolean("isOutside", true).apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this.drawer!!.closeDrawers()
            }
        } else if (viewId == R.id.share || viewId == R.id.share_layout) {
            try {
                // The drawer is looked up again here. Closing it is inside the try, so a failure
                // there is only printed.
                this.drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.pcl_title))
                // The shared link has a fixed package name in the string, not getPackageName(), so
                // it stays the same whatever package is running.
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=jallavan.androidmaster.cleanupspace.phone.booster\n\n"
                )
                this@MainActivity.startActivity(Intent.createChooser(shareIntent, "choose one"))
                PreferenceManager.getDefaultSharedPreferences(this@MainActivity).edit()
                    .putBoolean("isOutside", true).apply()
                this.drawer!!.closeDrawers()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (viewId == R.id.nav_privacy_policy) {
            if (isActionAllowed()) {
                try {
                    val uri: String = this@MainActivity.getResources()
                        .getString(R.string.privacy_policy_link)
                    val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(this, Uri.parse(uri))
                    // If PreferenceStore.instance is null, a new store is made here and saved back
                    // as instance, so later callers find it.
                    var store: PreferenceStore? = PreferenceStore.instance
                    if (store == null) {
                        store = PreferenceStore(this@MainActivity)
                        PreferenceStore.instance = store
                    }
                    store.putBoolean("isOutside", true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this.drawer!!.closeDrawers()
            }
        } else if (viewId == R.id.nav_item_rate || viewId == R.id.rateus_layout) {
            // With showRateUs set, the tap only closes the drawer. Otherwise any earlier rate
            // dialog is dismissed and replaced, so rateDialog holds at most one.
            if (isActionAllowed()) {
                this.dialogAction = "rateus"
                this.drawer!!.closeDrawers()
                val prefs: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                if (prefs.getBoolean("showRateUs", false)) {
                    return
                }
                if (this.rateDialog != null) {
                    this.rateDialog!!.dismiss()
                }
                this.rateDialog = Dialog(this@MainActivity, R.style.CustomDialog)
                // The no-title feature must be requested before setContentView, or the window
                // throws.
                this.rateDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                this.rateDialog?.setCancelable(false)
                this.rateDialog?.setContentView(R.layout.rate)
                // In Dialog, setCanceledOnTouchOutside(true) also makes the dialog cancelable,
                // which overrides setCancelable(false) two lines above.
                this.rateDialog?.setCanceledOnTouchOutside(true)
                this.dialogRatingBar =
                    this.rateDialog?.findViewById<ScaleRatingBar?>(R.id.dialog_rating_rating_bar_exit)

                // The !! needs the rate layout to contain dialog_rating_rating_bar_exit.
                this.dialogRatingBar!!.setOnRatingChangeListener(this@MainActivity)
                this.rateDialog?.setOnKeyListener(DismissOnBackListener.INSTANCE)
                this.ratingAnimation =
                    this.rateDialog?.findViewById<LottieAnimationView?>(R.id.animation_views)

                this.ratingAnimation?.addAnimatorListener(AnimationEndListener(this@MainActivity))
                this.rateYesText =
                    this.rateDialog?.findViewById<TextView?>(R.id.yes_txt)

                this.rateYesText?.setSelected(true)
                this.emojiIcon =
                    this.rateDialog?.findViewById<ImageView?>(R.id.iv_emoji)

                this.crossIcon =
                    this.rateDialog?.findViewById<ImageView?>(R.id.iv_cross_rs)

                // The rate dialog passes 0 to these listeners, while the exit dialog's buttons
                // pass 1 to the same listener classes.
                this.rateYesText?.setOnClickListener(RateExitClickListener(this@MainActivity, 0))
                this.crossIcon?.setOnClickListener(DialogButtonClickListener(this@MainActivity, 0))
                this.rateDialog?.show()
                // rated starts false on each new dialog; only a rating change through onRatingChange() sets it.
                this.rated = false
            }
        }
    }

    // Remote Config gets its defaults from firebase_config and a zero minimum fetch interval. None
    // of the three calls is waited on, so values read soon after may still be the defaults.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val builder: FirebaseRemoteConfigSettings.Builder = FirebaseRemoteConfigSettings.Builder()
        builder.setMinimumFetchIntervalInSeconds(0L)
        val settings: FirebaseRemoteConfigSettings = builder.build()
        remoteConfig.setDefaultsAsync(R.xml.firebase_config)
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.fetchAndActivate()
        // binding must be set before the helpers below that read it, such as showJunkSize and
        // refreshMemoryInfo.
        binding = MainActivityBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        // In TextView, marquee text scrolls only while the view is selected, and these calls
        // select the four card titles.
        binding.boostBinding.tvJunkTitle.setSelected(true)
        binding.boostBinding.tvBoostTitle.setSelected(true)
        binding.boostBinding.tvBatteryTitle.setSelected(true)
        binding.boostBinding.tvAppManagerTitle.setSelected(true)
        drawer = findViewById<DrawerLayout?>(R.id.drawer_layout)
        rateLayout = binding.navHeaderBinding.navItemRate
        promoLayout = binding.boostBinding.rateusLayout
        rateLayout?.setOnClickListener(this@MainActivity)
        binding.navHeaderBinding.navPrivacyPolicy.setOnClickListener(this@MainActivity)
        binding.navHeaderBinding.navShare.setOnClickListener(this@MainActivity)
        binding.navHeaderBinding.navItemGetPro.setOnClickListener(this@MainActivity)
        binding.boostBinding.shareLayout.setOnClickListener(this@MainActivity)
        binding.boostBinding.llPrivacyPolicy.setOnClickListener(this@MainActivity)
        binding.boostBinding.rateusLayout.setOnClickListener(this@MainActivity)
        batteryReceiver = BatteryReceiver(this@MainActivity)
        val version: TextView = binding.navHeaderBinding.tvVersion
        // versionName falls back to an empty string when the package info or its name is missing,
        // so the label reads "Version: " with no number.
        var versionName: String?
        try {
            val pm: PackageManager? = getPackageManager()
            val packageInfo: PackageInfo? = pm?.getPackageInfo(getPackageName(), 0)
            versionName = packageInfo?.versionName
            if (versionName == null) versionName = ""
        } catch (e: PackageManager.NameNotFoundException) {
            versionName = ""
        }
        version.setText("Version: " + versionName)
        var preferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
        // -1 means no cached size. A size cached by an earlier scan is shown at once, before any
        // new result comes through sizeCallback.
        val junkSize: Long = preferences.getLong("InstalledAppsSize", -1L)
        if (junkSize >= 0L) {
            showJunkSize(junkSize)
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
        // On first launch the junk scan fragment opens and 1stTimeJunk is set. On later launches
        // with storage permission, a JunkAsyncTask is built with lifecycleScope and a
        // TotalSizeReporter around JunkFoundCallback. Without storage permission, neither happens.
        if (!preferences.getBoolean("1stTimeJunk", false)) {
            this@MainActivity.openFragment(JunkScanFragment(), Intent())
            preferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
            preferences.edit().putBoolean("1stTimeJunk", true).apply()
            // The warning icon is hidden only when storage and usage access are both granted.
            // onResume checks all the permissions again through updateWarningVisibility.
            if (hasStoragePermission(this@MainActivity) && hasUsageAccessPermission(this@MainActivity)) {
                binding.boostBinding.ivWarning.setVisibility(View.GONE)
            }
        } else if (hasStoragePermission(this@MainActivity)) {
            if (hasUsageAccessPermission(this@MainActivity)) {
                binding.boostBinding.ivWarning.setVisibility(View.GONE)
            }
            val junkFoundCallback = JunkFoundCallback(this@MainActivity)
            JunkAsyncTask(lifecycleScope, this@MainActivity, TotalSizeReporter(junkFoundCallback))
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
        // Non-premium users get ads set up on the application object only if adManager is still
        // null. Premium users instead have every pro-upgrade entry hidden.
        if (!preferences.getBoolean("is_premium", false)) {
            if ((getApplication() as MainApplication).adManager == null) {
                (getApplication() as MainApplication).initAds()
            }
        } else {
            binding.boostBinding.ivRemoveAds.setVisibility(View.GONE)
            binding.boostBinding.proVersionLayout.setVisibility(View.GONE)
            binding.navHeaderBinding.navItemGetPro.setVisibility(View.GONE)
        }
        this@MainActivity.refreshMemoryInfo()
        countUserAppsAsync(lifecycleScope, this@MainActivity, InstalledAppsCountCallback(this@MainActivity))
        // BillingHelper is given a list holding the single PRODUCT_ID, and PremiumListener
        // receives its events.
        this.billingClient =
            BillingHelper(this@MainActivity, ArrayList(Collections.singletonList(getString(R.string.PRODUCT_ID))))
        this.billingClient!!.setListener(PremiumListener(this@MainActivity))
        preferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
        // Once showRateUs is set, both entry points to the rate dialog, the drawer item and the
        // home card, are hidden.
        if (preferences.getBoolean("showRateUs", false)) {
            rateLayout!!.visibility = View.GONE
            promoLayout!!.visibility = View.GONE
        }
        // From here on, onBackPressed handles drawers and the exit dialog instead of doing
        // nothing.
        drawerLockable = true
        // Locked closed, the drawer cannot be swiped open; it opens only through openDrawer from
        // iv_drawer, which ignores the lock. The listener below unlocks it while it is open, so it
        // can be swiped shut, and locks it again on close.
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val drawerListener = object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerClosed(drawerView: View) {
                binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }
        }
        binding.drawer.addDrawerListener(drawerListener)
        binding.boostBinding.ivDrawer.setOnClickListener(this@MainActivity)
        binding.boostBinding.antivirusLayout.setOnClickListener(this@MainActivity)
        binding.navHeaderBinding.navChangeLanguage.setOnClickListener(this@MainActivity)
        binding.boostBinding.ivWarning.setOnClickListener(this@MainActivity)
        binding.boostBinding.clPhoneBoost.setOnClickListener(this@MainActivity)
        binding.boostBinding.clBatterySaver.setOnClickListener(this@MainActivity)
        binding.boostBinding.clAppManager.setOnClickListener(this@MainActivity)
        binding.boostBinding.clJunk.setOnClickListener(this@MainActivity)
        binding.boostBinding.radarView.setOnClickListener(this@MainActivity)
        binding.boostBinding.btnClean.setOnClickListener(this@MainActivity)
        binding.boostBinding.progressBarSlider.setOnClickListener(this@MainActivity)
        binding.boostBinding.ivRemoveAds.setOnClickListener(this@MainActivity)
        binding.boostBinding.proVersionLayout.setOnClickListener(this@MainActivity)
        val headerLayout: View = binding.headerDrawer
        headerLayout.setBackground(ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_bg))
        binding.navHeaderBinding.tvGetPro.setTextColor(
            ContextCompat.getColor(
                this@MainActivity,
                R.color.standard_blue_background
            )
        )
        binding.navHeaderBinding.ivGetPro.setImageDrawable(ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_get_pro_blue))
        // With no saved current_language, the label shows the name at the index of the system
        // language in LanguageCodes.CODES, taking the first match, or "English" when none of the
        // 20 codes match. Resources.getSystem() gives the device setting rather than any locale
        // applied to this activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
        val languageName = preferences.getString("current_language", "")
        var locale: Locale
        var languageFound: String
        if (languageName == "" || languageName == null) {
            locale = if (Build.VERSION.SDK_INT >= 24) {
                Resources.getSystem().getConfiguration().getLocales().get(0)
            } else {
                Resources.getSystem().getConfiguration().locale
            }
            languageFound = ""
            var i: Int = 0
            while (i < 20) {
                if (locale.getLanguage() == LanguageCodes.CODES[i]) {
                    languageFound = this@MainActivity.languageNames[i]
                    this@MainActivity.binding.navHeaderBinding.tvLanguage.setText(languageFound)
                    break
                }
                ++i
            }
            if (languageFound == "") {
                binding.navHeaderBinding.tvLanguage.setText("English")
            }
        } else {
            binding.navHeaderBinding.tvLanguage.setText(languageName)
        }
        // Shows the new size and caches it under InstalledAppsSize, the key onCreate reads on the
        // next launch.
        sizeCallback = { installedAppsSize: Long ->
            this@MainActivity.showJunkSize(installedAppsSize)
            val sizePreferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
            sizePreferences.edit().putLong("InstalledAppsSize", installedAppsSize).apply()
        }
        // For JunkScan, the size text is stored under JunkFound and the card is updated. Only when
        // no fragment is stacked is a refresh scheduled, with true when the number is zero or
        // less, the same value onJunkScanned has just put in noJunkFound. Other comingFrom values
        // not listed are ignored.
        infoCallback = { totalSize: String, comingFrom: String, size: Long ->
            when (comingFrom) {
                "JunkScan" -> {
                    val sp = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                    sp.edit().putString("JunkFound", totalSize).apply()
                    this@MainActivity.onJunkScanned(totalSize, size)
                    if (this@MainActivity.supportFragmentManager.backStackEntryCount == 0) {
                        if (extractNumber(totalSize).trim().toString().toDouble() > 0.0) {
                            this@MainActivity.refreshDelayed(false)
                        } else {
                            this@MainActivity.refreshDelayed(true)
                        }
                    }
                }

                "SoftwareManageFragment" -> {
                    // After the app manager reports, installed apps are counted again. After a
                    // phone boost, the RAM card is read again.
                    countUserAppsAsync(
                        lifecycleScope, this@MainActivity,
                        InstalledAppsCountCallback(this@MainActivity)
                    )
                }

                "PhoneBoostFragment" -> {
                    this@MainActivity.refreshMemoryInfo()
                }
            }
        }
        // Both arguments are ignored; every call only rechecks the warning icon.
        settingsCallback = { _: Boolean, comingFrom: String ->
            this@MainActivity.updateWarningVisibility()
        }
        // For "ssss", a scan starts only when storage is granted and JunkFound is empty or
        // missing; getString returns its empty default for a missing key. A stored result is not
        // scanned again here. "main" uses the caller's isFound, "Junk" refreshes only when nothing
        // is stacked, and all other sources use noJunkFound.
        permissionCallback = { isFound: Boolean, comingFrom: String ->
            when (comingFrom) {
                "ssss" -> {
                    if (hasStoragePermission(this@MainActivity)) {
                        val sp = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                        val junkfound: String? = sp.getString("JunkFound", "")
                        if (junkfound != null && junkfound.isEmpty()) {
                            val junkFoundCallback = JunkFoundCallback(this@MainActivity)
                            JunkAsyncTask(lifecycleScope, this@MainActivity, TotalSizeReporter(junkFoundCallback))
                        }
                        if (hasUsageAccessPermission(this@MainActivity)) {
                            binding.boostBinding.ivWarning.setVisibility(View.GONE)
                        }
                    }
                    this@MainActivity.updateWarningVisibility()
                    this@MainActivity.refreshDelayed(noJunkFound)
                }

                "main" -> this@MainActivity.refreshDelayed(isFound)
                "Junk" ->
                    if (this@MainActivity.supportFragmentManager.backStackEntryCount == 0) {
                        this@MainActivity.refreshDelayed(noJunkFound)
                    }

                else -> this@MainActivity.refreshDelayed(noJunkFound)
            }
        }

        // Built once per activity instance. With setCancelable(false) and
        // setCanceledOnTouchOutside(false), neither outside touches nor back cancel it, so back
        // keys go to BackPressExitListener.
        exitDialog = Dialog(this@MainActivity, R.style.CustomDialog)
        exitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        exitDialog!!.setCancelable(false)
        exitDialog?.setContentView(R.layout.exit_dialog)
        exitDialog!!.setCanceledOnTouchOutside(false)
        // onBackPressed and onRatingChange use exitAnimation and noText with !!, so exit_dialog
        // must contain those views. The other views found here are null-checked before use.
        exitRatingBar = exitDialog!!.findViewById<ScaleRatingBar?>(R.id.dialog_rating_bar_exit)

        if (exitRatingBar != null) {
            exitRatingBar!!.setOnRatingChangeListener(this@MainActivity)
        }
        ratingTitle = exitDialog!!.findViewById<TextView?>(R.id.title_rating)

        exitText = exitDialog!!.findViewById<TextView?>(R.id.tv_exit)

        exitDialog!!.setOnKeyListener(BackPressExitListener(this@MainActivity))
        yesText = exitDialog!!.findViewById<TextView?>(R.id.yes_txt)

        noText = exitDialog!!.findViewById<TextView?>(R.id.no_txt)

        noText?.setSelected(true)
        exitAnimation = exitDialog!!.findViewById<LottieAnimationView?>(R.id.animation_view_exit)

        // When the first-run animation ends, it is hidden and the rating bar takes its place;
        // start, cancel and repeat do nothing.
        exitAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
            public override fun onAnimationEnd(animation: Animator) {
                this@MainActivity.exitAnimation?.visibility = View.GONE
                this@MainActivity.exitRatingBar?.visibility = View.VISIBLE
            }

            public override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // The exit dialog passes 1 to the same listener classes that the rate dialog gives 0.
        yesText?.setOnClickListener(RateExitClickListener(this@MainActivity, 1))
        noText?.setOnClickListener(DialogButtonClickListener(this@MainActivity, 1))
        adLayoutDialog = exitDialog!!.findViewById<RelativeLayout?>(R.id.ad_layout_dialog)
    }

    // Cancelling job stops pending coroutineScope work. Work in lifecycleScope is cancelled by the
    // lifecycle itself when the activity is destroyed.
    public override fun onDestroy() {
        job.cancel()
        this.billingClient?.release()
        super.onDestroy()
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 202 is the one handled here. grantResults is empty when the request is
        // interrupted, hence the isNotEmpty checks.
        if (requestCode == 202 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant resets the BLUTOOTHPERMISSION counter to 0. Each denial adds one to the
            // stored value, starting from -1 when the key is missing, so the first denial stores
            // 0; a stored 2 becomes 3.
            PreferenceStore.getInstance(this@MainActivity).putInt("BLUTOOTHPERMISSION", 0)
        } else if (requestCode == 202 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            val denials: Int = PreferenceStore.getInstance(this@MainActivity).prefs.getInt(
                "BLUTOOTHPERMISSION", -1
            ) + 1
            PreferenceStore.getInstance(this@MainActivity).putInt("BLUTOOTHPERMISSION", denials)
            Toast.makeText(
                this@MainActivity, "No Permission for Blutoont!!!", Toast.LENGTH_SHORT
            ).show()
        }
    }

    // Runs before super.onResume, so the icon reflects permissions granted in system settings
    // while the app was in the background.
    protected override fun onResume() {
        updateWarningVisibility()
        super.onResume()
    }

    // One filter sends both battery and connectivity broadcasts to batteryReceiver.
    // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at once.
    public override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        this@MainActivity.registerReceiver(batteryReceiver, filter)
    }

    // Matches the registration in onStart, so each start and stop cycle registers and unregisters
    // the receiver once.
    public override fun onStop() {
        super.onStop()
        this@MainActivity.unregisterReceiver(batteryReceiver)
    }

    // Returns the total size in bytes of the partition that holds the app's files directory, not
    // its free space. File.totalSpace returns 0 when the path names no partition.
    public fun getTotalStorage(): Long {
        val storage: File = File(
            getApplicationContext().getFilesDir().getAbsoluteFile().toString()
        )
        return storage.totalSpace
    }

    // Adds nothing to the base class behavior.
    public override fun onPause() {
        super.onPause()
    }
}
