/*
 * Groups top-level helpers used across the app. They cover storage, usage-access, write-settings
 * and network checks, package listing with a shell fallback, byte-size formatting, and builders
 * for dialogs and a dot-cycling text animation. Shared mutable state lives here: debounce
 * timestamps that isActionAllowed and isDialogCooldownPassed read and write, and nullable function
 * slots that other code assigns. The two app-counting functions do their package and usage-stats
 * work on the IO dispatcher and hand a count back on the main dispatcher, so their callbacks run
 * after the call has returned. @file:JvmName keeps the Java-facing class name UtilsKt.
 */
@file:JvmName("UtilsKt")

package app.ads

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope

import app.model.SizeValue
import app.model.ThumbnailItem
import app.sort.SortableEntry

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R

/**
 * Uptime in milliseconds, from SystemClock.elapsedRealtime, of the last call isActionAllowed
 * accepted; being top-level, it gives every caller one shared debounce window.
 */
var lastActionTime: Long = 0
/**
 * Uptime of the last call isDialogCooldownPassed accepted; it starts at 0, the same as a call at
 * boot.
 */
var lastDialogTime: Long = 0
/**
 * Process-wide nullable function slots; each starts as null, so code that invokes one needs a null
 * check or a safe call.
 */
var infoCallback: ((String, String, Long) -> Unit)? = null

var settingsCallback: ((Boolean, String) -> Unit)? = null

@JvmField
var permissionCallback: ((Boolean, String) -> Unit)? = null
var usageCallback: ((Long, Int, Int, List<ThumbnailItem?>) -> Unit)? = null
var cleanCallback: ((Int, Int, List<ThumbnailItem>) -> Unit)? = null
var sizeCallback: ((Long) -> Unit)? = null

/**
 * The battery time per percent, in milliseconds, for the estimate of the time left: 660000 on
 * battery (plugged 0) or when full, else 80000, 160000 or 120000 to charge one percent on AC (1),
 * USB (2) and wireless (4), and 780000 for any other plug type.
 */
fun batteryMsPerPercent(plugged: Int, full: Boolean): Int {
    // The unplugged or full case is tested first, so plugged=1 with full=true gives 660000, not
    // 80000.
    if (plugged == 0 || full)
        return 66 * 10000
    when (plugged) {
        1 -> return 8 * 10000
        2 -> return 16 * 10000
        4 -> return 12 * 10000
        else -> return 78 * 10000
    }
}

fun isXiaomiDevice(): Boolean {
    // Lowercasing with Locale.ROOT keeps the comparison independent of the device language, where
    // a locale-specific lowercase could change letters such as I.
    return "xiaomi" == Build.MANUFACTURER.lowercase(Locale.ROOT)
}

/**
 * Builds, shows and returns the exit dialog, which is already showing when returned. The dialog
 * sits in a Ref.ObjectRef so one holder can be handed to the click listeners; both buttons and the
 * dismiss listener receive the caller's callback, the buttons with the argument 0.
 */
fun showExitDialog(context: Context, callback: (Any?) -> Unit): Dialog {
    val dialog = Ref.ObjectRef<Dialog>()
    dialog.element = Dialog(context, R.style.BaseDialog)
    dialog.element.setContentView(R.layout.dialog_scaning_exit)

    dialog.element.setTitle(R.string.dialog_exit)


    val leftAction: TextView = dialog.element.findViewById(R.id.tv_dialog_left_actioin)
    val rightAction: TextView = dialog.element.findViewById(R.id.tv_dialog_right_actioin)

    // The right action gets the confirm listener and the left the cancel listener, so swapping the
    // layout's sides swaps their behavior.
    rightAction.setOnClickListener(ConfirmClickListener(dialog, callback, 0))

    leftAction.setOnClickListener(CancelClickListener(dialog, callback, 0))

    // The dismiss listener gets only the callback, not the dialog holder.
    dialog.element.setOnDismissListener(AppCountDismissListener(callback))
    dialog.element.show()

    return dialog.element
}


