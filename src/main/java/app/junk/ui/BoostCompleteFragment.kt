/*
 * Builds the results screen shown after a boost and routes its buttons to other screens.
 * onCreateView inflates the binding. onViewCreated sets up billing for non-premium users and
 * starts a main-thread coroutine. That coroutine may wait, may show an interstitial ad, and then
 * calls setupViews, which fills each card and registers this fragment as the click listener.
 * onClick sends taps to billing or to openFragment, which clears the back stack before adding the
 * next screen. The binding, the optional billing helper and uiScope are shared across these steps,
 * and uiScope is cancelled in onDestroy.
 */
package app.junk.ui

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.batteryUsesApps
import app.ads.countUserAppsAsync
import app.ads.extractNumber
import app.ads.fromHtmlText
import app.ads.hasUsageStatsAccess
import app.ads.isActionAllowed
import app.ads.isDialogCooldownPassed
import app.ads.isNetworkConnected
import app.ads.permissionCallback
import app.ads2.inflateNativeAdView
import app.ads2.populateNativeAdView
import app.billing.BillingHelper
import app.binding.OptimizeCompleteBinding
import app.memory.MemoryUtils
import app.prefs.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R

/**
 * Results screen shown after a boost.
 *
 * Layout:
 *   • Native ad and Pro card for non-premium users
 *   • Junk status suggestion card
 *   • RAM usage suggestion card
 *   • "Battery Saver" suggestion card
 *   • "App Manager" suggestion card
 *   • Security card with a fixed safe state
 *
 * Data sources:
 *   • "JunkFound" String pref → junk description
 *   • BatterySuggestionUpdater / AppManagerCountUpdater → async callbacks
 */
class BoostCompleteFragment : Fragment(), View.OnClickListener {

