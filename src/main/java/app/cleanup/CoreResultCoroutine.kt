/*
 * Hands the entry list to cleanListener's onAppsLoaded; nothing happens without a listener.
 */
package app.cleanup

import app.sort.SortableEntry
import jallavan.androidmaster.cleanupspace.phone.booster.services.CoreService

suspend fun CoreService.coreResult(appList: List<SortableEntry>) {
    cleanListener?.onAppsLoaded(this@coreResult, appList)
}