/**
 * Returns a configured but not started animator, so the caller must call start(), and must cancel
 * it when the view goes away because repeatCount is INFINITE. A null textView returns null with
 * nothing set up.
 */
fun startDotsAnimation(textView: TextView?, stringId: Int): ValueAnimator? {
    val context = textView?.context ?: return null
    val baseText = context.getString(stringId)
    val dot = context.getString(R.string.dot)

    val builder = StringBuilder(baseText)
    // The span offsets below count characters, so they line up with the dots only when
    // R.string.dot is one character long.
    for (i in 0 until 3) {
        builder.append(dot)
    }

    val textWithDots = builder.toString()

    // One frame per visible dot count; the trailing dots are hidden with a transparent span
    val keyframes = mutableListOf<SpannableString>()
    for (i in 0 until 4) {
        val textKeyframe = SpannableString(textWithDots)
        // Frame i hides the last 3 - i characters: for "Scanning..." (length 11), i=0 hides
        // indexes 8 to 11, i=1 hides 9 to 11, and i=3 gives start == end, an empty span that shows
        // all three dots.
        val start = textWithDots.length - (3 - i)
        val end = textWithDots.length
        val colorSpan = ForegroundColorSpan(android.graphics.Color.TRANSPARENT)
        textKeyframe.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        keyframes.add(textKeyframe)
    }

    // Values run from 0 to 4 over 1200 ms, about 300 ms per frame, and the listener receives the
    // frame count 4 along with the keyframe list.
    return ValueAnimator.ofInt(0, 4).apply {
        interpolator = LinearInterpolator()
        duration = 1200
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        addUpdateListener(ListTextUpdateListener(4, textView, keyframes))
    }
}

/**
 * Counts non-system apps, minus this one, on a background coroutine and passes the count to
 * callback on the main dispatcher. API 22 and below use installed packages that declare services;
 * newer APIs use the packages in today's daily usage stats, which come back empty without usage
 * access and then give 0. The coroutine belongs to lifecycleOwner, so cancelling that scope drops
 * the callback.
 */
