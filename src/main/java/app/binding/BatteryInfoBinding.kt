package app.binding

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import jallavan.androidmaster.cleanupspace.phone.booster.R

/** View binding of batery_information_layout, filled in by BatteryInfoFragment. */
class BatteryInfoBinding(
    val rootView: ConstraintLayout,
    val btnOptimize: Button,
    val cleanInfoBack: ProgressBar,
    val scanningBackBtn: ImageView,
    val textView: TextView,
    val textView6: TextView,
    val tvBatteryPercentageValue: TextView,
    val tvBatteryTotalCapcity: TextView,
    val tvBatterytypeValue: TextView,
    val tvBoard: TextView,
    val tvBrandName: TextView,
    val tvElectricCurrentValue: TextView,
    val tvModel: TextView,
    val tvRemainingCapacityValue: TextView,
    val tvTemperatureValue: TextView,
    val tvVersion: TextView,
    val tvVoltageValue: TextView,
    val tvchargingStatus: TextView,
    val tvHealth: TextView = rootView.findViewById(R.id.tv_health)
)
