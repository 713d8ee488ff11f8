/*
 * Turns each battery broadcast into the text of a battery info screen, writing every value
 * straight into BatteryInfoFragment's binding views instead of returning data. A battery-changed
 * intent first stores level, plug source and full state on the fragment, and those three fields
 * later feed the remaining-time estimate computed at the end. The other readings are formatted in
 * place: current and health, charge status, temperature, voltage, percentage and design capacity.
 * They come from the intent, the BatteryManager service, a stored unit preference or reflection.
 * The finished estimate is also saved to the default shared preferences.
 */
package app.junk.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.preference.PreferenceManager
import app.prefs.PreferenceStore
import app.ads.batteryMsPerPercent
import jallavan.androidmaster.cleanupspace.phone.booster.R
import java.text.DecimalFormat
import java.util.Locale

/**
 * Holds the fragment it reports to; the fragment must be attached when a broadcast arrives,
 * because requireActivity and requireContext are called on it.
 */
class BatteryInfoReceiver(val fragment: BatteryInfoFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        // Everything down to the voltage text runs only while the host activity is alive and the
        // intent has an action; the percentage, capacity and estimate below run on every
        // broadcast.
        if (!fragment.requireActivity().isDestroyed && intent.action != null) {
            // Only a battery-changed intent refreshes the fragment's level, plug and full fields;
            // any other intent leaves the last stored values for the estimate.
            if (intent.action.equals(Intent.ACTION_BATTERY_CHANGED, ignoreCase = true)) {
                // batteryLevel receives EXTRA_LEVEL, the charge level used by the estimate below.
                fragment.batteryLevel =
                    intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                // batteryPlugged receives the plug source (0 on battery), which the status suffix
                // and the estimate read.
                fragment.batteryPlugged =
                    intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
                // isFull is true only when the battery reports full.
                fragment.isFull =
                    status == BatteryManager.BATTERY_STATUS_FULL

                val tech =
                    intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)!!
                // An empty technology string falls back to the localized unknown label.
                if (tech.isNotEmpty()) {
                    fragment.binding.tvBatterytypeValue.text = tech
                } else {
                    fragment.binding.tvBatterytypeValue.text = fragment.getString(R.string.unknown)
                }

            }
            val batteryManager = fragment.activity?.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val current = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
            // A CURRENT_NOW of more than four characters is in microamperes and is divided by 1000,
            // so -1234567 shows as "-1234 mA"; a shorter one is shown as it is.
            if (current.toString().length > 4) {
                val subString = (current / 1000).toString()
                fragment.binding.tvElectricCurrentValue.text  = "$subString mA"
            } else {
                fragment.binding.tvElectricCurrentValue.text  = "$current mA"
            }
            // Only five health codes get a label; any other value, including 0 when the extra is
            // missing, shows Unknown.
            when (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)) {
                BatteryManager.BATTERY_HEALTH_DEAD -> fragment.binding.tvHealth.text  =
                    "Dead"
                BatteryManager.BATTERY_HEALTH_GOOD -> fragment.binding.tvHealth.text  =
                    "Good"
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> fragment.binding.tvHealth.text  =
                    "OverHeating"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> fragment.binding.tvHealth.text  =
                    "Over voltage"
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> fragment.binding.tvHealth.text  =
                    "Failure"
                else -> fragment.binding.tvHealth.text  =
                    "Unknown"
            }
            // batteryStatusText turns the status code into a label; when that label is exactly Not
            // Charging it is shown alone, without the Battery prefix or a plug suffix.
            val status = fragment.batteryStatusText(
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
            )
            if (status == "Not Charging") {
                fragment.binding.tvchargingStatus.text  = fragment.batteryStatusText(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0))
            } else {
                var plugged = ""
                // Only AC and USB produce a suffix, so wireless charging or 0 (on battery) leaves
                // plugged empty and the text is just Battery followed by the status label.
                when (fragment.batteryPlugged) {
                    BatteryManager.BATTERY_PLUGGED_AC -> plugged = "AC"
                    BatteryManager.BATTERY_PLUGGED_USB -> plugged = "USB"
                }
                if (plugged.isNotEmpty()) {
                    fragment.binding.tvchargingStatus.text  = "Battery $status  ($plugged)"
                } else {
                    fragment.binding.tvchargingStatus.text  = "Battery $status"
                }
            }
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2.
            val temp =
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0).toFloat() / 10
            val powerUtil: PreferenceStore =
                PreferenceStore.getInstance(fragment.requireContext())
            // An empty or C unit shows Celsius; any other stored value converts, e.g. 31.2 × 9 / 5
            // + 32 = 88.16, truncated to 88°F.
            val tempUnit = powerUtil.getString("TemperatureUnitSave")!!
            if (tempUnit.isEmpty() || tempUnit == "C") {
                fragment.binding.tvTemperatureValue.text  = "$temp \u00B0C"
            } else {
                val tempVal = temp.toString()
                if (tempVal.isNotEmpty()) {
                    val myTmp = (tempVal.trim().toFloat() * 9 / 5 + 32).toInt()
                    fragment.binding.tvTemperatureValue.text = " $myTmp\u00B0F"
                }
            }

            val andBatteryVoltage =
                intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            val formatter = DecimalFormat("#.#")
            val vol = try {
                if (andBatteryVoltage > 1000) {
                    val voltage = formatter.format(andBatteryVoltage * 0.001)
                    if (voltage.contains(",")) voltage.replace(",", ".").toDouble() else voltage.toDouble()
                } else {
                    val voltage = formatter.format(andBatteryVoltage)
                    if (voltage.contains(",")) voltage.replace(
                        ",",
                        "."
                    ).toDouble() else voltage.toDouble()
                }
            } catch (e: Exception) {
                // Fall back to converting locale digits and the Arabic decimal separator by hand
                val voltage = formatter.format(andBatteryVoltage * 0.001)
                val stringBuilder = StringBuilder()

                // Each locale digit is replaced by its numeric value, so Arabic-Indic digits
                // become 0 to 9, and U+066B becomes a dot; this path always scales by 0.001.
                for (element in voltage.toCharArray()) {
                    if (Character.isDigit(element)) {
                        stringBuilder.append(Character.getNumericValue(element))
                    } else if (element == '\u066B') {
                        stringBuilder.append(".")
                    } else {
                        stringBuilder.append(element)
                    }
                }

                stringBuilder.toString().toDouble()
            }
            fragment.binding.tvVoltageValue.text  = "$vol  Volt"
        }
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        // The percentage is level over scale, e.g. 45 of 100 gives 45, and the same value drives
        // the progress view.
        val power = (level / scale.toFloat() * 100).toInt()
        fragment.binding.tvBatteryPercentageValue.text  =
            "$power" + fragment.getString(R.string.percentage_sign) + " " + fragment.getString(R.string.available)

        fragment.binding.cleanInfoBack.progress  = power
        // The design capacity is only reachable through the hidden PowerProfile class
        fragment.binding.tvBatteryTotalCapcity.text  = try {
            val powerProfile =
                Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context::class.java)
                    .newInstance(fragment.requireContext())
            val batteryCapacity =
                Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity")
                    .invoke(powerProfile) as Double
            "${batteryCapacity.toInt()}  mAh"
        } catch (e: Exception) {
            // Any reflection failure, such as the class or method being unavailable, leaves the
            // notFound text in the view.
            e.printStackTrace()
            fragment.getString(R.string.notFound)
        }
        // batteryMsPerPercent supplies milliseconds per percent for the plug and full state. While
        // charging and not full, the steps left are 101 minus the level, so level 40 counts 61
        // steps; otherwise the current level is counted down.
        val time = batteryMsPerPercent(fragment.batteryPlugged, fragment.isFull)
        val percentage = if (fragment.batteryPlugged > 0 && !fragment.isFull) 101 - fragment.batteryLevel else fragment.batteryLevel
        val estimatedTime: Long = time.toLong() * percentage
        // Hours are whole hours of the estimate and minutes the remainder, both padded to two
        // digits, so 5,400,000 ms shows as 01 h 30 min.
        val h = String.format(
            Locale.getDefault(), "%02d",
            *arrayOf<Any>(estimatedTime / (60 * 60 * 1000))
        )
        val m = String.format(
            Locale.getDefault(), "%02d",
            *arrayOf<Any>(estimatedTime % (60 * 60 * 1000) / (60 * 1000))
        )
        val duration = "$h h $m min "
        fragment.binding.tvRemainingCapacityValue.text  = duration

        // The formatted duration is also kept under batteryestimationtime; apply writes it
        // asynchronously.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
        val editor = sharedPref.edit()
        editor.putString("batteryestimationtime", duration)
        editor.apply()
    }
}
