/*
 * Callback that reports an AppInfo together with its list position.
 */
package app.ads

import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo

interface AppCallback {
    fun onAppSelected(position: Int, appInfo: AppInfo)
}
