/*
 * Counts the installed apps that lack FLAG_SYSTEM, are not this app and are not signed like the
 * "android" package, then reports that count to callback from the block run on
 * MainDispatcherHolder.Main. The installed list comes from PackageManager, with a fallback when
 * that call throws. The API level decides where the filter runs and whether results is filled.
 */
package app.ads

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.analytics.ResultCallback
import app.dispatch.MainDispatcherHolder
import app.refs.DialogHolder
import app.util.CoroutineLauncher
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo

suspend fun loadApps(context: Context, callback: ResultCallback<Int, Unit>, results: DialogHolder<ArrayList<AppInfo>>) {
    var arrayList = DialogHolder<ArrayList<AppInfo>>().apply { value = ArrayList() }
    val userApps: DialogHolder<MutableList<PackageInfo>> = DialogHolder<MutableList<PackageInfo>>().apply { value = ArrayList() }
    val typedPackages = DialogHolder<List<PackageInfo>>()
    // If getInstalledPackages throws, API 22 and below retry through getInstalledPackagesCompat,
    // while newer versions continue with an empty list and so report a count of 0; the stack trace
    // is printed either way.
    typedPackages.value = try {
        context.packageManager.getInstalledPackages(0)
    } catch (exception: Exception) {
        val packageList = ArrayList<PackageInfo>()
        (if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getInstalledPackagesCompat(context, 0)
        } else {
            packageList
        }).also { exception.printStackTrace() }
    }
    // Below API 26 the filtering runs here, before the dispatcher switch, and callback receives
    // the size of userApps.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        typedPackages.value.indices.forEach { index ->
            typedPackages.value[index].let {
                if (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != context.packageName) {
                    // A SIGNATURE_MATCH against the "android" package marks a platform-signed app,
                    // which is skipped even without FLAG_SYSTEM; a null packageManager makes the
                    // comparison false, so the app is kept.
                    val checkSignatures = context.packageManager?.checkSignatures("android", it.packageName) == PackageManager.SIGNATURE_MATCH
                    if (!checkSignatures) {
                        userApps.value.add(it)
                    }
                }
            }
        }
    }
    CoroutineLauncher.runWithContext(MainDispatcherHolder.Main) {
        if (Build.VERSION.SDK_INT < 26) {
            callback.invoke(userApps.value.size)
        } else {
            // An exception while filtering is printed and swallowed, and callback is then not
            // invoked.
            try {
                // On API 26 and above the filter runs on the main dispatcher; results is reset to
                // an empty list and each counted app adds a blank AppInfo to it.
                arrayList.value = ArrayList()
                results.value = arrayList.value
                for (i: Int in typedPackages.value.indices) {
                    if (typedPackages.value[i].applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 && typedPackages.value[i].packageName != context.packageName) {
                        val checkSignatures = context.packageManager?.checkSignatures("android", typedPackages.value[i].packageName) == PackageManager.SIGNATURE_MATCH
                        if (!checkSignatures) {
                            arrayList.value.add(AppInfo())
                        }
                    }
                }
                val size = arrayList.value.size
                callback.invoke(size)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
