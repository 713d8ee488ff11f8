/*
 * Reports how much of the device's RAM is in use, as a whole percentage read from
 * ActivityManager's memory info.
 */
package app.memory

import android.app.ActivityManager
import android.content.Context

/** RAM in use, as the result screens show it. */
object MemoryUtils {
    /** The share of RAM in use, e.g. "65%". */
    @JvmStatic
    fun usagePercent(context: Context): String {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        if (info.totalMem <= 0) return "0%"
        // Long arithmetic that truncates. Example: totalMem 8,000,000,000 and availMem
        // 2,800,000,000 give 5,200,000,000 × 100 / 8,000,000,000 = 65, so "65%". The guard above
        // stops a zero total from dividing.
        return "${(info.totalMem - info.availMem) * 100 / info.totalMem}%"
    }
}
