package app.binding

import android.widget.ImageView
import android.widget.TextView
import io.netopen.hotbitmapgg.library.view.RingProgressBar
import jallavan.androidmaster.cleanupspace.phone.booster.utils.PulsatorLayout
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RadarView
import jallavan.androidmaster.cleanupspace.phone.booster.widget.textcounter.CounterView

/**
 * The views of the junk scan in progress (the scanningJunk part of activity_rubbish_clean): the ring,
 * pulse and radar, and one row per junk kind: first cache, second residual, third ad junk, fourth
 * obsolete APKs, each with its label, size, counter and unit.
 */
class JunkScanViews(
    @JvmField val firstCounter: CounterView,
    @JvmField val fourthCounter: CounterView,
    @JvmField val secondCounter: CounterView,
    @JvmField val progressBarBoost: RingProgressBar,
    @JvmField val pulseView: PulsatorLayout,
    @JvmField val radarView: RadarView,
    @JvmField val scanningBackButton: ImageView,
    @JvmField val thirdLabel: TextView,
    @JvmField val thirdSize: TextView,
    @JvmField val dotsText: TextView,
    @JvmField val firstSize: TextView,
    @JvmField val firstLabel: TextView,
    @JvmField val firstUnit: TextView,
    @JvmField val percentText: TextView,
    @JvmField val fourthLabel: TextView,
    @JvmField val fourthUnit: TextView,
    @JvmField val fourthSize: TextView,
    @JvmField val secondLabel: TextView,
    @JvmField val secondSize: TextView,
    @JvmField val secondUnit: TextView
)

/** View binding of the junk scan screen (activity_rubbish_clean), filled in by JunkScanFragment. */
class ActivityBinding(
    @JvmField val root: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val adLoadingLayout: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val headerTitle: TextView,
    @JvmField val scanViews: JunkScanViews,
    @JvmField val shadowView: android.view.View
)
