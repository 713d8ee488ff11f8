/*
 * Deletes the files picked in each junk category of JunkDetailFragment, going category by
 * category: powerful or cache, obsolete APKs, residual, large, download and log files. The deletes
 * are blocking file calls made in the caller's coroutine context. Only the final check on the
 * cache selection switches to Dispatchers.Main.
 */
package app.junk.ui

import android.media.MediaScannerConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun JunkDetailFragment.cleanCache() {
    val filesToRemove = selectedPowerfulFiles.map { file -> file.path!! }
    if (filesToRemove.size > 0) {
        hasTempMemory = true
        // The selection only decides that this branch runs; the loop then deletes every path in
        // powerfulFilePaths, and the cache files are skipped.
        for (i in powerfulFilePaths.indices) {
            if (powerfulFilePaths.size >= i) {
                val file = File(powerfulFilePaths[i])
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    } else {
        // Cache deletion uses cacheFileNames, and hasTempMemory is set only when some cache file
        // is selected.
        if (selectedCacheFiles.size > 0) {
            hasTempMemory = true
        }
        if (cacheFileNames.isNotEmpty()) {
            for (filepath in cacheFileNames) {
                val file = File(filepath)
                if (file.isFile && file.exists()) {
                    file.absolutePath
                    file.delete()
                }
            }
        }
    }
    val apkfiles = selectedObsoleteFiles.map { file -> file.path!! }
    if (apkfiles.size > 0) {
        for (i in apkfiles.indices){
            val file = File(apkfiles[i])
            if (file.exists()) {
                file.delete()
            }
        }

    }
    val list = selectedResidualFiles.map { file -> file.path!! }
    if (list.size > 0) {
        for (i in list.indices) {
            val file = File(list[i])
            if (file.exists()) {
                if (file.isFile) {
                    file.delete()
                } else {
                    // Residual directories need deleteFileTree, since a single delete call does
                    // not remove a directory with contents.
                    deleteFileTree(file)
                }
            }
        }
    }
    val largeFilefiles = ArrayList<String>()
    largeFilefiles.addAll(selectedLargeFiles.map { file -> file.path!! })
    if (largeFilefiles.size > 0) {
        for (i in largeFilefiles.indices) {
            val await =
                largeFilefiles[i]
            val file = File(await)
            if (file.exists()) {
                if (file.delete()) {
                    val path = file.absolutePath
                    // The media rescan runs only while the fragment is attached, so the media
                    // index drops the deleted large file; the scan callback ignores its result.
                    if (context != null) {
                        MediaScannerConnection.scanFile(
                            requireContext(), arrayOf<String>(path), null
                        ) { path, uri ->

                        }
                    }
                }
            }
        }
    }

    val downloadfiles = selectedDownloadFiles.map { file -> file.path!! }
    if (downloadfiles.size > 0) {
        for (i in downloadfiles.indices) {
            val await = downloadfiles[i]
            val file = File(await)
            // deleteFileTree runs only when a plain delete fails, such as for a non-empty
            // directory.
            if (file.exists() && !file.delete()) {
                deleteFileTree(file)
            }
        }
    }

    if (logFiles.isNotEmpty()) {
        for (filepath in logFiles) {
            val file = File(filepath)
            if (file.isFile && file.exists()) {
                file.delete()
            }
        }
    }

    // Back on the main thread, drop the cache selection once every cache file was selected
    withContext(Dispatchers.Main) {
        // The cache selection is cleared only when it held every cache file; a partial selection
        // is kept.
        if (selectedCacheFiles.size == cacheFiles.size) {
            selectedCacheFiles.clear()
        }
    }
}
