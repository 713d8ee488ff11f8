/*
 * Receives the code size for one package, adds it to totalAppsSize and to the shared list, and
 * leaves out this app and packages signed like "android". Every callback, including excluded ones,
 * adds one to listScrolled. The callback that brings the count up to installedPackages.size posts
 * ResultRunnable with the collected list on the UI thread.
 */
package app.junk.ui

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo

internal class PackageSizeObserver(
    private val viewModel: SoftwareManageFragment,
    private val info: AppInfo,
    private val memToUpdate: MutableList<AppInfo>
) : IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
        // Callbacks arrive on several binder threads; they share one lock for the totals, and the
        // count goes up under it after the totals, so exactly one callback sees the last count.
        synchronized(viewModel) {
            val pkgName = info.packname
            val myPkgName = viewModel.requireActivity().packageName
            // Packages signed with the platform key are left out
            val isRuntime = viewModel.activity
                ?.packageManager
                ?.checkSignatures("android", pkgName!!) == ZERO_VALUE
            // This leaves only the locked block, so excluded packages still add to the count
            // below, and their pkgSize stays unset.
            if (pkgName == myPkgName || isRuntime) return@synchronized
            viewModel.totalAppsSize += pStats.codeSize
            info.pkgSize = pStats.codeSize
            memToUpdate.add(info)
        }
        if (synchronized(viewModel) { ++viewModel.listScrolled } == viewModel.installedPackages!!.size) {
            viewModel.requireActivity().runOnUiThread(ResultRunnable(memToUpdate, viewModel, 10))
        }
    }
    companion object {
        val ZERO_VALUE = 0
    }
}
