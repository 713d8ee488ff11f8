/*
 * Wraps one scanInstalledApps call and its listener in a Runnable, so the call can be queued and
 * run later.
 */
package app.tasks

import app.scan.CloudScanManager
import bridedex.callback.ScanListener

/** A scan request made before the scan manager was ready, run once it is. */
class PendingScanTask(private val manager: CloudScanManager, private val listener: ScanListener) : Runnable {
    override fun run() = manager.scanInstalledApps(listener)
}
