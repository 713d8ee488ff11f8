/*
 * Passes the first name in the array to cleanListener's onProgress, if set.
 */
package app.cleanup

import jallavan.androidmaster.cleanupspace.phone.booster.services.CoreService

suspend fun CoreService.coreProgress(appNamelList: Array<String>) {
    cleanListener?.onProgress(this@coreProgress, appNamelList[0])
}
