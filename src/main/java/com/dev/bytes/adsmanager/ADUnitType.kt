/*
 * Describes each ad unit by three things: the order of networks to ask, a string resource holding
 * its AdMob id, and the corner for the AdChoices icon on native ads.
 */
package com.dev.bytes.adsmanager

import androidx.annotation.Keep
import com.google.android.gms.ads.nativead.NativeAdOptions
import jallavan.androidmaster.cleanupspace.phone.booster.R

/** Which networks an ad unit is asked of, in order. */
@Keep
enum class AdsPriority { ADMOB, ADMOB_FACEBOOK, NONE }

/** An ad unit: its network priority, its AdMob unit id (a string resource) and its AdChoices corner. */
@Keep
interface ADUnitType {
    val priority: AdsPriority
    /**
     * This is a resource id such as R.string.mm_inter_ad, not the unit id itself; resolve it with
     * getString.
     */
    val adUnitIDAM: Int
    val adChoicesPlacement: Int
}

/** The ad units the app places. */
@Keep
enum class ADUnitPlacements(
    override val adUnitIDAM: Int,
    override val priority: AdsPriority = AdsPriority.ADMOB,
    override val adChoicesPlacement: Int = NativeAdOptions.ADCHOICES_TOP_RIGHT
) : ADUnitType {
    MM_INTER_AD(R.string.mm_inter_ad),
    LANGUAGE_NATIVE(R.string.language_native),
    BOS_NATIVE(R.string.bos_native),
    SC_NATIVE(R.string.sc_native)
}
