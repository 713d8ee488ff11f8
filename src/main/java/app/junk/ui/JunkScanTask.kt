/*
 * Scans shared storage for several kinds of junk and stores each group's items and byte total on
 * the JunkScanFragment. The scan runs in a fixed order: the Android folder walk (only up to Q),
 * the status folder entry, the files directly under the SD card, and the residual folders read
 * from JSON. Each stage after the first has its own try block, so a failure skips only the rest of
 * that stage. The final stage adds the totals together, reports the sum through infoCallback, and
 * then starts the progress coroutines.
 */
package app.junk.ui

import android.util.Log
import app.ads.formatBytes
import app.ads.infoCallback
import app.ads.toSizeValue
import app.model.ThumbnailItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.util.LinkedList
import java.util.Locale

internal class JunkScanTask(
    private val viewModel: JunkScanFragment
) {
    suspend fun run() {
        // Above Q this block is skipped, so extraSize keeps whatever value it already had.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            val roots = File("storage/emulated/0/Android")
            var scanTotal = 0L
            if (roots.exists()) {
                // If the root is a plain file, its own length is the total.
                if (!roots.isDirectory) {
                    val length = roots.length()
                    scanTotal = length
                } else {
                    // Breadth-first queue: removeAt(0) always takes the oldest directory added.
                    val listOf = LinkedList<File>()
                    listOf.add(roots)
                    while (listOf.isNotEmpty()) {
                        val first = listOf.removeAt(0)
                        if (first.exists()) {
                            val files = first.listFiles()
                            // Directories that are empty, or where listFiles returns null, add
                            // nothing.
                            if (files == null || files.isEmpty()) continue
                            for (cur in files!!) {
                                // This is a substring match on the name, so any file or directory
                                // whose name contains "obb" or "files" is skipped, together with
                                // everything beneath it.
                                if (cur.name.contains("obb") || cur.name.contains("files")) continue
                                if (cur.isFile) {
                                    val length = cur.length()
                                    scanTotal += length
                                    viewModel.powerfulFiles.add(cur.absolutePath)
                                }
                                if (cur.isDirectory) listOf.add(cur)
                            }
                        }
                    }
                }
            }
            viewModel.extraSize = scanTotal
        }
        viewModel.checkSize = viewModel.extraSize
        try {
            // The status folder entry uses checkSize, which is the Android-folder total, not the
            // folder's own size; cacheFolderSize changes only when this folder exists.
            if (viewModel.wStatusesLocation.exists() && viewModel.wStatusesLocation.isDirectory) {
                val junkItem = ThumbnailItem(
                    viewModel.wStatusesLocation.name, viewModel.checkSize, false, "", viewModel.wStatusesLocation.absolutePath, 2
                )
                viewModel.powerfulJunkFiles.add(junkItem)

                viewModel.cacheFolderSize = viewModel.checkSize
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewModel.extraSize.toSizeValue()

        try {
            if (viewModel.sdCard.exists() && viewModel.sdCard.isDirectory) {
                // The list is replaced on each run, but obseleteApkSize, largeFileFolderSize and
                // downloadFiles are only added to in this method and never reset here.
                viewModel.obseleteApkFiles = ArrayList()
                val filesObj: Array<out File>? = viewModel.sdCard.listFiles()
                // Only the direct children of sdCard are read; if listFiles returns null, the
                // exception is caught below and the rest of this stage is skipped.
                for (fileObj in filesObj!!) {
                    if (!fileObj.absoluteFile.toString().contains("storage/emulated/0/Android")) {
                        Log.i("ONBK", fileObj.absolutePath.toString())
                        if (fileObj.isFile) {
                            if (fileObj.name.lowercase(Locale.getDefault()).endsWith(".apk")) {
                                val junkItem = ThumbnailItem(fileObj.name + fileObj.length().formatBytes(), fileObj.length(), true, "", fileObj.absolutePath, 5)
                                viewModel.obseleteApkFiles.add(junkItem)
                                viewModel.obseleteApkSize += fileObj.length()
                            }
                            val downloadPattern1 = fileObj.absolutePath.contains("storage/emulated/0/Download")
                            // 10485760 bytes is 10 MiB, and a file must be strictly larger. For
                            // example, a 12 MiB clip.MP4 outside Download goes to mLargeFiles and
                            // its size is added to largeFileFolderSize.
                            if (fileObj.length() > 10485760L && !downloadPattern1) {
                                val matches = arrayOf(
                                    ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp",
                                    ".asf", ".rar", ".zip", ".docx", ".xlsx", ".pdf", ".ppt",
                                    ".xml", ".svg", ".txt", ".mp3", ".ogg", ".wav", ".aac", ".flac",
                                    ".png", ".jpg", ".jpeg", ".gif", ".tiff", ".psd", ".ai", ".raw", ".mkv"
                                )
                                // The name is lowercased with Locale.ROOT, so suffixes match
                                // regardless of case; ".apk" is not in this list.
                                if (matches.any { pattern ->
                                    fileObj.name.lowercase(Locale.ROOT).endsWith(pattern)
                                }) {

                                    val junkItem = ThumbnailItem(fileObj.name + fileObj.length().formatBytes(), fileObj.length(), false, "", fileObj.absolutePath, 6)
                                    viewModel.mLargeFiles.add(junkItem)
                                    viewModel.largeFileFolderSize += fileObj.length()
                                }
                            }
                            val downloadPattern = fileObj.absolutePath.contains("storage/emulated/0/Download")
                            // Files whose path contains the Download folder are counted as
                            // downloads, whatever their size or type.
                            if (downloadPattern) {
                                val junkItem = ThumbnailItem(fileObj.name, fileObj.length(), false, "", fileObj.absolutePath, 3)
                                viewModel.mDownloadFiles.add(junkItem)
                                viewModel.downloadFiles += fileObj.length()
                            }
                        } else {
                            // Subdirectories are not walked here; collectJunkFiles handles them.
                            viewModel.collectJunkFiles(fileObj)
                        }
                   }
                }
                viewModel.obseleteApkFiles.size
                viewModel.mLargeFiles.size

                viewModel.foldersize = viewModel.downloadFiles
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The JSON must have a "paths" array of strings. A bad entry throws, which ends the
            // loop but keeps the items already added.
            var jsonText = JunkScanFragment.loadResidualJunkJson(viewModel)
            val pathsArray = JSONObject(jsonText).getJSONArray("paths")

            val totalPaths = pathsArray.length()
            for (i in 0 until totalPaths) {
                val folderPath = pathsArray.get(i) as String
                val folder = File(folderPath)
                if (folder.exists()) {
                    val folderSize = viewModel.calcFolderSize(folder)
                    val junkItem = ThumbnailItem(folder.name, folderSize, true, "", folder.absolutePath, 4)
                    // Duplicate detection depends on ThumbnailItem's equality, not only on the
                    // path.
                    if (!viewModel.mResidualFiles.contains(junkItem)) {
                        viewModel.mResidualFiles.add(junkItem)
                        viewModel.residualeFolderSize += folderSize
                    }
                }
            }
            viewModel.mResidualFiles.size
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // extraSize is counted here only through cacheFolderSize, which is set only when the
        // status folder exists.
        viewModel.totalSize = viewModel.tempMemSize + viewModel.residualeFolderSize + viewModel.cacheFolderSize + viewModel.obseleteApkSize + viewModel.downloadFiles + viewModel.largeFileFolderSize

        val totalText = viewModel.totalSize.formatBytes()
        // If infoCallback is null, nothing is reported.
        infoCallback?.invoke(totalText, "JunkScan", viewModel.totalSize)

        // One step up to 100, posted every 100 ms on the main dispatcher
        var i = viewModel.maxProgress
        // If progress has already reached 101, no progress coroutines are launched.
        if (i >= 101) return
        // For example, if maxProgress is 98, the loop runs three times, over about 300 ms.
        while (i < 101) {
            delay(100L)
            viewModel.scanScope.launch(Dispatchers.Main) { JunkScanProgressCoroutine(viewModel, i).run(this) }
            i++
        }
    }
}