fun batteryUsesApps(
    lifecycleOwner: LifecycleCoroutineScope,
    context: Context,
    callback: (Int) -> Unit
) {
    val allApps = Ref.ObjectRef<java.util.ArrayList<SortableEntry>>()
    allApps.element = arrayListOf()
    // Package queries and usage-stats reads are blocking calls, so they run on Dispatchers.IO.
    lifecycleOwner.launch(Dispatchers.IO) {
        allApps.element =
            arrayListOf()
        val pm = context.packageManager
        // API 23 and up query the package manager directly; older versions go through
        // getInstalledPackagesList, which falls back to the shell listing if the direct call
        // throws.
        val installedPackages = if (Build.VERSION.SDK_INT > 22) {
            pm.getInstalledPackages(PackageManager.GET_SERVICES)
        } else {
            getInstalledPackagesList(context, PackageManager.GET_SERVICES)
        }
        val usageStatsManager =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) context.getSystemService(
                UsageStatsManager::class.java
            ) else null
        val installedApplications = mutableListOf<ApplicationInfo>()
        // With GET_SERVICES a package's services array is null when it declares none, so only
        // packages with at least one service are kept; this list is read only by the API 22 and
        // below branch.
        installedPackages.forEach {
            it.services?.let { services ->
                installedApplications.add(it.applicationInfo)
            }
        }
        if (Build.VERSION.SDK_INT <= 22) {
            installedApplications.forEach {
                val entry = SortableEntry(it.processName)
                try {
                    entry.isSystem = it.flags and ApplicationInfo.FLAG_SYSTEM != 0
                } catch (e: PackageManager.NameNotFoundException) {
                    entry.isSystem = true
                    entry.label =
                        it.processName
                }
                if (entry.label == context.packageName) return@forEach
                // Entries are de-duplicated by name, so a process name shared by several packages
                // adds a single entry.
                if (allApps.element.none {
                        it.name.equals(
                            entry.name
                        )
                    }) {
                    allApps.element.add(entry)
                }
            }
        } else {
            // Start is today at 00:00: the 12-hour HOUR is set to 0 and AM_PM to AM, while seconds
            // and milliseconds keep their current values. The end is now.
            val calendarStart = Calendar.getInstance().apply {
                set(Calendar.HOUR, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.AM_PM, Calendar.AM)
            }
            val calendarEnd = Calendar.getInstance()
            val queryUsageStats = usageStatsManager!!.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY,
                calendarStart.timeInMillis,
                calendarEnd.timeInMillis
            )
            var applicationInfo: ApplicationInfo? = null
            // The daily stats can list a package more than once; the any check below keeps only
            // the first entry per name.
            queryUsageStats.forEach {
                val usageInfo = SortableEntry(it.packageName, 0L)
                try {
                    // A failed lookup marks the entry as system, which keeps it out of the final
                    // count.
                    applicationInfo = pm.getApplicationInfo(it.packageName, 0).apply {
                        usageInfo.isSystem = flags and ApplicationInfo.FLAG_SYSTEM != 0
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    usageInfo.isSystem = true
                    usageInfo.label = it.packageName
                }
                if (usageInfo.label == context.packageName) return@forEach
                val disabled = allApps.element.any {
                    it.name.equals(
                        usageInfo.name
                    )
                }
                // An entry is added only when its processName is known and lacks ".debug" and no
                // entry with the same name exists; comparing with == false makes a null
                // processName exclude it.
                if (applicationInfo?.processName?.contains(
                        ".debug"
                    ) == false && !disabled
                ) {
                    allApps.element.add(usageInfo)
                }
            }
        }
        // The count and the callback run on Dispatchers.Main so the callback can touch views.
        withContext(Dispatchers.Main) {
            var count = 0
            allApps.element.forEach {
                // isSystem is true for system apps and for packages whose lookup failed, so the
                // count covers only found, non-system packages, minus this app.
                if (!it.isSystem && it.name != context.packageName) {
                    count++
                }
            }
            callback(count)
        }
    }
}

/**
 * API 30 and up need all-files access; older versions need both READ and WRITE external storage
 * granted, and either one missing returns false.
 */
