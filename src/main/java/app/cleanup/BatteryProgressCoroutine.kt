/*
 * Reports n[0] as current and n[1] as total to appListener, if set.
 */
package app.cleanup

import jallavan.androidmaster.cleanupspace.phone.booster.services.CoreBatteryService

suspend fun CoreBatteryService.batteryProgress(n: IntArray) {
    appListener?.onProgress(this, current = n[0], total = n[1])
}
