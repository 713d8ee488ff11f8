package logging

import android.util.Log

/** Debug log of the ad code. */
object Logger2 {
    @JvmStatic
    fun log(message: String) {
        Log.d("AdsManager", message)
    }
}
