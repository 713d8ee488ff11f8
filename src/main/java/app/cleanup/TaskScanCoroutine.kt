/*
 * Builds a list of per-app entries holding a label, a system flag and a size value, picking the
 * app source by SDK level, then delivers that list to the service on the main dispatcher. run
 * resolves the size method by reflection and stores it on the service, then feeds each app to one
 * of three handlers; each handler fills a SortableEntry and appends it to the service's list.
 * Sizes arrive through IPackageStatsObserver callbacks on binder threads, and the handler blocks
 * on a one-shot latch for up to five seconds per app. Two observers pass their result through the
 * shared service.lastRunTime field, which relies on apps being sized one at a time, as the loops
 * in run do.
 */
package app.cleanup

import android.app.ActivityManager
import android.app.usage.StorageStatsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.Environment
import android.os.RemoteException
import android.os.StatFs
import app.ads.getInstalledPackagesList
import app.sort.SortableEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.services.CoreService
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Scans apps by platform level, appends one entry per app to the service's list, then hands that
 * list to coreResult on the main dispatcher.
 */
class TaskScanCoroutine(private val service: CoreService) {

    /**
     * Runs on the caller's dispatcher; the latch waits in the handlers block that thread, so a
     * scan of N apps can take up to N times five seconds when callbacks do not arrive.
     */
    suspend fun run() {
        try {
            // When the lookup fails, reflectMethod keeps its previous value; later invoke calls
            // then throw inside their try blocks and the size for that app is left unset or 0.
            service.reflectMethod = service.packageManager.javaClass
                .getMethod("getPackageSizeInfo", String::class.java, IPackageStatsObserver::class.java)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        // Resets the list on the service before any handler appends to it.
        service.appList = ArrayList()
        val apps: List<PackageInfo> = try {
            service.packageManager.getInstalledPackages(PackageManager.GET_SERVICES)
        } catch (e: Exception) {
            // The fallback listing is used only up to API 22; on later levels a failed query
            // leaves the scan with no installed packages.
            val fallback = if (Build.VERSION.SDK_INT <= 22)
                getInstalledPackagesList(service.getAppContext(), PackageManager.GET_SERVICES)
            else ArrayList()
            e.printStackTrace()
            fallback
        }

        val installed = ArrayList<ApplicationInfo>()
        // Keeps only packages that declare at least one service, since GET_SERVICES fills services
        // and leaves it null otherwise; this list is read only by the else branch below.
        for (packageInfo in apps) {
            if (packageInfo.services != null) {
                installed.add(packageInfo.applicationInfo)
            }
        }

        when {
            // Branch order matters: API 21 to 23 use usage stats, the next branch then catches API
            // 24 and anything below 21, and API 25 and up fall to installed apps.
            Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.M -> {
                val usm = service.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                val time = System.currentTimeMillis()
                // The window is the last 1,000,000 ms, about 16.7 minutes.
                val usageStatsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000000, time)
                usageStatsList?.forEach { processUsageStats(it.packageName) }
            }
            Build.VERSION.SDK_INT <= 24 -> {
                val appProcesses = service.activityManager!!.runningAppProcesses
                appProcesses?.forEach { processRunningApp(it) }
            }
            else -> {
                service.applicationContext.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                installed.forEach { processInstalledApp(it) }
            }
        }

        val finalList = service.getAppList()
        withContext(Dispatchers.Main) {
            // coreResult is called on the main thread.
            service.coreResult(finalList)
        }
    }

