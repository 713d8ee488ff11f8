/*
 * Shows battery and device details. onCreateView inflates the layout, checks that each expected id
 * exists and wraps the kept views in a BatteryInfoBinding. onViewCreated then fills in brand,
 * model, Android release and board from Build. Battery-changed broadcasts go to a
 * BatteryInfoReceiver created per view, registered in onStart and unregistered in onStop, so it
 * receives them only while the fragment is started. onDestroy cancels the main-thread coroutine
 * scope and reports false through the shared permission callback.
 */
package app.junk.ui

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import app.ads.permissionCallback
import app.ads.setStatusBarColorTheme
import app.binding.BatteryInfoBinding
import app.ui.clicks.ClickHandler
import app.ui.list.ActionClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import jallavan.androidmaster.cleanupspace.phone.booster.R

class BatteryInfoFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding:BatteryInfoBinding
    /**
     * Replaced on each onCreateView; onStart registers and onStop unregisters whichever instance
     * is current.
     */
    var batteryReceiver: BatteryInfoReceiver? = null
    /**
     * Both start at NO_VALUE, which is 0.
     */
    var batteryLevel: Int = NO_VALUE
    var batteryPlugged:Int= NO_VALUE
     var isFull : Boolean = false
     /**
      * The scope runs on the main dispatcher under this job, so cancelling either one stops every
      * coroutine launched in the scope.
      */
     val jobContext = Job()
     val coroutineScope = CoroutineScope(Dispatchers.Main + jobContext )
    /**
     * The initializer is empty, so the value is Unit; onViewCreated forces it once.
     */
    val lazyValue = lazy {
    }

    // Finds a view of the layout or fails with the name of the missing id
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       val root=inflater.inflate(R.layout.batery_information_layout,container,false)
        // Each lookup throws if its id is absent from the layout. Lookups whose results are not
        // kept serve only that check.
        val btnOptimize = root.requireChild<Button>(R.id.btn_optimize)
        root.requireChild<ConstraintLayout>(R.id.constraintLayout)
        root.requireChild<Guideline>(R.id.guideline)
        root.requireChild<Guideline>(R.id.guideline2)
        root.requireChild<Guideline>(R.id.guideline5)
        root.requireChild<ConstraintLayout>(R.id.header_layout)
        root.requireChild<ImageView>(R.id.imageView)
        // The inflated root is itself the ConstraintLayout; the cast fails if the layout's root
        // has another type.
        val layout = root as ConstraintLayout
        root.requireChild<LinearLayout>(R.id.linearLayout2)
        val progressBar = root.requireChild<ProgressBar>(R.id.pb_junk)
        val scanningBackBtn = root.requireChild<ImageView>(R.id.scanning_back_btn_appmngr)
        val textView = root.requireChild<TextView>(R.id.textView)
        val textView6 = root.requireChild<TextView>(R.id.textView6)
        val tvBatteryPercentageValue = root.requireChild<TextView>(R.id.tv_battery_percentage_value)
        val tvBatteryTotalCapcity = root.requireChild<TextView>(R.id.tv_battery_total_capcity)
        root.requireChild<TextView>(R.id.tv_battery_type)
        val tvBatterytypeValue = root.requireChild<TextView>(R.id.tv_batterytype_value)
        val tvBoard = root.requireChild<TextView>(R.id.tv_Board)
        val tvBrandName = root.requireChild<TextView>(R.id.tv_brand_Name)
        root.requireChild<TextView>(R.id.tv_captacity_battery)
        root.requireChild<TextView>(R.id.tvElectricCurrent)
        val tvElectricCurrentValue = root.requireChild<TextView>(R.id.tvElectricCurrentValue)
        val tvModel = root.requireChild<TextView>(R.id.tv_model)
        root.requireChild<TextView>(R.id.tv_remainingCapacity)
        val tvRemainingCapacityValue = root.requireChild<TextView>(R.id.tvRemainingCapacityValue)
        root.requireChild<TextView>(R.id.tv_Temperature_battery)
        val tvTemperatureValue = root.requireChild<TextView>(R.id.tv_temperature_value)
        val tvVersion = root.requireChild<TextView>(R.id.tv_version)
        root.requireChild<TextView>(R.id.tv_Voltage_battery)
        val tvVoltageValue = root.requireChild<TextView>(R.id.tv_voltage_value)
        root.requireChild<TextView>(R.id.tvcharging)
        val tvchargingStatus = root.requireChild<TextView>(R.id.tvchargingStatus)
        // The progress bar is passed as cleanInfoBack, and only the views kept above go into the
        // binding.
        binding = BatteryInfoBinding(
            rootView = layout,
            btnOptimize = btnOptimize,
            cleanInfoBack = progressBar,
            scanningBackBtn = scanningBackBtn,
            textView = textView,
            textView6 = textView6,
            tvBatteryPercentageValue = tvBatteryPercentageValue,
            tvBatteryTotalCapcity = tvBatteryTotalCapcity,
            tvBatterytypeValue = tvBatterytypeValue,
            tvBoard = tvBoard,
            tvBrandName = tvBrandName,
            tvElectricCurrentValue = tvElectricCurrentValue,
            tvModel = tvModel,
            tvRemainingCapacityValue = tvRemainingCapacityValue,
            tvTemperatureValue = tvTemperatureValue,
            tvVersion = tvVersion,
            tvVoltageValue = tvVoltageValue,
            tvchargingStatus = tvchargingStatus
        )

        setStatusBarColorTheme(R.color.blue,requireActivity())

         // A fresh receiver is built around this fragment each time the view is created.
         batteryReceiver = this.let { BatteryInfoReceiver(it) }

        // Both clicks go to shared handlers that receive this fragment and a numeric argument.
        binding.btnOptimize.setOnClickListener(ActionClickListener(this,1))
        binding.scanningBackBtn.setOnClickListener(ClickHandler(this,3))

        // The root must be focusable in touch mode and focused, or key events, back included,
        // never reach its key listener.
        binding.rootView.isFocusableInTouchMode = true
        binding.rootView.requestFocus()
        binding.rootView.setOnKeyListener { view, keyCode, keyEvent ->
            // Check if the back button was pressed
            if (keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

            }
            // Returning false leaves the event unconsumed, so normal back handling still runs.
            false
        }



        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyValue.value
        binding.textView6.text=getString(R.string.battery_manager)
        binding.tvBrandName.text = Build.BRAND
        binding.tvModel.text = Build.MODEL
        // For release 14 this gives the android string, a space, then 14.
        binding.tvVersion.text = getString(R.string.android)+" "+Build.VERSION.RELEASE
        binding.tvBoard.text = Build.BOARD

    }
    override fun onDestroyView() {
        super.onDestroyView()


    }


    override fun onDestroy() {
        // The scope's job is jobContext, so the second cancel has no further effect.
        coroutineScope.cancel()
        jobContext.cancel()
        // Calls the shared callback, if one is set, with false before the fragment is destroyed.
        permissionCallback?.invoke(false, "ssss")
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onStart() {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once, then every change until onStop.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
        }
        requireActivity().registerReceiver(batteryReceiver, filter)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        batteryReceiver?.let {



            requireActivity().unregisterReceiver(batteryReceiver)


        }
    }
    /**
     * Maps a BatteryManager status code to a label. For example, BATTERY_STATUS_CHARGING gives
     * Charging, and any code outside the five handled ones, such as -1, gives Unknown.
     */
    fun batteryStatusText(status: Int): String {
        return when (status) {
            BatteryManager.BATTERY_STATUS_UNKNOWN -> "Unknown"
            BatteryManager.BATTERY_STATUS_CHARGING -> "Charging"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "Discharging"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "Not Charging"
            BatteryManager.BATTERY_STATUS_FULL -> "Full"
            else -> "Unknown"
        }
    }

    companion object{
        /**
         * Initial value of batteryLevel and batteryPlugged.
         */
        const val NO_VALUE=0
    }
}
