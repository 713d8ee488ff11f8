/*
 * Extends an ad unit type with an optional AdSize for banners.
 */
package com.dev.bytes.adsmanager

import androidx.annotation.Keep

import com.google.android.gms.ads.AdSize

@Keep
interface BannerADUnit : ADUnitType {
    var adSizeAM: AdSize?
}
