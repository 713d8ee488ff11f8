/*
 * Lets the user turn on one of three battery saver modes (standby, sleep or balanced) with
 * switches, and then shows a progress count and a completion screen. Each apply method saves the
 * Bluetooth, ringer and sync state only when no other mode switch is on, so the first saved state
 * survives when the user moves from one mode to another. It then changes system settings and
 * stores the mode's name in PreferenceStore. restoreSettingsBeforeMode writes the saved state back
 * and stores "no". An apply method must run before showAnimation, because the count and the
 * completion screen read currentModeName. The completion screen's cards route through onClick to
 * other fragments or to the purchase flow.
 */
package app.junk.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import app.ads.DialogClickInterface
import app.ads.countUserAppsAsync
import app.ads.extractNumber
import app.ads.fromHtmlText
import app.ads.isActionAllowed
import app.ads.isDialogCooldownPassed
import app.ads.isNetworkConnected
import app.ads.isXiaomiDevice
import app.ads.setStatusBarColorTheme
import app.ads.showPermissionDialog
import app.ads2.inflateNativeAdView
import app.ads2.populateNativeAdView
import app.billing.BillingHelper
import app.binding.FragmentSaverModesBinding
import app.memory.MemoryUtils
import app.prefs.PreferenceStore
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R

import java.util.Collections

/**
 * Implements View.OnClickListener so refreshHeaderUi can pass the fragment itself to every
 * completion card and button; onClick then tells the views apart by identity.
 */
class BatterySaverModesFragment : Fragment(), View.OnClickListener{
    companion object{
        const val NO_MODE=0
    }

    /**
     * Only created in onCreateView when PreferenceStore reports no premium; otherwise it stays
     * null and the purchase call in onClick does nothing.
     */
    private var billingClient: BillingHelper?=null


    /**
     * Set by the three apply methods and read by showAnimation for the "enabling" line and by
     * refreshHeaderUi for the completion text.
     */
    private var currentModeName:String?=null
    /**
     * The scope runs on the main dispatcher under this job, not under the view's lifecycle;
     * showAnimation's counter runs in it until the job is cancelled.
     */
    private val job: Job = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Matched in onActivityResult so the ringer change is retried after the user returns from the
     * notification policy access screen.
     */
    private val notificationPolicyRequestCode=99

    lateinit var binding: FragmentSaverModesBinding

