/*
 * Estimates reclaimable storage on shared storage in the background and reports the total once.
 * Constructing JunkAsyncTask immediately launches one IO coroutine that fills the public size
 * fields in a fixed order: root log/temp junk, per-app cache, the Android folder, APK and large
 * files, then residual paths from a bundled JSON asset. The recursive helpers return sizes, except
 * scanLargeFiles, which adds straight into the apkSize, largeFileSize and downloadSize fields it
 * shares with the init block. At the end it switches to the main thread, stores the sum in
 * PreferenceStore and calls the listener, so the fields should be read only after that callback.
 */
package junk

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import app.prefs.PreferenceStore
import app.ads.ContextCallback
import app.ads.getInstalledApplicationsList
import app.ads.hasUsageAccessPermission
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The scan starts in init, so creating the object is enough to run it; because it runs in the
 * given LifecycleCoroutineScope, it is cancelled with that lifecycle and the callback is then
 * never called.
 */
class JunkAsyncTask(scope: LifecycleCoroutineScope, context: Context, listener: ContextCallback) {
    /**
     * Written only from the IO coroutine; the values are final once listener.onContextReady runs.
     */
    var appCacheSize :Long =0
    var appCacheTotal :Long =0
    var androidFolderSize :Long =0
    var androidDataSize :Long =0
    var residualJunkSize :Long=0
    var apkSize :Long=0
    var largeFileSize :Long=0
    var downloadSize :Long=0
    /**
     * Relative path, resolved against the process working directory; the later path tests use
     * contains, so they still match the absolute form.
     */
    private val storageRoot = File("storage/emulated/0/")
    private var context: Context
    val listener: ContextCallback
    var weakReference: WeakReference<Context>

