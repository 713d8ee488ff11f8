/*
 * Handles battery-change broadcasts by writing the level and plug state onto MainActivity, then
 * updating the boost screen with an estimated time, a percentage label and a progress bar tinted
 * by charge. The time text and the percentage are also saved to default shared preferences as
 * "batteryestimationtime" and "battery_percentage". It writes straight to the activity's binding,
 * so it relies on that binding existing whenever a broadcast arrives.
 */
package app.booster.callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.BatteryManager
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import app.ads.batteryMsPerPercent
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity
import jallavan.androidmaster.cleanupspace.phone.booster.R
import java.util.Locale

class BatteryReceiver(
    private val activity: MainActivity
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
            // batteryLevel keeps the raw EXTRA_LEVEL value, not scaled; the time estimate below
            // uses it, while the label and bar use the scaled pct.
            activity.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            activity.batteryPlugged    = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)

            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val raw   = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            // Scales the level to a percentage, truncated: raw 45 with scale 200 gives 22.
            val pct   = (raw.toFloat() / scale * 100).toInt()

            // When the device is plugged in and already at 100, no estimate is made and the
            // previous time text stays on screen.
            if (!(activity.batteryPlugged != 0 && pct >= 100)) {
                val perPct = batteryMsPerPercent(activity.batteryPlugged, false)
                // Plugged in, the estimate covers the percent still to charge (101 minus level);
                // unplugged, the percent left to drain. For example, plugged in at level 40 gives
                // perPct times 61.
                val delta = if (activity.batteryPlugged > 0) {
                    perPct * (101 - activity.batteryLevel)
                } else {
                    perPct * activity.batteryLevel
                }
                var time = ""
                // delta is split as milliseconds: 5,400,000 gives "01 h " here, and its 1,800,000
                // remainder divided by 60,000 gives "30 min " below.
                time += String.format(
                    locale = Locale.getDefault(),
                    format = "%02d",
                    args   = *arrayOf(delta / 3600000)
                ) + " h "
                time += String.format(
                    locale = Locale.getDefault(),
                    format = "%02d",
                    args   = *arrayOf((delta % 3600000) / 60000)
                ) + " min "
                activity.binding.boostBinding.countText.text = time
                PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit().putString("batteryestimationtime", time).apply()
            }

            // The bar is tinted green at 20 percent or more and red below that.
            if (pct >= 20) {
                activity.binding.boostBinding.progressTwo.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
            } else {
                activity.binding.boostBinding.progressTwo.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
            }

            PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putLong("battery_percentage", pct.toLong()).apply()
            activity.binding.boostBinding.percentText.text =
                "$pct${activity.getString(R.string.percentage_sign)} ${activity.getString(R.string.available)}"

            activity.binding.boostBinding.progressTwo.progress = pct
        }
    }
}
