/*
 * Loads the installed non-system packages other than this app and builds an AppInfo for each one.
 * It then asks packageSizeMethod for each package's size, passing a PackageSizeObserver that
 * writes into one memToUpdate list. Those callbacks arrive later, and the last one posts the
 * results, so run() returns without waiting for them. Finally it schedules DelayedUiTask from the
 * main thread.
 */
package app.junk.ui

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.ads.getInstalledPackagesList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo

internal class SoftwareLoadTask(
    private val viewModel: SoftwareManageFragment
) {
    suspend fun run() {
        viewModel.readStorageTotal()
        viewModel.pm = viewModel.requireActivity().packageManager
        val memToUpdate = ArrayList<AppInfo>()
        // If the package query throws, API 22 and below fall back to getInstalledPackagesList, and
        // newer versions get an empty list.
        val pkgList = try {
            viewModel.pm.getInstalledPackages(0)
        } catch (e: Exception) {
            val fallback: List<PackageInfo> =
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
                    getInstalledPackagesList(viewModel.mContext!!, 0)
                else
                    ArrayList<PackageInfo>()
            e.printStackTrace()
            fallback
        }
        viewModel.installedPackages = ArrayList()
        for (p in pkgList!!) {
            // This filtered list sets the number of callbacks that PackageSizeObserver counts
            // toward.
            if (p.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                val applicationPkgName = p.packageName
                val pkgName: String? = viewModel.mContext?.packageName
                if (applicationPkgName != pkgName)
                    viewModel.installedPackages.add(p)
            }
        }
        // The total is reset before any observer can add to it.
        viewModel.totalAppsSize = 0
        viewModel.installedPackages.forEachIndexed { index, pack ->
            AppInfo().apply {
                appIcon    = pack.applicationInfo.loadIcon(viewModel.pm)
                val flags  = pack.applicationInfo.flags
                uid        = pack.applicationInfo.uid
                isUserApp  = flags and ApplicationInfo.FLAG_SYSTEM == 0
                // inRom is true when FLAG_EXTERNAL_STORAGE is clear, meaning the app is installed
                // on internal storage.
                inRom      = flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE == 0
                appName    = pack.applicationInfo
                    .loadLabel(viewModel.pm).toString()
                packname   = pack.packageName
                version    = pack.versionName

            }.also { info ->
                if (info.isUserApp) {
                    try {
                        var packgInfo = pack
                        // Called with the package manager as the receiver, the package name, and a
                        // new observer; the result comes back through onGetStatsCompleted.
                        viewModel.packageSizeMethod!!.invoke(
                            viewModel.requireActivity().packageManager,
                            packgInfo.packageName,
                            PackageSizeObserver(viewModel, info, memToUpdate)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // The delayed UI task is posted now and does not depend on the size callbacks having
        // finished.
        withContext(Dispatchers.Main) {
            DelayedUiTask(viewModel).run()
        }
    }
}
