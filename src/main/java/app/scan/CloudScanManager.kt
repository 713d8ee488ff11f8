/*
 * Sets up a cloud scan client and runs installed-app scans through it on a listener's behalf.
 * Construction builds the client, marks the manager ready with status 200, then replays any scan
 * requests queued before that point. Scan requests either go straight to the client, report the
 * stored status as an error, or wait in the queue.
 */
package app.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import bridedex.ScanClient
import bridedex.callback.ScanListener
import bridedex.model.ApkInfo
import bridedex.model.Region
import app.tasks.PendingScanTask
import java.util.ArrayList

class CloudScanManager(context: Context?) {
    val client: ScanClient
    var initialized: Boolean
    val pendingTasks: MutableList<Runnable> = ArrayList()
    var ready = false
    var statusCode: Int
    /**
     * Before initialization the request is queued as a PendingScanTask for the init block to
     * replay; after it, any status other than 200 goes to the listener with an empty message
     * instead of a scan.
     */
    fun scanInstalledApps(cloudScanListener: ScanListener) {
        if (initialized) {
            if (statusCode == 200) {
                client.scanInstalledApps(cloudScanListener)
            } else {
                cloudScanListener.onScanError(statusCode, "")
            }
        } else {
            // This lock pairs with the one in init, so no task is added while the queue is being
            // drained and cleared.
            synchronized(pendingTasks) {
                pendingTasks.add(PendingScanTask(this, cloudScanListener))
            }
        }
    }

    inner class RealTimeScanReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            try {
                val packageName = ctx.packageName
                val appid = intent.getStringExtra("AppId")
                // Only the real-time scan action addressed to this app's own package is handled;
                // putting the constant first tolerates a null action.
                if ("com.trustlook.cloudscan.REAL_TIME_SCAN" == intent.action
                    && packageName == appid
                ) {
                    val bridedexInfo =
                        intent.getSerializableExtra("RealScanResult") as ApkInfo?
                    if (appid != null) {
                        // A missing result throws here, and the surrounding catch swallows that
                        // failure along with any cast failure.
                        bridedexInfo!!
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        var instance: CloudScanManager? = null
    }

    init {
        // Neither the handler nor the receiver is kept; the receiver is never registered.
        Handler(Looper.getMainLooper())
        RealTimeScanReceiver()
        // A null context throws NullPointerException here, before any field is set.
        val builder = ScanClient.Builder(context!!)
        builder.setRegion(Region.INTL)
        // Both timeouts are 30 * 1000 = 30000.
        builder.setConnectTimeout(30 * 1000)
        builder.setReadTimeout(30 * 1000)
        client = ScanClient(builder)
        statusCode = 200
        initialized = true
        // Replays the queued scans in insertion order, then empties the queue so none runs twice.
        synchronized(pendingTasks) {
            for (task in pendingTasks) {
                task.run()
            }
            pendingTasks.clear()
        }
    }
}
