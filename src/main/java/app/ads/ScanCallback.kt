package app.ads

/**
 * Delivers scan results split into system files, videos and images.
 */
interface ScanCallback {
        fun onStart()
        fun onProgress(progress: Int)
        fun onResult(systemFiles: List<String>, videos: List<String>, images: List<String>)
        fun onFinish()
        fun onError()
    }
