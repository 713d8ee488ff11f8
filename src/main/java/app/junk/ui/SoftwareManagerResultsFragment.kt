/*
 * Shows the result screen: the cleaned size, suggestion cards that lead to other features, a Pro
 * offer and, for non-premium users, ads. onCreateView sets up billing and back-key handling.
 * onViewCreated then starts a main-thread coroutine that waits, may show an interstitial, and
 * calls populate, which fills the views and makes this fragment the click listener of every card
 * and button. onClick sends each tap by view identity through isActionAllowed, and navigation
 * empties the back stack before replacing the drawer content. onDestroy tells permissionCallback,
 * cancels the scope and releases billing, in that order.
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
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.batteryUsesApps
import app.ads.countUserAppsAsync
import app.ads.extractNumber
import app.ads.fromHtmlText
import app.ads.hasUsageStatsAccess
import app.ads.isActionAllowed
import app.ads.isDialogCooldownPassed
import app.ads.permissionCallback
import app.ads2.inflateNativeAdView
import app.ads2.populateNativeAdView
import app.billing.BillingHelper
import app.binding.SoftwareResultsBinding
import app.prefs.PreferenceStore
import app.memory.MemoryUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import jallavan.androidmaster.cleanupspace.phone.booster.MainApplication
import jallavan.androidmaster.cleanupspace.phone.booster.R

/**
 * The fragment is its own View.OnClickListener, so populate can hand it to every
 * setOnClickListener call.
 */