    /**
     * Writes back what the apply methods saved: brightness by brand, a 60000 ms timeout, the saved
     * ringer mode, and Bluetooth and sync only if they were on. Nothing is turned off here, so a
     * radio that was off before a mode stays as the mode left it.
     */
    fun restoreSettingsBeforeMode() {
        val context = context ?: return
        val bAdapter = BluetoothAdapter.getDefaultAdapter()
        val mAudio = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when {
            Build.BRAND == "GOOGLE" ||
                    Build.BRAND == "google" ->  setBrightness(context,20)

            isXiaomiDevice() -> setBrightness(context,400)

            else -> setBrightness(context,130)
        }
        setScreenTimeout(2)
        val sp = PreferenceStore.getInstance(context)
        // "no" is the value onViewCreated treats as no active mode, so no switch is checked the
        // next time the screen opens.
        sp!!.putString("ISAnyModeBAtterySaverEnabled","no")
        // A refused ringer change throws SecurityException; it is logged so the Bluetooth and sync
        // restore below still runs.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val audioManager = activity?.applicationContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.ringerMode= PreferenceStore.getInstance(context)?.getInt("RINGTONEENABLESTATUSBEFOREMODE")!!
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val audioManager = activity?.applicationContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.ringerMode=PreferenceStore.getInstance(context)?.getInt("RINGTONEENABLESTATUSBEFOREMODE")!!
            }
        }catch (e: SecurityException){
            Log.d("fdsfsfjlksf","mute  Error "+e )
        }
        // Bluetooth is switched back on only if it was on when a mode was first applied; any
        // failure from enable, including a device with no adapter, is swallowed.
        if(PreferenceStore.getInstance(context)!!.getBoolean("BLUTOOTHENABLESTATUSBEFOREMODE")){
            try {
                bAdapter.enable()
            }catch (e:Exception){
            }
        }
        if(PreferenceStore.getInstance(context)!!.getBoolean("SYNENABLESTATUSBEFOREMODE")){
            try {
                ContentResolver.setMasterSyncAutomatically(true)
            }catch (e:Exception){
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshHeaderUi(fragment: BatterySaverModesFragment) {
        val context = fragment.context ?: return
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val isPurchased = sp.getBoolean("is_premium", false)

        if (!isPurchased) {
            val app = fragment.requireActivity().application as MainApplication
            // The ad view is built only when the application already holds a loaded native ad;
            // after it is attached, loadBosNativeAd asks for the next one.
            if (app.nativeAds != null) { // Check precondition before proceeding
                fragment.requireActivity().inflateNativeAdView(R.layout.ad_native_action_completed_layout)?.let { nativeAdView ->
                    fragment.binding.boostCompleteLayout.adViewOptimizeComplete.removeAllViews()
                    (fragment.requireActivity().application as MainApplication).nativeAds?.let {
                        populateNativeAdView(
                            it,
                            nativeAdView
                        )
                    }

                    fragment.binding.boostCompleteLayout.adViewOptimizeComplete.addView(nativeAdView)
                    fragment.binding.boostCompleteLayout.adViewOptimizeComplete.visibility = View.VISIBLE
                    (fragment.activity?.application as MainApplication).loadBosNativeAd()
                }
            }

            // The pro card shows for any non-premium user, whether or not an ad was placed.
            fragment.binding.boostCompleteLayout.clSuggestionPro.visibility = View.VISIBLE
        } else {
            fragment.binding.boostCompleteLayout.clSuggestionPro.visibility = View.GONE
        }

        val sp2 = PreferenceManager.getDefaultSharedPreferences(context)
        val prefVal = sp2.getString("JunkFound", "")
        // True only for a non-blank saved value: "  " trims to length 0 and gives false, and a
        // missing key falls back to "" and also gives false.
        val isPrefValid = prefVal?.trim()?.length?.let { it > 0 } == true

        if (isPrefValid) {
            val bindingValue = fragment.requireContext().let {
                PreferenceManager.getDefaultSharedPreferences(it).getString("JunkFound", "")
            }
            val numberStr = bindingValue?.let { extractNumber(it) }

            // The red junk line is written only when extractNumber returns a non-empty string that
            // parses to zero or more; otherwise the layout keeps its default text.
            if (numberStr!!.length > 0 && extractNumber(bindingValue!!).toDouble() >= 0) {
                fragment.binding.boostCompleteLayout.textView3optimizeCpu2omj.text =
                    fromHtmlText("<font color=#f44c4c>" + fragment.requireContext().let {
                        PreferenceManager.getDefaultSharedPreferences(it).getString("JunkFound", "")
                    } + "  </font>" + fragment.getString(R.string.phone_junk_suggestion_text))
            }
        }



        // The RAM percentage from MemoryUtils is wrapped in a red font tag between two string
        // resources.
        fragment.binding.boostCompleteLayout.textView3optimizeCpu2.text =
            fromHtmlText(fragment.getString(R.string.ram_usage_is_upto) +
                    "<font color=#f44c4c> " + MemoryUtils.usagePercent(context) + "</font>" + fragment.getString(R.string.ram_usage_is_upto_second))

        fragment.binding.boostCompleteLayout.clSuggestionAntivirus.visibility = View.VISIBLE
        fragment.binding.boostCompleteLayout.rootLayout.visibility = View.VISIBLE

        // Runs in the fragment's lifecycleScope, so it is tied to the fragment's lifecycle rather
        // than to the scope field.
        countUserAppsAsync(fragment.lifecycleScope, fragment.activity, AppCountTextUpdater(fragment))

        fragment.binding.boostCompleteLayout.tvPercentOptimizeComplete.isSelected = true
        fragment.binding.boostCompleteLayout.tvOptimizedMemoryComplete.isSelected = true
        // Every card and button below goes to onClick, except the back arrow, which calls the
        // activity's back handling directly.
        fragment.binding.boostCompleteLayout.clSuggestionJunk.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.clSuggestionAntivirus.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.btnAntivirus.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.clSuggestionPro.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.clSuggestionBattery.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.clSuggestionAppmanager.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.btnPro.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.btnBoostom.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.btnBoosto.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.btnBoostomj.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.boostCompleteBack.setOnClickListener {
            fragment.requireActivity().onBackPressed()
        }
        fragment.binding.boostCompleteLayout.clSuggestionBoost.setOnClickListener(fragment)
        fragment.binding.boostCompleteLayout.btnBoost.setOnClickListener(fragment)

        fragment.binding.boostCompleteLayout.textView6Complete.setText(R.string.battery_modes)
        // The mode name from currentModeName goes on the first line and the "enable" string on the
        // second.
        fragment.binding.boostCompleteLayout.tvOptimizedMemoryComplete.text =
            fragment.currentModeName + "\n" + fragment.getString(R.string.enable)
        fragment.binding.boostCompleteLayout.tvPercentOptimizeComplete.visibility =
            View.GONE
        fragment.binding.boostCompleteLayout.checkTickComplete.check()
    }
    /**
     * Does nothing when the device has no adapter (null) or Bluetooth is already off.
     */
    private fun disableBluetooth(){
        val bAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bAdapter!=null&&bAdapter.isEnabled){
            bAdapter.disable()
        }
    }
    /**
     * Inflates the layout and sets up billing for non-premium users. It preloads an interstitial,
     * makes the root handle the back key, and puts a touch filter on the three switches.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.saver_modes,container,false)
        binding = FragmentSaverModesBinding.bind(view)


        if (!PreferenceStore.getInstance(requireContext())!!.getBoolean("is_premium")) {
            billingClient = BillingHelper(activity!!, ArrayList(Collections.singletonList(getString(R.string.PRODUCT_ID))))
            billingClient!!.setListener(PremiumAdListener(this))

        }
       // Preloads only when none is held, so showAnimation can find an ad ready when its count
       // ends.
       if((context?.applicationContext as MainApplication).interAd==null)
            (context?.applicationContext as MainApplication).loadInterAd()

        binding.ivBackModes.setOnClickListener(BluetoothModeClickListener(this, 1))
        // The root must be focusable and focused, or the key listener below never receives the
        // back key.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        // Acting only on ACTION_DOWN and returning true means one back press triggers one
        // onBackPressed; the matching ACTION_UP is not handled.
        binding.root.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                requireActivity().onBackPressed()
                return@OnKeyListener true
            }
            false
        })

        binding.swBalancedMode.setOnTouchListener(MoveTouchFilter())
        binding.swSleepMode.setOnTouchListener(MoveTouchFilter())
        binding.swStandbyMode.setOnTouchListener(MoveTouchFilter())

        return binding.root
    }
    /**
     * Checks the switch for the saved mode. setChecked only changes the switch state and does not
     * fire the click listeners set below, so opening the screen does not apply a mode again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sharedPref = PreferenceStore.getInstance(requireContext())
        val saverName = sharedPref!!.getString("ISAnyModeBAtterySaverEnabled")

        // An empty value or "no" means no mode; a value matching none of the three names also
        // leaves every switch off.
        if (!saverName.isNullOrEmpty() && saverName != "no") {
            when (saverName) {
                "BalancedModeType" -> binding.swBalancedMode.setChecked(true)
                "StandByModeType" -> binding.swStandbyMode.setChecked(true)
                "SleepModeType" -> binding.swSleepMode.setChecked(true)
            }
        }

        binding.swBalancedMode.setOnClickListener(BatterySaverModeClickListener(this, 0))
        binding.swSleepMode.setOnClickListener(BluetoothModeClickListener(this, 0))
        binding.swStandbyMode.setOnClickListener(BatterySaverModeClickListener(this, 1))
    }
    /**
     * Each branch runs only when isActionAllowed returns true. The junk, app manager and antivirus
     * branches replace this screen through replaceFragment.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.boostCompleteLayout.clSuggestionJunk, binding.boostCompleteLayout.btnBoostomj -> {
                 if(isActionAllowed())
                     replaceFragment(JunkScanFragment(),Intent())
            }
            // Reads is_premium again at click time; for a premium user it shows a toast instead of
            // starting a purchase.
            binding.boostCompleteLayout.clSuggestionPro, binding.boostCompleteLayout.btnPro -> {
                 if(isActionAllowed()) {
                     val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
                     val isPurchased = sp.getBoolean("is_premium", false)
                     if (!isPurchased)
                         billingClient?.launchPurchase(requireActivity(),getString(R.string.PRODUCT_ID))
                     else
                         Toast.makeText(requireContext(), R.string.you_are_using_proversion, Toast.LENGTH_SHORT).show()
                 }
            }
            binding.boostCompleteLayout.clSuggestionBattery, binding.boostCompleteLayout.btnBoosto -> {
                 isActionAllowed()
            }
            binding.boostCompleteLayout.clSuggestionAppmanager, binding.boostCompleteLayout.btnBoostom -> {
                 if(isActionAllowed()) {
                     replaceFragment(AppManageFragment(),Intent())
                 }
            }
            binding.boostCompleteLayout.clSuggestionAntivirus, binding.boostCompleteLayout.btnAntivirus -> {
                 if(isActionAllowed()) {
                     // This Intent only carries extras: replaceFragment hands its extras bundle to
                     // the scan fragment as arguments.
                     val antivirusIntent = Intent()
                     antivirusIntent.putExtra("come_start_time", System.currentTimeMillis())
                     antivirusIntent.putExtra("FROM","hiboard_click")
                     antivirusIntent.putExtra("needscan",true)
                     antivirusIntent.putExtra("come_from","button")
                     antivirusIntent.putExtra("come_start_time", System.currentTimeMillis())
                     antivirusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                     replaceFragment(SimpleCloudScanFragment(),antivirusIntent)
                 }
            }
        }
    }

    /**
     * Asks for permission to modify system settings. OK sets isOutside and, on API 23 and later,
     * opens this package's write settings page with request code 333. The cross closes the dialog
     * and unchecks all three switches so the screen shows no active mode.
     */
    fun showModifySettingsDialog(){
        if (activity!=null)
            activity!!.showPermissionDialog(null,getString(R.string.modifysystemSettings),getString(R.string.modifysettingDes),0,null, object : DialogClickInterface {
                override fun onDialogClick(view: View, dialog: Dialog) {
                    when (view.id) {
                        R.id.btn_ok_pdf -> {
                            val context = context
                            if (context != null) {
                                PreferenceStore.getInstance(context)!!.putBoolean("isOutside",true)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    intent.data = Uri.parse("package:${activity?.packageName}")
                                    startActivityForResult(intent, 333)
                                }
                            }
                            dialog.dismiss()
                        }

                        R.id.iv_cross -> {
                            dialog.dismiss()
                            binding.swBalancedMode.isChecked = false
                            binding.swSleepMode.isChecked = false
                            binding.swStandbyMode.isChecked = false

                        }
                    }
                }
            })
    }
    /**
     * After the notification policy screen, the ringer change is retried only if access has now
     * been granted; without access nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode==333){
            if(Settings.System.canWrite(requireContext())){

            }
        }
        if (requestCode==notificationPolicyRequestCode) {
            val notificationManager: NotificationManager = requireActivity().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.isNotificationPolicyAccessGranted) {
                muteRinger()
            }
        }
    }
    /**
     * Below API 23 the ringer goes silent; from API 23 it goes to vibrate. SecurityException is
     * logged and passed on, so muteRingerOrRequestAccess can ask for the access.
     */
    private fun muteRinger() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val audioManager = requireActivity().applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.ringerMode = AudioManager.RINGER_MODE_SILENT
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val audioManager = requireActivity().applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.ringerMode = AudioManager.RINGER_MODE_VIBRATE
            }
        }catch (e:SecurityException){
            Log.d("fdsfsfjlksf","mute  Error "+e)
            throw e
        }
    }

    /**
     * Standby mode turns off Bluetooth and master sync, mutes the ringer, sets the shortest
     * timeout level and sets brightness by brand. It stores "StandByModeType" for onViewCreated.
     */
    fun applyStandbyMode(){
        val context = getContext() ?: return
        // This switch is checked first; the guard below looks only at the other two switches.
        binding.swStandbyMode.setChecked(true)

        val bAdapter = BluetoothAdapter.getDefaultAdapter()
        val mAudio = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With another mode already on, the state saved before it is kept and its switch goes off.
        if (!binding.swSleepMode.isChecked && !binding.swBalancedMode.isChecked) {
            PreferenceStore.getInstance(context)!!.putBoolean("BLUTOOTHENABLESTATUSBEFOREMODE", bAdapter?.isEnabled == true)
            val mode = mAudio.ringerMode
            PreferenceStore.getInstance(context)!!.putRingerMode(mode)
            PreferenceStore.getInstance(context)!!.putBoolean("SYNENABLESTATUSBEFOREMODE", ContentResolver.getMasterSyncAutomatically())
        }
        // Unchecking the other switches keeps only one mode shown as on.
        binding.swSleepMode.isChecked = false
        binding.swBalancedMode.isChecked = false
        // If the ringer change is refused, the policy access screen is started, and the steps
        // below still run right away.
        muteRingerOrRequestAccess()

        disableBluetooth()
        // Level 0 maps to 15000 ms in setScreenTimeout.
        setScreenTimeout(0)
        when {
            Build.BRAND == "GOOGLE"
                    || Build.BRAND == "google" ->  setBrightness(context,5)

            isXiaomiDevice() -> setBrightness(context,200)

            else -> setBrightness(context,67)
        }
        // Only standby turns master sync off; sleep and balanced leave it as it was.
        ContentResolver.setMasterSyncAutomatically(false)
        PreferenceStore.getInstance(context)!!.putString("ISAnyModeBAtterySaverEnabled","StandByModeType")

        currentModeName = getString(R.string.standby_mode)
    }

    /**
     * Sleep mode matches standby except that it uses timeout level 1 (30000 ms) and leaves master
     * sync unchanged.
     */
    fun applySleepMode(){
        val context = getContext() ?: return
        binding.swSleepMode.setChecked(true)
        val bAdapter = BluetoothAdapter.getDefaultAdapter()
        val mAudio = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The state is saved only when neither standby nor balanced is on, for the same reason
        // given in applyStandbyMode.
        if (!binding.swStandbyMode.isChecked && !binding.swBalancedMode.isChecked) {
            PreferenceStore.getInstance(context)!!.putBoolean("BLUTOOTHENABLESTATUSBEFOREMODE", bAdapter?.isEnabled == true)
            val mode = mAudio.ringerMode
            PreferenceStore.getInstance(context)!!.putRingerMode(mode)
            PreferenceStore.getInstance(context)!!.putBoolean("SYNENABLESTATUSBEFOREMODE", ContentResolver.getMasterSyncAutomatically())
        }
        binding.swStandbyMode.isChecked = false
        binding.swBalancedMode.isChecked = false
        muteRingerOrRequestAccess()
        disableBluetooth()
        setScreenTimeout(1)
        when {
            Build.BRAND == "GOOGLE"
                    || Build.BRAND == "google" ->  setBrightness(context,5)

            isXiaomiDevice() -> setBrightness(context,200)

            else -> setBrightness(context,67)
        }
        PreferenceStore.getInstance(context)!!.putString("ISAnyModeBAtterySaverEnabled","SleepModeType")
        currentModeName = getString(R.string.sleep_mode)
    }

    /**
     * Balanced mode turns off Bluetooth, switches brightness to automatic and uses a 30000 ms
     * timeout. Unlike the other two modes, it leaves the ringer alone.
     */
    fun applyBalancedMode(){
        val context = getContext() ?: return
        binding.swBalancedMode.setChecked(true)

        val bAdapter = BluetoothAdapter.getDefaultAdapter()
        val mAudio = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        //store bluetooth, ringer and sync state before applying the mode, unless another mode holds them
        if (!binding.swStandbyMode.isChecked && !binding.swSleepMode.isChecked) {
            PreferenceStore.getInstance(context)!!.putBoolean("BLUTOOTHENABLESTATUSBEFOREMODE", bAdapter?.isEnabled == true)
            val mode = mAudio.ringerMode
            PreferenceStore.getInstance(context)!!.putRingerMode(mode)
            PreferenceStore.getInstance(context)!!.putBoolean("SYNENABLESTATUSBEFOREMODE", ContentResolver.getMasterSyncAutomatically())
        }
        binding.swStandbyMode.isChecked = false
        binding.swSleepMode.isChecked = false

        disableBluetooth()
        //turn on auto brightness
        try {
            // Writing system settings throws without permission to modify them; the exception is
            // swallowed so the mode name is still stored below.
            Settings.System.putInt(requireActivity().contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        }catch (e:Exception){

        }
        setScreenTimeout(1)
        PreferenceStore.getInstance(context)!!.putString("ISAnyModeBAtterySaverEnabled","BalancedModeType")
        currentModeName = getString(R.string.balanced_mode)
    }
    /**
     * A refused ringer change (SecurityException without notification policy access) opens the
     * policy access settings.
     */
    private fun muteRingerOrRequestAccess(){
        try {
            muteRinger()
        }catch (e: Exception){
            Log.d("fdsfsfjlksf","virabte  Error "+e )
            // The result comes back to onActivityResult with notificationPolicyRequestCode, and
            // the ringer change is retried there.
            startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), notificationPolicyRequestCode)
        }
    }
    /**
     * Reads the brightness mode, and if it is automatic, switches it to manual first so the
     * written level is the one the display uses. Only values in 0..255 are written: 67 is stored,
     * 300 is skipped. If reading the mode fails, isEnabled stays -1 and the manual branch is
     * taken.
     */
    private fun setBrightness(context: Context,value: Int){
        var isEnabled  = -1
        try {
            if (activity!=null){
                isEnabled = Settings.System.getInt(activity?.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
            }
        }catch (e: Exception){

        }
        if (isEnabled == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            if (activity!=null) {
                try {
                    Settings.System.putInt(
                        activity?.contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                    )
                    if (value in 0..255) {
                        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, value)

                    }
                }catch (e:Exception){
                    Log.d("fdskfsjfsf","Error -> "+e)
                }
            }
        } else {
            if (activity!=null){
                if (value in 0..255) {
                    try {
                        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, value)
                    }catch (e:Exception){
                        Log.d("dsdfsdfsf","Error "+e )
                    }
                }
            }
        }
    }

    /**
     * Maps a level to milliseconds: 0 gives 15000, 1 gives 30000, 2 gives 60000, up to 5 giving
     * 1800000. Any other level writes -1. A failed write, for example without permission to modify
     * settings, is only logged.
     */
    private fun setScreenTimeout(timeoutLevel: Int){
        var screenTimeOut: Int? = null
        //Choose the correct timeout
        when (timeoutLevel) {
            0 -> screenTimeOut = 15000
            1 -> screenTimeOut = 30000
            2 -> screenTimeOut = 60000
            3 -> screenTimeOut = 120000
            4 -> screenTimeOut = 600000
            5 -> screenTimeOut = 1800000
            else -> screenTimeOut = -1
        }
        try {
            Settings.System.putInt(activity?.applicationContext?.contentResolver,
                Settings.System.SCREEN_OFF_TIMEOUT, screenTimeOut)
        }catch (e: Exception){
            Log.d("fsdsddsfsfd", "here screen timeout error -> $e")
        }
    }

    /**
     * Shows the progress layout and counts from 0 to 100, with a 10 ms delay per step, so the
     * count takes a little over a second. At 100 it hides the counters and then, if the fragment
     * is still attached, fills the completion screen through refreshHeaderUi.
     */
    fun showAnimation(){
        setStatusBarColorTheme(
            R.color.standard_blue_background,
            activity
        )

        binding.uninstallingAppLayout.textView6.text = getString(R.string.battery_modes)
        binding.uninstallingAppLayout.rootView.visibility = View.VISIBLE
        binding.uninstallingAppLayout.tvCleaning.text = getString(R.string.enabling) + " " + currentModeName

        scope.launch(Dispatchers.Main) {
            for(i in 0..100){
                delay(10L)
                // The percent text is posted to the main looper, so each update is applied after
                // the current coroutine step finishes.
                Handler(Looper.getMainLooper()).post {
                    binding.uninstallingAppLayout.tvPercentCleaned.text = "$i%"
                }
                if (i == 100 && context!=null) {
                    //dismiss the loading bar
                    binding.uninstallingAppLayout.tvPercentCleaned.visibility = View.GONE
                    binding.uninstallingAppLayout.tvCleanedMemory.visibility = View.GONE
                    if (isActive) {
                        val currentActivity = activity
                        if (currentActivity != null) {
                            // An interstitial is tried only when no native ad is marked loaded, an
                            // interstitial is held, the network is up and the dialog cooldown has
                            // passed. Every other case goes straight to refreshHeaderUi.
                            if ((currentActivity.applicationContext as MainApplication).nativeLoaded == false) {
                                if ((currentActivity.applicationContext as MainApplication).interAd != null && isNetworkConnected(currentActivity)) {
                                    Log.d("fsadadljkakdj","hello bhai coming time is -> "+MainApplication.interAdCooldownMs)
                                    if (isDialogCooldownPassed()) {
                                        (activity?.applicationContext as MainApplication).interAd?.showAd(currentActivity)
                                        (activity?.applicationContext as MainApplication).interAd = null
                                        delay(1000)
                                    }
                                    refreshHeaderUi(this@BatterySaverModesFragment)
                                } else {
                                    refreshHeaderUi(this@BatterySaverModesFragment)
                                }
                            } else {
                                refreshHeaderUi(this@BatterySaverModesFragment)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks to pop every back stack entry, then replaces the drawer_layout container with the given
     * fragment and adds that to the back stack. The intent's extras become the fragment's
     * arguments, which are null for a plain Intent(). Any exception is swallowed.
     */
    private fun replaceFragment(fragment:Fragment, intent: Intent){
        if(context!=null) {
            try {
                val bundle = intent.extras
                if (activity?.supportFragmentManager?.backStackEntryCount!! > 0) {
                    // The count is read once before popping, so three entries give three pop
                    // requests, each queued by popBackStack rather than run at once.
                    for (i in 0 until activity?.supportFragmentManager?.backStackEntryCount!!) {
                        activity?.supportFragmentManager?.popBackStack()
                    }
                }
                fragment.arguments = bundle
                if (activity != null) {
                    val fm = activity?.supportFragmentManager
                    fm?.beginTransaction()
                        ?.replace(R.id.drawer_layout, fragment)
                        ?.addToBackStack(null)
                        ?.commit()
                }
            } catch (e: Exception) {
            }
        }
    }
}