    private suspend fun processRunningApp(process: ActivityManager.RunningAppProcessInfo) {
        val entry = SortableEntry(process.processName)
        var info: ApplicationInfo? = null
        try {
            // appPackageManager is a separate field from service.packageManager, which the
            // reflective size calls use.
            info = service.appPackageManager!!.getApplicationInfo(process.processName, 0)
            // isSystem is true for system apps here, and always true when the lookup fails.
            entry.isSystem = (info.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            info.loadIcon(service.appPackageManager)
            entry.label = info.loadLabel(service.appPackageManager!!).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            val name = process.processName
            if (name.indexOf(":") != -1) {
                // A process name such as "com.example.app:remote" is cut at the first colon to
                // "com.example.app", so the entry can use the owning package's info.
                val mainPackage = name.split(":").toTypedArray()[0]
                info = service.findAppInfo(mainPackage)
                if (info != null) {
                    info.loadIcon(service.appPackageManager)
                } else {
                    service.getAppContext().resources.getDrawable(R.drawable.iv_apps)
                }
            } else {
                service.getAppContext().resources.getDrawable(R.drawable.iv_apps)
            }
            entry.isSystem = true
            entry.label = process.processName
        }
        // info is null when neither the process name nor its main package resolves, which
        // sizeAndAdd handles.
        sizeAndAdd(entry, info)
    }

    private suspend fun processUsageStats(packageName: String) {
        service.lastRunTime = 0
        val entry = SortableEntry(packageName)
        var info: ApplicationInfo? = null
        try {
            info = service.appPackageManager!!.getApplicationInfo(packageName, 0)
            entry.isSystem = (info.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            info.loadIcon(service.appPackageManager)
            entry.label = info.loadLabel(service.appPackageManager!!).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            if (packageName.indexOf(":") != -1) {
                val mainPackage = packageName.split(":").toTypedArray()[0]
                info = service.findAppInfo(mainPackage)
                if (info != null) {
                    info.loadIcon(service.appPackageManager)
                } else {
                    service.getAppContext().resources.getDrawable(R.drawable.iv_apps)
                }
            } else {
                service.getAppContext().resources.getDrawable(R.drawable.iv_apps)
            }
            entry.isSystem = true
            entry.label = packageName
        }

        try {
            // Each package goes through cleanApps before it is sized; any exception there is
            // printed and the scan continues.
            info?.packageName?.let { service.cleanApps(arrayOf(it)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without resolved info no size is requested, so the entry keeps whatever timestamp
        // SortableEntry starts with.
        if (info != null) {
            try {
                // The observer writes the size into this entry when its callback arrives on a
                // binder thread; the entry waits for it before it is added below.
                val observer = EntryStatsObserver(entry)
                service.reflectMethod!!.invoke(service.packageManager, info.packageName, observer)
                // The wait returns after five seconds even without a callback.
                observer.done.await(5, TimeUnit.SECONDS)
                entry.timestamp = entry.timestamp
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // An entry whose label equals this literal is not added.
        if (entry.label != "Phone Cleaner") {
            service.getAppList().add(entry)
        }
    }

    private suspend fun processInstalledApp(appInfo: ApplicationInfo) {
        val entry = SortableEntry(appInfo.processName)
        var info: ApplicationInfo? = null
        try {
            info = service.appPackageManager!!.getApplicationInfo(appInfo.processName, 0)
            entry.isSystem = (info.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            info.loadIcon(service.appPackageManager)
            entry.label = info.loadLabel(service.appPackageManager!!).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            val name = appInfo.processName
            if (name.indexOf(":") != -1) {
                val mainPackage = name.split(":").toTypedArray()[0]
                info = service.findAppInfo(mainPackage)
                if (info != null) {
                    info.loadIcon(service.appPackageManager)
                } else {
                    service.getAppContext().resources.getDrawable(R.drawable.iv_apps)
                }
            } else {
                service.getAppContext().resources.getDrawable(R.drawable.iv_apps)
            }
            entry.isSystem = true
            entry.label = appInfo.processName
        }

        // Yields the APK file length.
        File(appInfo.publicSourceDir).length()

        val totalSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageStatsManager: StorageStatsManager = service.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            try {
                // The package is looked up again through service.packageManager, and any exception
                // on this path yields a size of 0.
                val applicationInfo = info?.let { service.packageManager.getApplicationInfo(it.packageName, 0) }
                if (applicationInfo != null) {
                    val pm = service.packageManager
                    // Only query storage stats for packages that are still installed
                    val isInstalled = try {
                        pm.getPackageInfo(applicationInfo.packageName, 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                    if (isInstalled) {
                        // Stats are queried by storage volume UUID and uid; the if branch yields
                        // appBytes, its last expression.
                        val stats = storageStatsManager.queryStatsForUid(applicationInfo.storageUuid, applicationInfo.uid)
                        stats.cacheBytes
                        stats.dataBytes
                        stats.appBytes
                    } else {
                        0L
                    }
                } else {
                    0L
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        } else {
            val mStatFs = StatFs(Environment.getExternalStorageDirectory().path)
            // Total external storage in MiB: a 4096-byte block size with 262144 blocks gives
            // 1073741824 / 1048576 = 1024.
            mStatFs.blockSize.toLong() * mStatFs.blockCount.toLong() / 1048576
        }

        try {
            info?.packageName?.let { service.cleanApps(arrayOf(it)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the size comes from StorageStatsManager and no observer is used.
            entry.timestamp = totalSize
        } else {
            try {
                // LegacySizeObserver stores its result in service.lastRunTime on a binder thread,
                // which is waited for before the next line reads it.
                service.lastRunTime = 0
                val observer = LegacySizeObserver(service)
                // info may be null here, and a null package name is passed through to the
                // reflective call.
                service.reflectMethod!!.invoke(service.packageManager, info?.packageName, observer)
                observer.done.await(5, TimeUnit.SECONDS)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            entry.timestamp = service.lastRunTime
        }

        if (entry.label != "Phone Cleaner") {
            service.getAppList().add(entry)
        }
    }

    /**
     * Shared tail for processRunningApp: cleans the package, requests its size and appends the
     * entry.
     */
    private suspend fun sizeAndAdd(entry: SortableEntry, info: ApplicationInfo?) {
        if (info != null) {
            try {
                info.packageName?.let { service.cleanApps(arrayOf(it)) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cleared first so a value left by the previous app is not read when no callback arrives
        // in time.
        service.lastRunTime = 0
        try {
            val observer = PackageSizeObserver(service)
            // When info is null, the !! throws inside this try, so the entry ends with 0.
            service.reflectMethod!!.invoke(service.packageManager, info!!.packageName, observer)
            observer.done.await(5, TimeUnit.SECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Takes the value PackageSizeObserver stored in service.lastRunTime, 0 without one.
        entry.timestamp = service.lastRunTime
        if (entry.label != "Phone Cleaner") {
            service.getAppList().add(entry)
        }
    }

    /**
     * Writes the size straight into its own entry rather than into the shared service field.
     */
    internal class EntryStatsObserver(private val entry: SortableEntry) : IPackageStatsObserver.Stub() {
        val done = CountDownLatch(1)
        @Throws(RemoteException::class)
        override fun onGetStatsCompleted(pStats: PackageStats, z: Boolean) {
            // Size is cache plus code plus data bytes, for example 1000 + 5000 + 2000 = 8000.
            entry.timestamp = pStats.cacheSize + pStats.codeSize + pStats.dataSize
            // The latch counts down once, so each observer instance serves a single request.
            done.countDown()
        }
    }

    /**
     * Hands its result to sizeAndAdd through service.lastRunTime.
     */
    internal class PackageSizeObserver(private val service: CoreService) : IPackageStatsObserver.Stub() {
        val done = CountDownLatch(1)
        @Throws(RemoteException::class)
        override fun onGetStatsCompleted(pStats: PackageStats, z: Boolean) {
            service.lastRunTime = pStats.cacheSize + pStats.codeSize + pStats.dataSize
            done.countDown()
        }
    }

    /**
     * Has the same body as PackageSizeObserver and is used by processInstalledApp below API 26.
     */
    internal class LegacySizeObserver(private val service: CoreService) : IPackageStatsObserver.Stub() {
        val done = CountDownLatch(1)
        @Throws(RemoteException::class)
        override fun onGetStatsCompleted(pStats: PackageStats, z: Boolean) {
            service.lastRunTime = pStats.cacheSize + pStats.codeSize + pStats.dataSize
            done.countDown()
        }
    }
}
