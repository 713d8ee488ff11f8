/*
 * Handles clicks on the junk detail screen, choosing behaviour from the action code fixed at
 * construction: 0 runs the boost-and-clean sequence, 1 hands off to the fragment's back handling,
 * 2 starts a purchase for non-premium users, and any other value opens a cloud scan screen. Every
 * branch except back first checks isActionAllowed(). The boost branch changes the fragment's flags
 * and views, then starts cache cleaning on the IO dispatcher and JunkDeleteCoroutine on the main
 * dispatcher.
 */
package app.junk.ui

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ads.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.memory.MemoryUtils
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R

/**
 * One instance serves one button; any action value other than 0, 1 or 2 falls through to the cloud
 * scan branch.
 */
class BoostClickListener(
    private val fragment: JunkDetailFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> { // Boost
                if (isActionAllowed()) {
                    // The size is captured here, before any state changes, and passed to
                    // JunkDeleteCoroutine at the end of this branch.
                    val selectedSize = fragment.selectedSize

                    // Setting isCleaned before the cleaning layout appears records that this
                    // screen has moved into its cleaning state.
                    fragment.isCleaned = true
                    fragment.binding.cleaningLayout.rootView.visibility = View.VISIBLE

                    val sharedPreferences: SharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                    // A missing "is_premium" key reads as false, so users with no stored flag are
                    // handled as non-premium.
                    val isPremium: Boolean = sharedPreferences.getBoolean("is_premium", false)

                    if (!isPremium) {
                        val myApplication = fragment.requireActivity().application as MainApplication
                        // A native ad is requested only when the application holds none, so
                        // repeated boosts do not start another load while one is cached.
                        if (myApplication.nativeAds == null) {
                            val myApp = fragment.activity?.application as MainApplication
                            myApp.loadBosNativeAd()
                        }
                    }

                    fragment.binding.junkDetail.visibility = View.GONE

                    fragment.activity?.window?.addFlags(Int.MIN_VALUE)
                    fragment.activity?.window?.statusBarColor = ContextCompat.getColor(fragment.requireContext(), R.color.standard_blue_background_dark)
                    fragment.activity?.theme?.applyStyle(R.style.ThemePhoneBoost, true)

                    fragment.getAnimator()

                    // cleanCache is launched and not awaited, so it runs alongside the deletion
                    // coroutine started below with no fixed order between them.
                    fragment.scope.launch(Dispatchers.IO) { fragment.cleanCache() }

                    // The percentage is wrapped in a red font tag between two string resources; a
                    // usage of 72 yields the first string, then " 72" in red, then the second
                    // string.
                    fragment.binding.cleaningLayout.junkComplete.textView3optimizeCpu2.text = fromHtmlText(
                        fragment.requireActivity().getString(R.string.ram_usage_is_upto) +
                                "<font color=#f44c4c> " +
                                MemoryUtils.usagePercent(fragment.requireContext()) +
                                "</font>" +
                                fragment.getString(R.string.ram_usage_is_upto_second)
                    )

                    countUserAppsAsync(fragment.lifecycleScope, fragment.activity, AppCountUpdater(fragment))
                    // Battery usage data is gathered only when usage stats access is granted;
                    // otherwise the battery optimize text is not updated.
                    if (hasUsageStatsAccess(fragment.requireActivity())) {
                        batteryUsesApps(
                            fragment.lifecycleScope,
                            fragment.requireContext(),
                            BatteryOptimizeTextUpdater(fragment)
                        )
                    }

                    fragment.binding.cleaningLayout.tvCleanedMemory.text = fragment.getString(R.string.empty)
                    fragment.binding.cleaningLayout.cleanPulseview.start()

                    fragment.scope.launch(Dispatchers.Main) { JunkDeleteCoroutine(fragment, selectedSize).run() }
                }
            }
            1 -> { // Back
                fragment.handleBackPress()
            }
            2 -> { // Get Pro
                if (isActionAllowed()) {
                    val sharedPreferences: SharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                    val isPremium: Boolean = sharedPreferences.getBoolean("is_premium", false)
                    if (!isPremium) {
                        // The safe call means a null billingHelper quietly skips the purchase
                        // flow.
                        fragment.billingHelper?.launchPurchase(
                            fragment.activity!!,
                            fragment.getString(R.string.PRODUCT_ID)
                        )
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.you_are_using_proversion,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> { // Cloud scan
                if (isActionAllowed()) {
                    val intent = android.content.Intent()
                    intent.putExtra("come_start_time", System.currentTimeMillis())
                    intent.putExtra("FROM", "hiboard_click")
                    intent.putExtra("needscan", true)
                    intent.putExtra("come_from", "button")
                    intent.putExtra("come_start_time", System.currentTimeMillis())
                    // The intent is not launched; it only carries the extras handed to
                    // replaceFragment with the new fragment.
                    val cloudFragment = SimpleCloudScanFragment()
                    fragment.replaceFragment(cloudFragment, intent)
                }
            }
        }
    }
}
