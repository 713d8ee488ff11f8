/*
 * Builds SortableEntry records holding label, system flag and private dirty memory in bytes,
 * stores them in the receiver's appList and hands that list to appListener on the main thread.
 * Above API 22 it walks today's usage-stat records; on API 22 and below it walks installed
 * packages that declare at least one service. Each record bumps the shared counter and reports it
 * with the total through onProgressUpdate.
 */
package app.cleanup

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import ads.getInstalledPackagesList
import app.sort.SortableEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.services.CoreBatteryService
import kotlin.jvm.internal.Ref
import java.util.Calendar

@SuppressLint("MissingPermission")
@Suppress("kotlin:S1874", "kotlin:S3398", "kotlin:S1199")
suspend fun CoreBatteryService.batteryScan(counter: Ref.IntRef) {
    // Resets the receiver's list. Results collect here, not in the local appList declared below,
    // which shadows it.
    appList = mutableListOf()
    var packages: MutableList<PackageInfo> = mutableListOf()
    try {
        // GET_SERVICES fills each PackageInfo.services so the filter below can keep only packages
        // that declare services.
        packages = packageManager.getInstalledPackages(PackageManager.GET_SERVICES)
    } catch (e: Exception) {
        // On failure, only API 22 and below retry through getInstalledPackagesList, since only
        // those versions use the package list. Newer versions keep the empty list.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            packages =
                getInstalledPackagesList(appContext, 4)
        }
        e.printStackTrace()
    }
    var usageStatsManager: UsageStatsManager? = null
    // The manager is fetched only from API 23. The branch that dereferences it runs only above API
    // 22, which is the same set of versions.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        usageStatsManager = getSystemService(UsageStatsManager::class.java)
    }
    val appList: MutableList<ApplicationInfo> = mutableListOf()
    for (pkg in packages) {
        // services stays null for packages declaring none, so those packages are skipped.
        if (pkg.services != null) {
            appList.add(pkg.applicationInfo)
        }
    }
    val size: Int = appList.size
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
        // Usage stats from the start of the current day until now
        val instance: Calendar = Calendar.getInstance()
        // HOUR is the 12-hour field, so AM_PM is set as well. At 15:40 the three steps give 12:40,
        // then 12:00, then 00:00.
        instance.set(Calendar.HOUR, 0)
        instance.set(Calendar.MINUTE, 0)
        instance.set(Calendar.AM_PM, Calendar.AM)
        val now: Calendar = Calendar.getInstance()
        val queryUsageStats: MutableList<UsageStats> = usageStatsManager!!.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            instance.timeInMillis,
            now.timeInMillis
        )
        // Announces the total before the loop. That total is the number of usage-stat records, not
        // installed packages.
        onProgressUpdate(intArrayOf(0, queryUsageStats.size))

        for (appProcessInfo in queryUsageStats) {
            // counter belongs to the caller and is not reset here, so it continues from whatever
            // value it already held.
            counter.element++
            onProgressUpdate(intArrayOf(counter.element, queryUsageStats.size))
            var icon: Drawable
            // Memory starts at 0 and is filled in after name resolution.
            val sortableEntry = SortableEntry(appProcessInfo.packageName, 0L)
            try {
                val applicationInfo: ApplicationInfo = packageManagerChecked.getApplicationInfo(
                    appProcessInfo.packageName, 0
                )
                // isSystem is true for system apps.
                sortableEntry.isSystem = applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                icon = applicationInfo.loadIcon(packageManagerChecked)
                sortableEntry.label = applicationInfo.loadLabel(packageManagerChecked).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                icon =
                    if (appProcessInfo.packageName.contains(":")) {
                        // A name like com.example.app:sync is cut at the first colon, and the part
                        // before it, com.example.app, is looked up for an icon.
                        val parentInfo: ApplicationInfo? = findAppInfo(
                            appProcessInfo.packageName.split(":")
                                .toTypedArray()[0]
                        )
                        if (parentInfo != null) {
                            parentInfo.loadIcon(packageManagerChecked)
                        } else
                            appContext.resources.getDrawable(R.drawable.iv_apps)
                    } else
                        appContext.resources.getDrawable(R.drawable.iv_apps)
                // Unresolvable names are marked isSystem and labelled with their raw name.
                sortableEntry.isSystem = true
                sortableEntry.label = appProcessInfo.packageName
            }
            // totalPrivateDirty of the app's own running process is in KB, so 2048 becomes
            // 2,097,152 bytes; an app with no running process holds 0.
            sortableEntry.timestamp = activityManager!!.runningAppProcesses
                ?.firstOrNull { it.processName == appProcessInfo.packageName }
                ?.let { activityManager!!.getProcessMemoryInfo(intArrayOf(it.pid))[0].totalPrivateDirty * 1024L } ?: 0L
            // Entries labelled exactly Phone Cleaner are left out. The comparison uses the
            // resolved label, or the raw name when lookup failed.
            if (sortableEntry.label != "Phone Cleaner") {
                this.appList.add(sortableEntry)
            }
        }
    } else {
        val runningAppProcesses: MutableList<ActivityManager.RunningAppProcessInfo>? =
            activityManager?.runningAppProcesses
        // On older versions, progress is measured against the count of service-declaring packages.
        onProgressUpdate(intArrayOf(0, appList.size))
        for (appProcessInfo in appList) {
            counter.element++
            onProgressUpdate(intArrayOf(counter.element, appList.size))
            // Here the key is ApplicationInfo.processName, so the lookup and the memory match both
            // use the process name.
            val sortableEntry: SortableEntry = SortableEntry(appProcessInfo.processName)
            var icon: Drawable
            try {
                val applicationInfo: ApplicationInfo = packageManagerChecked.getApplicationInfo(
                    appProcessInfo.processName, 0
                )
                sortableEntry.isSystem =
                    applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                icon = applicationInfo.loadIcon(packageManagerChecked)
                sortableEntry.label =
                    applicationInfo.loadLabel(packageManagerChecked).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                icon =
                    if (appProcessInfo.processName.contains(":")) {
                        val parentInfo: ApplicationInfo? = findAppInfo(
                            appProcessInfo.processName.split(":")
                                .toTypedArray()[0]
                        )
                        if (parentInfo != null)
                            parentInfo.loadIcon(packageManagerChecked)
                        else
                            appContext.resources.getDrawable(R.drawable.iv_apps)
                    } else
                        appContext.resources.getDrawable(R.drawable.iv_apps)
                sortableEntry.isSystem = true
                sortableEntry.label = appProcessInfo.processName
            }
            // getProcessMemoryInfo is given a single pid, so index 0 is that process's entry.
            // runningAppProcesses is fetched again for every entry.
            sortableEntry.timestamp = activityManager!!.runningAppProcesses
                ?.firstOrNull { it.processName == appProcessInfo.processName }
                ?.let { activityManager!!.getProcessMemoryInfo(intArrayOf(it.pid))[0].totalPrivateDirty * 1024L } ?: 0L
            if (sortableEntry.label != "Phone Cleaner") {
                this.appList.add(sortableEntry)
            }
        }
    }
    // Runs after either branch and passes the receiver's completed list, not the local one.
    withContext(Dispatchers.Main) {
        appListener?.onAppsLoaded(this@batteryScan, this@batteryScan.appList)
    }
}
