/*
 * Writes debug messages through android.util.Log under the fixed tag AdsManager.
 */
package logging

import android.util.Log

/** Debug log of the ad code. */
object AdLogger {
    @JvmStatic
    fun log(message: String) {
        Log.d("AdsManager", message)
    }
}