@Suppress("DEPRECATION")
fun hasStoragePermission(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        val readPermission =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writePermission =
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Scales by the largest 1000-based unit the value reaches and stores only the ratio: 2,500,000
 * gives 2.5, 999 gives 999.0 and 0 gives 0. Negative values never reach a threshold and keep their
 * own value.
 */
fun Long.toSizeValue(): SizeValue {
    val oneKb: Long = 1000
    val oneMb: Long = oneKb * 1000
    val oneGb: Long = oneMb * 1000
    val sizeValue = SizeValue()
    if (this >= oneGb) {
        sizeValue.ratio = this.toFloat() / oneGb
    } else if (this >= oneMb) {
        sizeValue.ratio = this.toFloat() / oneMb
    } else if (this >= oneKb) {
        sizeValue.ratio = this.toFloat() / oneKb
    } else if (this != 0L) {
        sizeValue.ratio = this.toFloat()
    } else {
        sizeValue.ratio = 0f
    }

    return sizeValue
}

/**
 * Uses decimal units with strict greater-than, so exactly 1000 gives "1000.00 Bytes", 1001 gives
 * "1.00 KB" and 1,500,000 gives "1.50 MB"; zero gives "0 Bytes", and every other value has two
 * decimals.
 */
fun formatSizeWithPattern(count: Long, pattern: String): String {
    val kilobyte = 1000.0
    val megabyte = 1000.0 * kilobyte
    val gigabyte = 1000.0 * megabyte
    val terabyte = 1000.0 * gigabyte

    val bytesValue = count.toDouble()
    val df: DecimalFormat = DecimalFormat(pattern)

    return when {
        bytesValue > terabyte -> "${String.format(Locale("en-GB"), "%.2f", bytesValue / terabyte)} TB"
        bytesValue > gigabyte -> "${String.format(Locale("en-GB"), "%.2f", bytesValue / gigabyte)} GB"
        bytesValue > megabyte -> "${String.format(Locale("en-GB"), "%.2f", bytesValue / megabyte)} MB"
        bytesValue > kilobyte -> "${String.format(Locale("en-GB"), "%.2f", bytesValue / kilobyte)} KB"
        count == 0L -> "0 Bytes"
        else -> "${String.format(Locale("en-GB"), "%.2f", bytesValue)} Bytes"
    }
}

/**
 * Shorthand for formatSizeWithPattern; for example 2048L.formatBytes() gives "2.05 KB".
 */
fun Long.formatBytes(): String {
    return formatSizeWithPattern(this, "%.2f")
}

/**
 * Takes the span from the first digit to the last and keeps only digits and dots, so "Size: 12.5
 * MB" gives "12.5" and "v1-2" gives "12". The input must contain a digit, or indexOfFirst returns
 * -1 and substring throws.
 */
fun extractNumber(input: String): String {
    val firstDigitIndex = input.indexOfFirst { it.isDigit() }
    val lastDigitIndex = input.indexOfLast { it.isDigit() }
    val extractedNumberString = input.substring(firstDigitIndex, lastDigitIndex + 1)
    return extractedNumberString.filter { it.isDigit() || it == '.' }
}



/**
 * Returns the package manager's list; if that call throws, it builds the list by running "pm list
 * packages" and looking up each name with the same flags. An error during the fallback is printed,
 * and whatever was collected up to that point is returned, possibly an empty list.
 */
@SuppressLint("QueryPermissionsNeeded")
fun getInstalledPackagesList(context: Context, flags: Int): List<PackageInfo> {
    val pm = context.packageManager
    try {
        return pm.getInstalledPackages(flags)
    } catch (e: Exception) {
        // Fall back to the shell package list when the package manager call fails
        val packages: MutableList<PackageInfo> = ArrayList()
        var br: BufferedReader? = null
        try {
            var sCurrentLine: String
            val p = Runtime.getRuntime().exec("pm list packages")
            br = BufferedReader(InputStreamReader(p.inputStream))
            while ((br.readLine().also { sCurrentLine = it }) != null) {
                // Shell lines look like "package:com.example.app"; the text after the first colon
                // is the package name, and a line without a colon is used whole.
                val packageName = sCurrentLine.substring(sCurrentLine.indexOf(':') + 1)
                packages.add(pm.getPackageInfo(packageName, flags))
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        } finally {
            try {
                // Closing in finally releases the process output stream on both the success and
                // the failure path.
                br?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return packages
    }
}

/**
 * Only NameNotFoundException maps to false; any other exception from the lookup propagates.
 */
fun isPackageInstalled(packageName: String, pm: PackageManager): Boolean =
    try {
        pm.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

/**
 * Same fallback as getInstalledPackagesList, but returns ApplicationInfo entries fetched with
 * GET_META_DATA.
 */
fun getInstalledApplicationsList(c: Context): List<ApplicationInfo> {
    val pm = c.packageManager
    try {
        return pm.getInstalledApplications(PackageManager.GET_META_DATA)
    } catch (e: Exception) {
        // Fall back to the shell package list when the package manager call fails
        val packages: MutableList<ApplicationInfo> = ArrayList()
        var br: BufferedReader? = null
        try {
            var sCurrentLine: String
            val p = Runtime.getRuntime().exec("pm list packages")
            br = BufferedReader(InputStreamReader(p.inputStream))
            while ((br.readLine().also { sCurrentLine = it }) != null) {
                val packageName = sCurrentLine.substring(sCurrentLine.indexOf(':') + 1)
                packages.add(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA))
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        } finally {
            try {
                br?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return packages
    }
}


/**
 * Counts like batteryUsesApps, but on API 22 and below it keeps packages that declare activities,
 * and on newer APIs it also requires a non-blank processName. A null context does nothing, and the
 * callback is never called.
 */
fun countUserAppsAsync(
    lifecycleOwner: LifecycleCoroutineScope,
    context: Context?,
    callback: (Int) -> Unit
) {
    if (context != null) {
        val allApps = Ref.ObjectRef<ArrayList<SortableEntry>>()
        allApps.element = arrayListOf()
        lifecycleOwner.launch(Dispatchers.IO) {

            // A local suspend function, so it can call withContext; it runs once, at the end of
            // the launched coroutine.
            suspend fun loadApps(
                context: Context,
                callback: (Int) -> Unit,
                allApps: Ref.ObjectRef<ArrayList<SortableEntry>>
            ) {
                allApps.element =
                    arrayListOf()
                val pm = context.packageManager
                val installedPackages = if (Build.VERSION.SDK_INT > 22) {
                    pm.getInstalledPackages(PackageManager.GET_ACTIVITIES)
                } else {
                    getInstalledPackagesList(context, PackageManager.GET_ACTIVITIES)
                }
                val usageStatsManager =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) context.getSystemService(
                        UsageStatsManager::class.java
                    ) else null
                val installedApplications = mutableListOf<ApplicationInfo>()
                installedPackages.forEach {
                    it.activities?.let { services ->
                        installedApplications.add(it.applicationInfo)
                    }
                }
                if (Build.VERSION.SDK_INT <= 22) {
                    installedApplications.forEach {
                        // A null processName becomes "", so all such entries share one name and
                        // de-duplication keeps just one of them.
                        val entry = SortableEntry(it.processName ?: "")
                        try {
                            entry.isSystem = it.flags and ApplicationInfo.FLAG_SYSTEM != 0
                        } catch (e: PackageManager.NameNotFoundException) {
                            entry.isSystem = true
                            entry.label = it.processName ?: ""
                        }
                        if (entry.label == context.packageName) return@forEach
                        if (allApps.element.none {
                                it.name.equals(
                                    entry.name
                                )
                            }) {
                            allApps.element.add(entry)
                        }
                    }
                } else {
                    val calendarStart = Calendar.getInstance().apply {
                        set(Calendar.HOUR, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.AM_PM, Calendar.AM)
                    }
                    val calendarEnd = Calendar.getInstance()
                    val queryUsageStats = usageStatsManager!!.queryUsageStats(
                        UsageStatsManager.INTERVAL_DAILY,
                        calendarStart.timeInMillis,
                        calendarEnd.timeInMillis
                    )
                    queryUsageStats.forEach {
                        val usageInfo = SortableEntry(it.packageName, 0L)
                        // Declared per entry, so a failed lookup leaves it null and the entry is
                        // not added.
                        var applicationInfo: ApplicationInfo? = null
                        try {
                            applicationInfo = pm.getApplicationInfo(it.packageName, 0)?.apply {
                                usageInfo.isSystem = flags and ApplicationInfo.FLAG_SYSTEM != 0
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            usageInfo.isSystem = true
                            usageInfo.label = it.packageName
                        }
                        if (usageInfo.label == context.packageName) return@forEach
                        val disabled = allApps.element.any {
                            it.name.equals(
                                usageInfo.name
                            )
                        }
                        // Requires a found, non-blank processName without ".debug" and no existing
                        // entry with this name.
                        if (applicationInfo?.processName?.isNotBlank() == true && applicationInfo != null && !applicationInfo.processName.contains(
                                ".debug"
                            ) && !disabled
                        ) {
                            allApps.element.add(usageInfo)
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    var countUserApp = 0
                    allApps.element.forEach {
                        if (!it.isSystem && it.name != context.packageName) {
                            countUserApp++
                        }
                    }
                    callback(countUserApp)
                }
            }
            loadApps(context, callback, allApps)
        }
    }
}

/**
 * Before API 23 the write-settings permission is granted at install time, so this returns true;
 * from 23 on it asks Settings.System.canWrite.
 */
fun canWriteSettings(context: Context):Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Settings.System.canWrite(context)
    } else {
        true
    }
}


/**
 * Reads the usage-stats app-op for this uid. MODE_DEFAULT defers to the PACKAGE_USAGE_STATS
 * permission, and any other mode counts only when it is MODE_ALLOWED, so MODE_IGNORED or
 * MODE_ERRORED return false.
 */
fun hasUsageStatsAccess(context: Context): Boolean {
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    val mode = appOps.checkOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS,
        android.os.Process.myUid(),
        context.packageName
    )

    return if (mode == AppOpsManager.MODE_DEFAULT) {
        context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
    } else {
        mode == AppOpsManager.MODE_ALLOWED
    }
}

@Suppress("DEPRECATION")
fun isNetworkConnected(context: Context): Boolean {
    // Only an active Wi-Fi or mobile network counts; no active network, or one of another type
    // such as Ethernet, returns false.
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
    if (activeNetworkInfo != null) {
        if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
            return true
        }
        if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            return true
        }
    }
    return false
}

/**
 * Unlike hasUsageStatsAccess, MODE_DEFAULT counts as not granted here, and only MODE_ALLOWED
 * returns true. If the lookup of this app's own info fails, it returns false.
 */
fun hasUsageAccessPermission(context: Context): Boolean {
    var hasPermission = false
    try {
        val pm = context.packageManager
        val applicationInfo = pm.getApplicationInfo(context.packageName, 0)
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOpsManager.checkOpNoThrow(
            "android:get_usage_stats", applicationInfo.uid,
            applicationInfo.packageName
        )
        hasPermission = mode == AppOpsManager.MODE_ALLOWED
    } catch (e: PackageManager.NameNotFoundException) {
        hasPermission = false
    }
    return hasPermission
}
/**
 * FROM_HTML_MODE_LEGACY on API 24 and up gives the same output as the older one-argument call used
 * below.
 */
fun fromHtmlText(html: String): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
}

/**
 * color is a color resource id, resolved with ContextCompat.getColor, not an ARGB value.
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect. Only the two
 * ids below switch the theme, and any other id changes just the bar color; a null activity does
 * nothing.
 */
fun setStatusBarColorTheme(color: Int, activity: Activity?) {
    if (activity != null) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val statusBarColor = ContextCompat.getColor(activity.applicationContext, color)
        window.statusBarColor = statusBarColor
        when (color) {
            R.color.orange -> {
                activity.setTheme(R.style.ThemePhoneBoost)
            }
            R.color.standard_blue_background -> {
                activity.setTheme(R.style.AppTheme)
            }
        }
    }
}
/**
 * Accepts at most one call per 1000 ms of uptime across all callers, and rejected calls leave
 * lastActionTime unchanged. For example, after a call accepted at 5000 ms, a call at 5600 returns
 * false and one at 6000 returns true, because 1000 is not less than 1000.
 */
fun isActionAllowed(): Boolean {
    val currentTime = SystemClock.elapsedRealtime()
    if (currentTime - lastActionTime < 1000) {
        return false
    }
    lastActionTime = currentTime
    return true
}
fun isDialogCooldownPassed(): Boolean {
    val currentTime = SystemClock.elapsedRealtime()
    // Logs the last accepted time and whether the cooldown is still running, before the check.
    Log.d("fsadadljkakdj" , "Time is  -> ${lastDialogTime}"+"   "+(currentTime - lastDialogTime<MainApplication.interAdCooldownMs))
    // The cooldown length in milliseconds comes from MainApplication.interAdCooldownMs. Because
    // lastDialogTime starts at 0, the first call passes only once uptime exceeds it.
    if (currentTime - lastDialogTime < MainApplication.interAdCooldownMs) {
        return false
    }
    // Only an accepted call restarts the cooldown, so rejected calls never extend it.
    lastDialogTime = currentTime
    return true
}

/**
 * On API 30 and up it opens the all-files-access screen for this package, or the general one if
 * that intent fails, and the result comes back to onActivityResult with requestCode. Below 30 it
 * requests READ and WRITE external storage at runtime. The activity is used when non-null, else
 * the fragment.
 */
fun requestAllFilesAccess(context: Context, activity: Activity?, fragment: Fragment?, requestCode: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //android 11
        try {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:${context.packageName}")
            if (activity != null)
                activity.startActivityForResult(intent, requestCode)
            else if (fragment != null)
                fragment.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            val intent = Intent()
            intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
            // The general screen opens only when context is an Activity; otherwise the failure
            // ends with nothing shown.
            if (context is Activity) {
                if (activity != null)
                    activity.startActivityForResult(intent, requestCode)
                else if (fragment != null)
                    fragment.startActivityForResult(intent, requestCode)
            }
        }
    } else if (activity != null) {
        // Activity.requestPermissions exists only from API 23, and earlier versions grant these
        // permissions at install, so there the activity path does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            activity.requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), requestCode
            )
    } else {
        // Reached only below API 30 with a null activity; if the fragment is also null, no request
        // is made.
        fragment?.requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), requestCode
        )
    }
}
/**
 * Delegates straight to hasStoragePermission.
 */