class SoftwareManagerResultsFragment : Fragment(), android.view.View.OnClickListener {
    /**
     * Each branch compares the tapped view by reference with binding fields; a view that matches
     * none of them does nothing.
     */
    override fun onClick(view: android.view.View) {
        val helper: BillingHelper?

        if (view === binding.uninstallCompleteBack) {
            // isActionAllowed gates the back button, which empties the back stack only when the
            // check returns true.
            if (isActionAllowed()) {
                clearBackStack()
            }
        } else {
            if (view === binding.clSuggestionBoost || view === binding.btnBoost) {
                isActionAllowed()
            } else {
                if (view === binding.clSuggestionAntivirus) {
                    if (isActionAllowed()) {
                        // openFragment turns these extras into the scan fragment's arguments.
                        // come_start_time is put twice, so the later, second timestamp is the one
                        // kept.
                        val scanIntent = Intent()
                            .putExtra("come_start_time", System.currentTimeMillis())
                            .putExtra("FROM", "hiboard_click")
                            .putExtra("needscan", true)
                            .putExtra("come_from", "button")
                            .putExtra("come_start_time", System.currentTimeMillis())
                        openFragment(SimpleCloudScanFragment(), scanIntent)
                    }
                } else {
                    // This negated test sends the Pro card and button to the else branch below;
                    // every other view goes on to the battery and junk checks.
                    if (view !== binding.clSuggestionPro && view !== binding.btnPro) {
                        if (view === binding.clSuggestionBattery || view === binding.btnBoosto) {
                            isActionAllowed()
                        } else {
                            if (view === binding.clSuggestionJunk || view === binding.btnBoostomj) {
                                if (isActionAllowed()) {
                                    openFragment(JunkScanFragment(), Intent())
                                }
                            }
                        }
                    } else {
                        if (isActionAllowed()) {
                            val context = requireContext()
                            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                            // This premium flag comes from the default shared preferences, while
                            // onCreateView and populate read PreferenceStore.
                            val isPro = prefs.getBoolean("is_premium", false)

                            // A non-premium user gets the purchase flow for the product id from
                            // resources; a premium user only gets a toast.
                            if (!isPro) {
                                helper = billingHelper
                                if (helper != null) {
                                    helper.launchPurchase(requireActivity(), getString(R.string.PRODUCT_ID))
                                }
                            } else {
                                Toast.makeText(requireContext(), R.string.you_are_using_proversion, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        binding = SoftwareResultsBinding.inflate(inflater, container, false)
        // The billing helper exists only if the user was not premium when the view was created.
        // Otherwise it stays null and the Pro button does nothing for a non-premium user.
        if (!PreferenceStore.getInstance(requireContext()).getBoolean("is_premium")) {
            // activity!! throws if the fragment has no activity when its view is created.
            val activity = activity!!
            val productIds = ArrayList(listOf(getString(R.string.PRODUCT_ID)))
            // The listener is attached as soon as the helper exists, before onClick can launch any
            // purchase.
            billingHelper = BillingHelper(activity, productIds).also { it.setListener(PremiumUnlockListener(this)) }
        }
        // A key listener only receives keys while its view has focus, so the root is made
        // focusable in touch mode and given focus here.
        binding.rootView.isFocusableInTouchMode = true
        binding.rootView.requestFocus()
        // The hardware back key leaves the result screen
        binding.rootView.setOnKeyListener(BackKeyListener(this, 2))
        // Returning rootView makes it the view that onViewCreated receives.
        return binding.rootView
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on scope rather than the view's lifecycle, so it goes on after the view is
        // destroyed and stops only when onDestroy cancels job.
        scope.launch {
            val activity = activity
            // activity is read once when the coroutine starts; if the fragment is already
            // detached, the coroutine ends without populating.
            if (activity == null) return@launch
            val context = requireContext()
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val isPro = prefs.getBoolean("is_premium", false)

            // Only non-premium users wait one second before the ad check and the results.
            if (!isPro) {
                delay(1000)
            }
            // An interstitial is only tried while nativeLoaded is false. Once shown, it is cleared
            // from the application so it cannot be shown a second time, and the one second pause
            // lets it appear before the results are filled in.
            if ((activity.applicationContext as MainApplication).nativeLoaded == false) {
                val ad = (activity.applicationContext as MainApplication).interAd
                if (ad != null && ad.isLoaded) {
                    if (isDialogCooldownPassed()) {
                        val interad = (getActivity()?.applicationContext as MainApplication).interAd
                        if (interad != null) {
                            interad.showAd(activity, false)
                        }
                        (getActivity()?.applicationContext as MainApplication).interAd = null
                        delay(1000)
                    }
                }
                // The fragment may have been detached while waiting
                if (getContext() != null) {
                    populate(this@SoftwareManagerResultsFragment)
                }
            } else {
                // With nativeLoaded true no interstitial is tried, and populate runs straight
                // after the premium wait without a context check.
                populate(fragment = this@SoftwareManagerResultsFragment)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    companion object {
        /**
         * clearBackStack compares the back stack count with this value.
         */
        const val zero = 0
    }

    override fun onDestroy() {
        // The permission callback is told that this screen is going away before the scope is
        // cancelled and billing is released.
        val callback = permissionCallback
        if (callback != null) {
            callback.invoke(true, "SoftwareManageResultsFragment")
        }
        scope.cancel()
        // billingHelper is null if the user was premium when the view was created, and then
        // nothing is released.
        billingHelper?.release()
        super.onDestroy()
    }

    lateinit var binding: SoftwareResultsBinding
    /**
     * job is the parent of scope, so cancelling scope in onDestroy also cancels job.
     */
    val job = Job()
    /**
     * The scope runs on the main thread under this job, and onDestroy cancels it, so the delays in
     * onViewCreated stop once the fragment is destroyed.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Set only in onCreateView, and only for a user who is not premium.
     */
    var billingHelper: BillingHelper? = null
    /**
     * When true, openFragment returns without navigating; as a JvmField it can be set from outside
     * this class.
     */
    @JvmField
    var navigating = false

    /**
     * This is the cleaned size in bytes, set by the app manager before it opens this screen.
     */
    var junkSize: Long = 0

    /**
     * Fills the result views and attaches all click listeners. It needs an attached fragment,
     * since it calls requireContext and requireActivity throughout.
     */
    fun populate(fragment: SoftwareManagerResultsFragment) {
        fragment.binding.rootLayout.visibility = View.VISIBLE
        val context = fragment.requireContext()
        val prefs = PreferenceStore.getInstance(context)
        val isPremium = prefs.getBoolean("is_premium")
        // For a non-premium user, a native ad held by the application is inflated into the
        // container and the Pro card is shown; a premium user has the Pro card hidden and gets no
        // ad.
        if (isPremium == false)
        { val app = fragment.requireActivity().application
            if ((app as MainApplication).nativeAds != null) {
                var nativeAdView = fragment.requireActivity().inflateNativeAdView(
                    R.layout.ad_native_action_completed_layout
                )
                // When inflateNativeAdView returns null, no ad is added and no new native ad is
                // requested.
                if (nativeAdView !== null) {
                    // Old ad views are removed first so that calling populate again does not stack
                    // several ads.
                    fragment.binding.adViewUninstallComplete.removeAllViews()
                    var application = fragment.requireActivity().application as MainApplication
                    var nativeAd = application.nativeAds
                    when {
                        nativeAd != null -> populateNativeAdView(nativeAd, nativeAdView)
                    }
                    fragment.binding.adViewUninstallComplete.addView(nativeAdView)
                    fragment.binding.adViewUninstallComplete.visibility = View.VISIBLE
                    var activity = (fragment.activity?.application as MainApplication)
                    // Another native ad is requested only after the current one has been placed in
                    // the layout.
                    activity.loadBosNativeAd()
                }
            }
            fragment.binding.clSuggestionPro.visibility = View.VISIBLE
        } else {
            fragment.binding.clSuggestionPro.visibility = View.GONE
        }
        fragment.binding.tvPercentOptimizeCompleteUninstall.isSelected = true
        fragment.binding.uninstallCompleteBack.setOnClickListener(fragment)
        fragment.binding.rootLayout.visibility = View.VISIBLE
        fragment.binding.checkTickCompleteJunk.check()
        // Cleaned size in the largest unit above one
        fragment.binding.tvCleanMemoryCompleteUninstall.text = run {
            // Example: 3,500,000 bytes gives kb of about 3417.97 and mb of about 3.34, so the MB
            // branch prints "3.3  MB". Exactly 1024 bytes gives kb 1.0, which is not above 1, so
            // it prints "1024.0  Bytes".
            val value = fragment.junkSize.toDouble()
            val kb = value / 1024
            val mb = kb / 1024
            val gb = mb / 1024
            val tb = gb / 1024
            val formatter = DecimalFormat("0.0")
            when {
                tb > 1 -> "${formatter.format(tb)}  TB"
                gb > 1 -> "${formatter.format(gb)}  GB"
                mb > 1 -> "${formatter.format(mb)}  MB"
                kb > 1 -> "${formatter.format(kb)}  KB"
                else -> "${formatter.format(value)}  Bytes"
            }
        }
        fragment.binding.tvPercentOptimizeCompleteUninstall.text = fragment.getString(R.string.Cleaned)
        fragment.binding.btnBoost.setOnClickListener(  fragment)
        fragment.binding.btnPro.setOnClickListener(  fragment)
        fragment.binding.btnBoosto.setOnClickListener(  fragment)
        fragment.binding.btnBoostom.setOnClickListener(  fragment)
        fragment.binding.btnBoostomj.setOnClickListener(  fragment)
        fragment.binding.clSuggestionJunk.setOnClickListener(  fragment)
        fragment.binding.clSuggestionBoost.setOnClickListener(  fragment)
        fragment.binding.clSuggestionPro.setOnClickListener(  fragment)
        fragment.binding.clSuggestionBattery.setOnClickListener(  fragment)
        fragment.binding.clSuggestionAntivirus.setOnClickListener(  fragment)
        // The percentage from usagePercent is wrapped in a red font tag between two string
        // resources, and the joined text is parsed as HTML.
        fragment.binding.textView3optimizeCpu2.setText(fromHtmlText( fragment.getString(R.string.ram_usage_is_upto)+"<font color=#f44c4c> "+MemoryUtils.usagePercent(
            fragment.requireContext())+"</font>"+fragment.getString(R.string.ram_usage_is_upto_second)))
        val jSize1=prefs.getString("JunkFound")
        var isJdound=jSize1 != null && jSize1.trim().isNotEmpty()
        if (isJdound) {
            // The junk line is shown only when a stored JunkFound value exists, is not blank and
            // holds a non-empty number. The full stored text is displayed, not just the number.
            val phoneJunk=extractNumber(prefs.getString("JunkFound")!!)
            if (phoneJunk.length > 0) {
                if (phoneJunk.toDouble() >= 0.0) {
                    fragment.binding.textView3optimizeCpu2omj.text = fromHtmlText("<font color=#f44c4c>"+prefs.getString("JunkFound")+"  </font>"+fragment.getString(R.string.phone_junk_suggestion_text))

                }
            }
        }
        // The app count runs on the fragment's lifecycleScope and its result goes to
        // AppManagerTextUpdater.
        countUserAppsAsync(
            fragment.lifecycleScope,
            fragment.activity,
            AppManagerTextUpdater(fragment)
        )
        val hostActivity = fragment.requireActivity()
        // The battery suggestion is filled in only when usage stats access has been granted.
        if(hasUsageStatsAccess(hostActivity))
        {
            batteryUsesApps(fragment.lifecycleScope, fragment.requireContext(), BatteryAppsTextUpdater(fragment))
        }
    }

    fun clearBackStack() {
        val backStackCount = getActivity()?.supportFragmentManager?.getBackStackEntryCount()
        // This requires an attached activity. The count is read once, then that many entries are
        // popped immediately, emptying the back stack.
        if (backStackCount!! > zero) {
            val toRemove = getActivity()?.supportFragmentManager?.getBackStackEntryCount()
            for (i in 0 until toRemove!!) {
                getActivity()?.supportFragmentManager?.popBackStackImmediate()
            }
        }
    }

    // Replaces the current screen with the given fragment, passing the intent extras as its arguments
    fun openFragment(fragment: Fragment, intent: Intent) {
        if (navigating) return
        // Taken before the pops, which detach this fragment from its activity.
        val manager = getActivity()?.supportFragmentManager
        clearBackStack()
        // An Intent with no extras yields null extras, so JunkScanFragment is opened with null
        // arguments.
        fragment.arguments = intent.extras
        val transaction = manager?.beginTransaction()
        if (transaction != null) {
            // The new screen replaces the drawer layout's content and is added to the back stack.
            // The next clearBackStack call pops it as well.
            transaction.replace(R.id.drawer_layout, fragment)
            transaction.addToBackStack(null)
            // commit only schedules the transaction, so the new screen appears after this call
            // returns.
            transaction.commit()
        }
    }
}
