/*
 * Bound and started service that measures junk files on storage and runs a cleanup coroutine.
 * measureCacheSize and measureDirectorySize total log and temp files into cacheFiles, and
 * measureExternalSize totals data files into dataFiles; all three append to these shared lists. A
 * CLEAN_AND_EXIT start command installs a ScanCallback in cleanupJob and calls startCleaning,
 * which launches CleanerCoroutine on the IO dispatcher in a scope tied to job. When that
 * callback's onResult sees totalBytes above zero it launches taskClean, and its onCleanFinished
 * later stops the service. onDestroy cancels job, which ends any coroutine still running.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.services

import android.app.Service
import android.content.Intent
import android.content.pm.IPackageDataObserver
import android.content.pm.IPackageStatsObserver
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import app.ads.ScanCallback
import app.model.ThumbnailItem
import app.cleanup.CleanerCoroutine
import app.cleanup.taskClean
import android.os.Looper
import java.io.File
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CleanerService : Service() {
    val binder = LocalBinder()
    /**
     * Parent of coroutineScope; cancelling it in onDestroy cancels every coroutine launched from
     * that scope.
     */
    private val job = Job()
    private val coroutineScope =
        CoroutineScope(Dispatchers.Main + job)
    /**
     * Set in onCreate by reflection; stays null when the lookup fails.
     */
    var freeStorageMethod: Method? = null
    var cleanupJob: ScanCallback? =null
    /**
     * Set to true by startCleaning; nothing in this class sets it back to false.
     */
    var cleaning = false
    /**
     * Read by the CLEAN_AND_EXIT callback to decide whether to clean; this class only reads it.
     */
    var totalBytes = 0L
    var storageRoot = File("storage/emulated/0/")
    /**
     * Filled by the two cache measurers and never cleared here, so measuring the same tree twice
     * lists its paths twice.
     */
    val cacheFiles = ArrayList<String>()
    /**
     * Filled by measureExternalSize under the same append-only rule.
     */
    val dataFiles = ArrayList<String>()


    /**
     * Returns 0 for a missing directory and otherwise walks it recursively. Any exception is
     * printed and the size summed so far is returned, so a failure partway gives a partial total.
     */
    fun measureCacheSize(directory: File): Long {
        if (!directory.exists()) {
            return 0
        }

        var size: Long = 0

        try {
            // listFiles returns null for unreadable paths and non-directories, in which case size
            // stays 0.
            if (directory.listFiles() != null) {
                val files = directory.listFiles()
                for (file in files) {
                    val rootPath = file.absolutePath

                    // trim before 'cache' for checking the package directory
                    val spiltPath = rootPath.split("/cache").toTypedArray()
                    val modifyPath = spiltPath[0]

                    // An entry is skipped whenever its path contains "/cache", because modifyPath
                    // is the text before the first "/cache" and the path always contains it. For
                    // /a/cache/x, modifyPath is /a and the entry is skipped; for /a/logs the else
                    // branch handles it.
                    val checkPath = rootPath.contains("/cache")

                    // if not contain 'cache' & directory is package directory
                    // appending file's length to size
                    if (checkPath && file.absolutePath.contains(modifyPath)) {
                    } else {
                        if (file.isFile) {
                            // Only files ending in .log or .temp count; a file named x.tmp or
                            // x.log.1 is ignored.
                            if (file.absoluteFile.name.endsWith(".log") || file.absoluteFile.name.endsWith(".temp")) {
                                size += file.length()
                                cacheFiles.add(file.absolutePath)
                            }
                        } else {
                            // check file's in sub directory
                            size += when {
                                // Directories named logs, temp or log (compared case-insensitively
                                // in the default locale) are counted whole; any other directory is
                                // searched again under these same rules.
                                file.absoluteFile.name.lowercase(Locale.getDefault()) == "logs" -> {
                                    measureDirectorySize(file)
                                }

                                file.absoluteFile.name.lowercase(Locale.getDefault()) == "temp" -> {
                                    measureDirectorySize(file)
                                }

                                file.absoluteFile.name.lowercase(Locale.getDefault()) == "log" -> {
                                    measureDirectorySize(file)
                                }

                                else -> {
                                    measureCacheSize(file)
                                }
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return size
    }

    /**
     * Sums every file under directory at any depth and records each path in cacheFiles, with no
     * name filter. For logs holding a.txt of 100 bytes and sub/b of 50 bytes it returns 150 and
     * adds two paths. An unreadable directory yields 0.
     */
    private fun measureDirectorySize(directory: File): Long {
        var size: Long = 0
        if (directory.listFiles() != null) {
            val files = directory.listFiles()
            for (file in files) {
                if (file.isFile) {
                    size += file.length()
                    cacheFiles.add(file.absolutePath)
                } else {
                    // check sub-directory's contains files
                    size += measureDirectorySize(file)
                }
            }
        }

        return size
    }

    /**
     * Recursively sums file sizes under dir, records each counted file in dataFiles, and returns 0
     * if dir is missing. Any entry whose name contains obb or files anywhere is skipped along with
     * its whole subtree, so a folder named profiles is skipped too.
     */
    fun measureExternalSize(dir: File): Long {
        var size: Long = 0
        if (dir.exists()) {
            val files = dir.listFiles()
            if (files != null) {
                for (i in files.indices) {
                    if (!files[i].name.contains("obb") && !files[i].name.contains("files")) {
                        if (files[i].isDirectory) {
                            size += measureExternalSize(files[i])
                        } else {
                            size += files[i].length()
                            dataFiles.add(files[i].absolutePath)
                        }
                    }
                }
            }
        }

        return size
    }

    override fun onCreate() {
        try {
            val packageManager = this.packageManager
            // If this lookup throws, control jumps to the catch before freeStorageMethod is
            // assigned, leaving it null.
            packageManager.javaClass.getMethod(
                "getPackageSizeInfo",
                String::class.java,
                IPackageStatsObserver::class.java
            )
            // Looks up freeStorageAndNotify(long, IPackageDataObserver) on the runtime
            // PackageManager class. Only a missing method is caught; any other failure propagates
            // out of onCreate.
            freeStorageMethod = packageManager.javaClass.getMethod(
                "freeStorageAndNotify",
                java.lang.Long.TYPE,
                IPackageDataObserver::class.java
            )
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
    }

    /**
     * Marks cleaning, gives the current callback its onFinish first, then runs CleanerCoroutine on
     * IO with this service. With no callback set, the onFinish notice is skipped.
     */
    fun startCleaning() {
        cleaning = true
        cleanupJob?.onFinish()
        coroutineScope.launch(
            Dispatchers.IO,
            block = CleanerCoroutine(this@CleanerService),
        )
    }

    override fun onDestroy() {
        // release the coroutine resources
        job.cancel()
        super.onDestroy()
    }

    // Starts the scan when the clean-and-exit action is received
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val action = intent.action
        if (action != null) {
            // Any other action, or none, leaves cleanupJob unchanged and starts nothing.
            // START_NOT_STICKY is returned either way, so the system does not recreate the service
            // after killing it.
            if (action == "com.sampledev.cache.cleaner.CLEAN_AND_EXIT") {
                cleanupJob = object : ScanCallback {
                    override fun onCleanFinished(bytes: Long) {
                        // The service stops itself 5000 ms after the clean.
                        Handler(Looper.getMainLooper()).postDelayed({ stopSelf() }, 5000)
                    }

                    override fun onResult(
                        caches: List<ThumbnailItem>?,
                        packages: List<String>?,
                        scannedInfo: List<String>?,
                    ) {
                        // With nothing measured the callback does nothing. Otherwise it calls
                        // onError on cleanupJob, currently this object with its empty onError, and
                        // then launches taskClean on IO.
                        if (totalBytes > 0) {
                            cleanupJob?.onError()
                            coroutineScope.launch(
                                Dispatchers.IO,
                                block = { taskClean() },
                            )
                        }
                    }

                    // Empty, so the onFinish call in startCleaning has no effect for this action.
                    override fun onFinish() {

                    }

                    override fun onError() {
                    }

                    override fun onProgress(percent: Int) {
                    }
                }
                startCleaning()
            }
        }

        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Stops the service when clients unbind, even if it was also started with a command.
        stopSelf()
        return super.onUnbind(intent)
    }


    @Override
    override fun onBind(intent: Intent):  IBinder {
        return binder
    }

    inner class LocalBinder : Binder() {
        /**
         * Lets a bound client in the same process call this service directly.
         */
        fun getService(): CleanerService = this@CleanerService
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