    /**
     * Parent job of uiScope; cancelling uiScope in onDestroy cancels this job, so a coroutine
     * still inside delay never reaches setupViews.
     */
    private val scope = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + scope)

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: OptimizeCompleteBinding
    /**
     * Created only for non-premium users, so for premium users it stays null and the Pro click's
     * safe call launches nothing.
     */
    private var billing: BillingHelper? = null

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = OptimizeCompleteBinding.bind(inflater.inflate(R.layout.boost_complete_layout, container, false))
        return binding.rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The root view must be focusable in touch mode and hold focus, or the key listener set
        // below receives no key events; this runs again on every resume.
        binding.rootView.isFocusableInTouchMode = true
        binding.rootView.requestFocus()
        binding.rootView.setOnKeyListener(BackKeyListener(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Premium status is read here from PreferenceStore, while the coroutine, setupViews and
        // onClick read the default SharedPreferences under the same key.
        if (!PreferenceStore.getInstance(requireContext()).getBoolean("is_premium")) {
            val productIds = ArrayList(listOf(getString(R.string.PRODUCT_ID)))
            // activity!! throws if the fragment is not attached at this point.
            billing = BillingHelper(activity!!, productIds)
            billing!!.setListener(PremiumListener(this))
        }

        uiScope.launch {
            // The coroutine only starts after this method returns, so the activity is checked
            // again here and the coroutine ends if the fragment has already detached.
            val activity = activity ?: return@launch
            if (!PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("is_premium", false)) {
                // Only non-premium users wait one second before the cards appear.
                delay(1000)
            }

            val app = (activity.applicationContext as MainApplication)
            // Example: with nativeLoaded false, an interstitial present and the network up, only
            // the else branch runs. It shows the ad if the cooldown has passed, waits a second,
            // then sets up the views. If nativeLoaded is true or null, the views are set up at
            // once.
            when {
                app.nativeLoaded != false -> setupViews()
                app.interAd == null || !isNetworkConnected(activity) ->
                    if (context != null) setupViews()
                else -> {
                    // If the cooldown has not passed, the ad is neither shown nor cleared, and the
                    // views are set up without the extra delay.
                    if (isDialogCooldownPassed()) {
                        (this@BoostCompleteFragment.activity?.applicationContext as MainApplication).interAd
                            ?.showAd(activity, false)
                        (this@BoostCompleteFragment.activity?.applicationContext as MainApplication).interAd = null
                        // Clearing interAd before this delay means a later visit takes the no-ad
                        // branch until a new ad is assigned.
                        delay(1000)
                    }
                    // The context is checked because the fragment may detach during the delay, and
                    // requireContext inside setupViews would then throw.
                    if (context != null) setupViews()
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Setup
    // ─────────────────────────────────────────────────────────────────────────

    private fun setupViews() {
        // Within this fragment, only setupViews makes the root layout visible, so no content shows
        // until the coroutine reaches this point.
        binding.rootLayout.visibility = View.VISIBLE

        // Native ad and Pro card for non-premium users
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        if (!prefs.getBoolean("is_premium", false)) {
            val app  = requireActivity().application as MainApplication
            // The ad view is inflated only when a loaded native ad exists. Without one, the ad
            // container is left as it was, but the Pro card below is still shown.
            val view = if (app.nativeAds != null) requireActivity().inflateNativeAdView(R.layout.ad_native_action_completed_layout) else null
            if (view != null) {
                // Old children are removed first so that running setup again does not stack two
                // ads.
                binding.adViewOptimizeComplete.removeAllViews()
                (requireActivity().application as MainApplication).nativeAds
                    ?.let { populateNativeAdView(it, view) }
                binding.adViewOptimizeComplete.addView(view)
                binding.adViewOptimizeComplete.visibility = View.VISIBLE
                (activity?.application as MainApplication).loadBosNativeAd()
            }
            binding.clSuggestionPro.visibility = View.VISIBLE
        } else {
            binding.clSuggestionPro.visibility = View.GONE
        }

        // ── Junk suggestion ───────────────────────────────────────────────────
        val junkStatus = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getString("JunkFound", "")?.trim()?.let { it.toString() } ?: ""
        // The junk line is updated only when a status string was stored. Otherwise the layout's
        // own text stays.
        if (junkStatus.isNotEmpty()) {
            val junkSize = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString("JunkFound", "")
                ?.let { extractNumber(it) }
            if (junkSize!!.isNotEmpty() && junkSize.toDouble() >= 0.0) {
                // The whole stored status is shown in red, followed by the suggestion text, and
                // fromHtmlText turns the font tag into styling.
                binding.textView3optimizeCpu2omj.text = fromHtmlText(
                    "<font color=#f44c4c>" +
                        PreferenceManager.getDefaultSharedPreferences(requireContext())
                            .getString("JunkFound", "") +
                        "  </font>" +
                        getString(R.string.phone_junk_suggestion_text)
                )
            }
        }

        // ── RAM usage suggestion ──────────────────────────────────────────────
        binding.textView3optimizeCpu2.text = fromHtmlText(
            getString(R.string.ram_usage_is_upto) +
                "<font color=#f44c4c> " +
                MemoryUtils.usagePercent(requireContext()) +
                "</font>" +
                getString(R.string.ram_usage_is_upto_second)
        )

        // ── Battery suggestion ────────────────────────────────────────────────
        if (hasUsageStatsAccess(requireContext())) {
            // The battery card is filled only when usage-stats access is granted. Results arrive
            // later through the callback object, after setupViews has returned.
            batteryUsesApps(lifecycleScope, requireContext(), BatterySuggestionUpdater(this))
        }

        // ── App Manager suggestion ────────────────────────────────────────────
        binding.rootLayout.visibility = View.VISIBLE
        // This runs on lifecycleScope, so it is tied to the fragment's lifecycle rather than to
        // uiScope. The activity passed in may be null.
        countUserAppsAsync(lifecycleScope, activity, AppManagerCountUpdater(this))

        // ── Static labels ─────────────────────────────────────────────────────
        binding.tvPercentOptimizeComplete.isSelected = true
        binding.tvOptimizedMemoryComplete.isSelected = true

        // Every view below is routed through onClick, which tells the views apart by comparing
        // them with the binding's fields.
        binding.clSuggestionJunk.setOnClickListener(this)
        binding.clSuggestionPro.setOnClickListener(this)
        binding.clSuggestionBattery.setOnClickListener(this)
        binding.clSuggestionAppmanager.setOnClickListener(this)
        binding.btnPro.setOnClickListener(this)
        binding.btnBoostom.setOnClickListener(this)
        binding.btnBoosto.setOnClickListener(this)
        binding.btnBoostomj.setOnClickListener(this)
        binding.boostCompleteBack.setOnClickListener(this)
        binding.clSuggestionBoost.setOnClickListener(this)
        binding.btnBoost.setOnClickListener(this)

        // Security section shows a fixed safe state
        binding.textView6Complete.setText(R.string.security)
        binding.tvOptimizedMemoryComplete.setText(R.string.safe)
        binding.tvPercentOptimizeComplete.setText(R.string.security_finish)
        // The antivirus suggestion card is hidden, leaving only the fixed security labels.
        binding.clSuggestionAntivirus.visibility = View.GONE

        binding.checkTickComplete.check()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Click handling
    // ─────────────────────────────────────────────────────────────────────────

    override fun onClick(view: View) {
        when (view) {
            binding.clSuggestionJunk, binding.btnBoostomj -> { if (isActionAllowed()) openFragment(JunkScanFragment(), Intent()) }
            binding.clSuggestionPro,  binding.btnPro       -> {
                if (isActionAllowed()) {
                    if (!PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("is_premium", false)) {
                        // Uses the billing helper made in onViewCreated. Because the two premium
                        // checks read different stores, billing can be null here, and then nothing
                        // is launched.
                        billing?.launchPurchase(requireActivity(), getString(R.string.PRODUCT_ID))
                    } else {
                        Toast.makeText(requireContext(), R.string.you_are_using_proversion, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            binding.clSuggestionBattery, binding.btnBoosto -> isActionAllowed()
            binding.clSuggestionAppmanager, binding.btnBoostom -> { if (isActionAllowed()) openFragment(AppManageFragment(), Intent()) }
            binding.clSuggestionBoost, binding.btnBoost    -> isActionAllowed()
            // Back does not pop this fragment alone; it clears the whole back stack.
            binding.boostCompleteBack                      -> popAllBackStack()
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Navigation
    // ─────────────────────────────────────────────────────────────────────────

    private fun openFragment(fragment: Fragment, intent: Intent) {
        try {
            // The stack is cleared first, so Back from the new screen returns to the base content
            // rather than to this results screen.
            popAllBackStack()
            // Both callers pass an empty Intent, so extras and therefore the new fragment's
            // arguments are null.
            fragment.arguments = intent.extras
            activity?.supportFragmentManager?.let { fm ->
                fm.beginTransaction().apply { replace(R.id.drawer_layout, fragment); addToBackStack(null); commit() }
            }
        } catch (e: Exception) {}
    }

    fun popAllBackStack() {
        // count!! throws when the fragment has no activity.
        val count = activity?.supportFragmentManager?.backStackEntryCount
        if (count!! > 0) {
            // The range is evaluated once at the start, so with three entries popBackStack is
            // called three times. Each call queues an asynchronous pop, and the count does not
            // shrink while the loop runs.
            for (i in 0 until activity?.supportFragmentManager?.backStackEntryCount!!) {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    override fun onDestroy() {
        // The callback is told the results screen is gone, with true and this tag, before the
        // coroutine scope is cancelled.
        permissionCallback?.invoke(true, "PhoneBoostFragmentResults")
        uiScope.cancel()
        Runtime.getRuntime().gc()
        super.onDestroy()
    }

    companion object {
        const val defaultIndex = 0
    }
}
