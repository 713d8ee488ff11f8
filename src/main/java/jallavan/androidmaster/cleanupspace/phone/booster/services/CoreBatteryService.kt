/*
 * Started and bound service that runs a battery scan coroutine in the background and can switch
 * progress work onto the main thread. onCreate stores the application context, ActivityManager and
 * PackageManager in public fields. A CLEAN_AND_EXIT start command sets a listener that ignores its
 * events and launches BatteryScanCoroutine on IO with a fresh ResultHolder. killAppsSuspend
 * switches to the main dispatcher to run BatteryProgressCoroutine. onDestroy cancels the scope,
 * which ends any coroutine still running.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.services

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.IBinder
import app.ads.AppListListener
import app.cleanup.BatteryProgressCoroutine
import app.cleanup.BatteryScanCoroutine
import app.common.ResultHolder
import app.sort.SortableEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class   CoreBatteryService : Service() {
    private val binder = LocalBinder()
    private val job = Job()
    private val coroutineScope =
        CoroutineScope(Dispatchers.Main + job)
    var appListener: AppListListener? = null
    var activityManager: ActivityManager? = null
    lateinit var list: ArrayList<SortableEntry>
    lateinit var packageManagers: PackageManager
    lateinit var mContext: Context

    override fun onCreate() {
        mContext = applicationContext
        // Failures are swallowed: activityManager then stays null and packageManagers stays
        // uninitialised, so reading it throws UninitializedPropertyAccessException.
        try {
            activityManager = getSystemService(
                Context.ACTIVITY_SERVICE,
            ) as ActivityManager
            packageManagers = applicationContext.packageManager
        } catch (e: Exception) {
            // Empty catch block
        }
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        // release the coroutine resources
        super.onDestroy()
    }

    // Starts the scan when the clean-and-exit action is received
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val action = intent.action
        if (action != null) {
            // Each command gets a new ResultHolder, so repeated commands do not share results; any
            // other action starts nothing.
            if (action == "com.sampledev.service.cleaner.CLEAN_AND_EXIT") {
                appListener = NoOpAppListener()
                val resultHolder = ResultHolder()
                coroutineScope.launch(Dispatchers.IO, block = BatteryScanCoroutine(this, resultHolder))
            }
        }
        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        stopSelf()
        return super.onUnbind(intent)
    }

    @Override
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    inner class LocalBinder : Binder()

    /**
     * Suspends until BatteryProgressCoroutine finishes on the main dispatcher, given this service
     * and intArray, which may be null.
     */
    suspend fun killAppsSuspend(
        intArray: IntArray?,
    ) {
        withContext(Dispatchers.Main, block = BatteryProgressCoroutine(this, intArray))
    }

    /**
     * Returns the first installed application whose processName equals str, or null when str is
     * null or nothing matches. It matches on processName, which can differ from the package name.
     * Each call fetches the full installed list again.
     */
    fun findAppInfo(str: String?): ApplicationInfo? {
        var applicationInfo: ApplicationInfo? = null
        if (str == null) {
            return null
        }
        for (installedInfo in applicationContext.packageManager.getInstalledApplications(128)) {
            if (str == installedInfo.processName) {
                applicationInfo = installedInfo
                break
            }
        }
        return applicationInfo
    }
}
