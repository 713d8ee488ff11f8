package app.binding

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import jallavan.androidmaster.cleanupspace.phone.booster.R

/** View binding of batery_information_layout, filled in by BatteryInfoFragment. */
class BatteryInfoBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val btnOptimize: Button,
    @JvmField val cleanInfoBack: ProgressBar,
    @JvmField val scanningBackBtn: ImageView,
    @JvmField val textView: TextView,
    @JvmField val textView6: TextView,
    @JvmField val tvBatteryPercentageValue: TextView,
    @JvmField val tvBatteryTotalCapcity: TextView,
    @JvmField val tvBatterytypeValue: TextView,
    @JvmField val tvBoard: TextView,
    @JvmField val tvBrandName: TextView,
    @JvmField val tvElectricCurrentValue: TextView,
    @JvmField val tvModel: TextView,
    @JvmField val tvRemainingCapacityValue: TextView,
    @JvmField val tvTemperatureValue: TextView,
    @JvmField val tvVersion: TextView,
    @JvmField val tvVoltageValue: TextView,
    @JvmField val tvchargingStatus: TextView,
    @JvmField val tvHealth: TextView = rootView.findViewById(R.id.tv_health)
)