fun checkStoragePermission(context: Context): Boolean {
    return hasStoragePermission(context)
}

/**
 * Builds, shows and returns a full-width permission dialog on this activity. A null title,
 * description, allow or buttonName leaves the layout's default text. The callback goes to the
 * close-button, OK-button, dismiss, back-key and outside-touch listeners. The dialog is cancelable
 * and closes on a touch outside it.
 */
fun Activity.showPermissionDialog(
    title: String?,
    description: String?,
    allow: String?,
    type: Int,
    buttonName: String?,
    callback: DialogClickInterface
): Dialog {
    val dialog = Dialog(this, R.style.UsageGuideTheme)

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.permission_two)

    // setLayout comes after setContentView; a MATCH_PARENT width with the root margins zeroed
    // below makes the dialog span the screen width.
    dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val homeLayout: FrameLayout = dialog.findViewById(R.id.home)
    val layoutParams = homeLayout.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(0,0,0,0)
    homeLayout.layoutParams = layoutParams

    val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
    val ivAllow = dialog.findViewById<ImageView>(R.id.iv_allow)
    val tvName = dialog.findViewById<TextView>(R.id.tv_name)
    val tvDesc = dialog.findViewById<TextView>(R.id.tv_desc)
    val btnOk = dialog.findViewById<Button>(R.id.btn_ok_pdf)
    val crossButton = dialog.findViewById<ImageView>(R.id.iv_cross)
    description?.let { tvDesc.text = it }
    title?.let { tvTitle.text = it }
    buttonName?.let { btnOk.text = buttonName }
    // Types 0 to 4 all set the same drawable, and any other type keeps the layout's default image.
    when (type) {
        0 -> {
            ivAllow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_settings_call))
        }

        1 -> {
            ivAllow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_settings_call))
        }

        2 -> {
            ivAllow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_settings_call))
        }

        3 -> {
            ivAllow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_settings_call))
        }
        4 -> {
            ivAllow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_settings_call))
        }
    }
    allow?.let { tvName.text = it }
    crossButton.setOnClickListener(DialogButtonClickListener(callback, crossButton, dialog))
    dialog.setOnDismissListener(DismissClickCallbackListener(callback, tvTitle, dialog))
    btnOk.setOnClickListener(DialogButtonClickListener(callback, btnOk, dialog))
    dialog.setOnKeyListener(
        BackKeyListener(
            null,
            callback,
            crossButton,
            dialog
        )
    )
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)

    dialog.window!!.decorView.setOnTouchListener(OutsideTouchListener(dialog,callback,crossButton))

    // Any exception from show is swallowed, and the dialog is still returned, though not showing.
    try {
        dialog.show()
    }
    catch (e:Exception){

    }
    return dialog
}
