package app.ads

import app.model.ThumbnailItem

/**
 * Follows the junk scan of CleanerService: progress, the results (cache items, log files, file
 * paths), the end, and the bytes freed by a clean.
 */
interface ScanCallback {
        fun onCleanFinished(bytes: Long)
        fun onProgress(progress: Int)
        fun onResult(cacheFiles: List<ThumbnailItem>?, logFiles: List<String>?, filePaths: List<String>?)
        fun onFinish()
        fun onError()
    }
