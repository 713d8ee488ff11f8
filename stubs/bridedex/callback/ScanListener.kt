// Part of the replacement for the cloud antivirus scan service (see ../ScanClient.kt): what a scan
// reports, each call off the main thread.
package bridedex.callback

import bridedex.model.ApkInfo

abstract class ScanListener {
    open fun onScanStart() {}
    open fun onScanProgress(current: Int, total: Int, info: ApkInfo) {}
    open fun onScanFinished(results: List<ApkInfo>) {}
    open fun onScanError(code: Int, message: String) {}
    open fun onScanStopped() {}
}