    init {
        this.listener = listener
        this.context = context
        weakReference = WeakReference<Context>(context)

        scope.launch(Dispatchers.IO) {

            appCacheSize = 0

            // If the package query throws, only API 22 and below get the helper's list; newer
            // devices get an empty list, which also skips the root junk scan nested in the loop
            // below.
            val applications: List<ApplicationInfo> = try {
                context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            } catch (e: Exception) {
                val fallbackList: List<ApplicationInfo> =
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        getInstalledApplicationsList(context)
                    else ArrayList<ApplicationInfo>()
                e.printStackTrace()
                fallbackList
            }

            // Makes the root scan run once, on the first app, rather than once per app.
            var calculateMain = false
            for (applicationInfo in applications) {  // loop all the apps

                try {
                    // 1 storage/emulated: the root folder is scanned once, on the first app, collecting
                    // log and temp junk while skipping the Android folder
                    if (!calculateMain as Boolean) {
                        calculateMain = true

                        try {
                            var calclbemulted = 0L
                            if (storageRoot.exists() && storageRoot.isDirectory) {
                                // If the listing is refused, listFiles() returns null and this
                                // assignment throws, which the catch below absorbs, so the root
                                // adds nothing.
                                val files: Array<File> = storageRoot.listFiles()

                                for (f: File in files) {
                                    // Substring test, so any top-level entry whose name starts
                                    // with "Android" is skipped here; the Android folder is
                                    // measured separately below.
                                    if (f.absoluteFile.toString().contains("storage/emulated/0/Android")) {
                                    } else {
                                        if (f.isFile) {
                                            // Extension test is case-sensitive: "app.log" counts,
                                            // "app.LOG" does not.
                                            if (f.absoluteFile.name.endsWith(".log") || f.absoluteFile.name.endsWith(".temp"))
                                                calclbemulted += f.length()
                                        } else {
                                            // Directory names are compared in lower case, so
                                            // "Logs", "TEMP" or "log" are counted whole; any other
                                            // directory is walked by sizeOfJunkFiles for nested
                                            // junk.
                                            if (f.absoluteFile.name.lowercase(Locale.getDefault()) == "logs") {
                                                calclbemulted += sizeOfFolder(f)
                                                Log.i("LOGFOOL", f.absolutePath)
                                            } else if (f.absoluteFile.name.lowercase(Locale.getDefault()) == "temp") {
                                                calclbemulted += sizeOfFolder(f)
                                                Log.i("LOGFOOL", f.absolutePath)
                                            } else if (f.absoluteFile.name.lowercase() == "log") {
                                                calclbemulted += sizeOfFolder(f)
                                                Log.i("LOGFOOL", f.absolutePath)
                                            } else {
                                                Log.d("LOGTEST", "LOG for folder" + f.absolutePath)
                                                calclbemulted += sizeOfJunkFiles(f)
                                            }

                                        }
                                    }

                                }

                            }
                            appCacheSize += calclbemulted
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    // android /data ....------------------------------
                    var calcu = 0L
                    // Up to API 29 the per-app cache folder is read from the file system; newer
                    // versions use StorageStatsManager, which needs usage access, and without it
                    // calcu stays 0 for every app.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        // For package com.example.app this reads
                        // storage/emulated/0/Android/data/com.example.app/cache.
                        val fileLocam = "storage/emulated/0/Android/data/"+applicationInfo.packageName+"/cache"
                        calcu += sizeOfCacheDirs(File(fileLocam))
                    } else {
                        try {
                            if (hasUsageAccessPermission(context)) {
                                val storageManager =
                                    context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                                // FLAG_SYSTEM is a bit in flags, so the app is a system app when
                                // that bit is set; system apps add nothing.
                                val isSystemApp = (((context.packageManager.getApplicationInfo(applicationInfo.packageName,
                                    0)).flags and ApplicationInfo.FLAG_SYSTEM)
                                        != 0)

                                // fetching storage stats for every installed non-system package and use its cache size
                                if (!isSystemApp) {
                                    val appInfo = context.packageManager.getApplicationInfo(applicationInfo.packageName, 0)
                                    if (packageInstalled(appInfo.packageName, context.packageManager)) {
                                        // queryStatsForUid takes the volume UUID and the app's
                                        // uid; only cacheBytes is used from the result.
                                        val stats =
                                            storageManager.queryStatsForUid(appInfo.storageUuid, appInfo.uid)
                                        val appCacheSizeInStorage: Long = (stats.cacheBytes)
                                        calcu = appCacheSizeInStorage
                                    }
                                }
                            } // end if
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Each app's cache is added to a running sum, so appCacheSize ends as root
                    // junk plus every app's cache.
                    appCacheSize += calcu
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }

            appCacheTotal = appCacheSize


            // Android file

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // Breadth-first walk: dirFiles is a queue and removeAt(0) takes the oldest
                // directory; directories that cannot be listed are skipped by the continue on
                // null.
                val startFile: File = File("storage/emulated/0/Android")
                var androidfolderSize = 0L
                if (!startFile.exists())
                    androidfolderSize =  0
                else if (startFile.isDirectory) {
                    val dirFiles = LinkedList<File?>()
                    dirFiles.add(startFile)
                    while (!dirFiles.isEmpty()) {
                        val dir: File? = dirFiles.removeAt(0)
                        if (!dir?.exists()!!) continue
                        val listFiles: Array<File> = dir.listFiles() ?: continue
                        for (file in listFiles) {
                            // Substring match, so names such as "profiles" or "obb_data" are also
                            // skipped, along with their whole subtree. An installed app's
                            // Android/data/<package>/cache is in appCacheTotal already.
                            if (!file.name.contains("obb") && !file.name.contains("files") && !(file.name == "cache"
                                        && dir.parent == "storage/emulated/0/Android/data" && packageInstalled(dir.name, context.packageManager))) {
                                if (file.isFile) androidfolderSize += file.length()
                                if (file.isDirectory) {
                                    dirFiles.add(file)
                                }
                            }
                        }
                    }
                } else androidfolderSize += startFile.length()
                androidFolderSize = androidfolderSize
            }
            // On API 30 and up the walk above is skipped, so androidFolderSize keeps its initial 0
            // and so does androidDataSize.
            androidDataSize = androidFolderSize


            // apk and large file

            try {
                if (storageRoot.exists() && storageRoot.isDirectory) {
                    Log.i("testing", "apk start")
                    // Same top-level pass as the root junk scan: files are tested here,
                    // directories are handed to scanLargeFiles, and the Android folder is left
                    // out.
                    val filesList = storageRoot.listFiles()
                    for (file in filesList) {
                        if (file.absoluteFile.toString().contains("storage/emulated/0/Android")) {
                        } else {
                            Log.i("ONBK", file.absolutePath)
                            if (file.isFile) {
                                if (file.name.lowercase(Locale.ROOT).endsWith(".apk")) apkSize += file.length()
                                // Threshold is strictly more than 10 × 1024 × 1024 = 10,485,760
                                // bytes, and the file must also end in one of the listed
                                // extensions; a 20 MB .mkv counts, a 20 MB .bin does not.
                                if (file.length() > 10 * 1024 * 1024) {
                                    val extensions = arrayOf(".flv",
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
                                        ".mkv")
                                    var isSpecificExtension = false
                                    for (extension in extensions) {
                                        if (file.name.lowercase(Locale.ROOT)
                                                .endsWith(extension)
                                        ) {
                                            isSpecificExtension = true
                                            break
                                        }
                                    }
                                    if (isSpecificExtension) largeFileSize += file.length()
                                }
                                // At top level only a file whose own name starts with "Download"
                                // matches; files inside the Download folder are counted by
                                // scanLargeFiles.
                                if (file.absolutePath.contains("storage/emulated/0/Download"))  downloadSize += file.length()
                            } else scanLargeFiles(file)
                        }
                    }
                }
            } catch (e: Exception) {
                // Log error
                e.printStackTrace()
            }

            downloadSize = downloadSize



            // 6 Residual junk
            try {
                // A null from loadResidualJunkJson makes !! throw, which the catch below turns
                // into residualJunkSize staying 0; the asset is expected to hold an object with a
                // "paths" array of strings.
                val obj = JSONObject(loadResidualJunkJson(this@JunkAsyncTask)!!)
                val m_jArry = obj.getJSONArray("paths")
                for (i in 0 until m_jArry.length()) {
                    // A non-string entry throws here and ends the loop, keeping whatever was
                    // summed from earlier paths.
                    val path = m_jArry[i] as String
                    val file = path.let { File(it) }
                    if (file.exists()) {
                        residualJunkSize += sizeOfMediaFolder(file)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            withContext(Dispatchers.Main) {
                // downloadSize is kept out of the sum. Example: 100 cache + 50 residual + 200
                // Android + 30 APK + 20 large gives 400 bytes.
                val totalJunkSizeMain = appCacheTotal + residualJunkSize + androidDataSize + apkSize + largeFileSize
                PreferenceStore.getInstance(context).putLong("totalJunkSizeMain", totalJunkSizeMain)
                // Runs on the main thread after the preference write, so the listener can read
                // both the stored total and the fields.
                listener.onContextReady(context)
            }

        }
    }

    /**
     * Takes the task rather than a Context and reads its context field; the whole asset is sized
     * by available() and decoded as UTF-8, and an IOException gives null.
     */
    fun loadResidualJunkJson(context: JunkAsyncTask): String? {
        var json: String? = null
        val charset: Charset = Charset.forName("UTF-8")
        try {
            val `is`: InputStream = context.context.assets.open("residualjunk.json")
            val size: Int = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()

            json = String(buffer, charset)
        } catch (ex: IOException) {

            ex.printStackTrace()
            return null
        }
        return json
    }

    /**
     * Installed means getPackageInfo finds the name; only NameNotFoundException maps to false, so
     * any other exception reaches the caller's catch.
     */
    private fun packageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Applies the root scan's rules at every depth: .log/.temp files, whole logs/temp/log folders,
     * recursion into other folders; a missing node gives 0 and an exception returns the sum so
     * far.
     */
    fun sizeOfJunkFiles(node: File): Long {
        if (!node.exists()) return 0

        var size: Long = 0
        try {
            if (node.listFiles() != null) {
                val nodes = node.listFiles() as Array<File>

                for (file in nodes) {
                    // Splitting "/storage/emulated/0/foo/cache" on "/cache" gives
                    // "/storage/emulated/0/foo" as the first part; the test below then skips any
                    // entry whose path contains "/cache", and its whole subtree.
                    val packageName = file.absolutePath.split("/cache").toTypedArray()
                    val path: String = packageName[0]
                    if (file.absolutePath.contains("/cache") && file.absolutePath.contains(packageName[0])) {
                        continue
                    }
                    if (file.isFile) {
                        if (file.absoluteFile.name.endsWith(".log") || file.absoluteFile.name.endsWith(".temp"))
                            size += file.length()
                    } else {
                        if (file.absoluteFile.name.lowercase(Locale.ROOT) == "logs") {
                            size += sizeOfFolder(file)
                        } else if (file.absoluteFile.name.lowercase(Locale.ROOT) == "temp") {
                            size += sizeOfFolder(file)
                        } else if (file.absoluteFile.name.lowercase(Locale.ROOT) == "log") {
                            size += sizeOfFolder(file)
                        } else {
                            val suze: Long = sizeOfJunkFiles(file)
                            size += suze
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * Sums every file below node except entries named ".Statuses" at any depth, which are skipped
     * with their contents.
     */
    fun sizeOfMediaFolder(node: File): Long {
        var size: Long = 0
        if (node.listFiles() != null) for (file in node.listFiles()) {
            if (file.absoluteFile.name != ".Statuses") {
                if (file.isFile) size += file.length() else size += sizeOfMediaFolder(file)
            }
        }
        return size
    }

    /**
     * Sums every file at any depth with no filtering; an unreadable directory adds 0.
     */
    fun sizeOfFolder(node: File): Long {
        var size: Long = 0
        if (node.listFiles() != null) for (file in node.listFiles()) {
            if (file.isFile) size += file.length()
            else size += sizeOfFolder(file)
        }
        return size
    }

    /**
     * Recursive sum that skips any entry whose name contains "obb" or "files", at every depth; a
     * missing directory gives 0.
     */
    fun sizeOfCacheDirs(dir: File): Long {
        var size: Long = 0
        if (dir.exists()) {
            val list = dir.listFiles()
            if (list != null) for (i in list.indices) {
                if (!list[i].name.contains("obb") && !list[i].name.contains("files"))
                    size += (if (list[i].isDirectory) sizeOfCacheDirs(list[i]) else list[i].length())
            }
        }
        return size
    }

    /**
     * Applies the same APK, large-file and Download tests as the top-level pass, adding straight
     * into the shared fields; an exception here ends the whole APK and large-file pass through the
     * caller's catch.
     */
    fun scanLargeFiles(dir: File) {
        val files = dir.listFiles() ?: return
        for (file in files) {

            if (file.isFile) {
                if (file.name.lowercase(Locale.ROOT).endsWith(".apk")) apkSize += file.length()
                if (file.length() > 10 * 1024 * 1024) {
                    val extensions = arrayOf(".flv",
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
                        ".mkv")
                    var isSpecificExtension = false
                    for (extension in extensions) {
                        if (file.name.lowercase(Locale.ROOT).endsWith(extension)) {
                            isSpecificExtension = true
                            break
                        }
                    }
                    if (isSpecificExtension) largeFileSize += file.length()
                }
                // Any file under the Download folder counts toward downloadSize, whatever its size
                // or extension.
                if (file.absolutePath.contains("storage/emulated/0/Download")) downloadSize += file.length()
            } else scanLargeFiles(file)
        }
    }

}
