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
    val firstCounter: CounterView,
    val fourthCounter: CounterView,
    val secondCounter: CounterView,
    val progressBarBoost: RingProgressBar,
    val pulseView: PulsatorLayout,
    val radarView: RadarView,
    val scanningBackButton: ImageView,
    val thirdLabel: TextView,
    val thirdSize: TextView,
    val dotsText: TextView,
    val firstSize: TextView,
    val firstLabel: TextView,
    val firstUnit: TextView,
    val percentText: TextView,
    val fourthLabel: TextView,
    val fourthUnit: TextView,
    val fourthSize: TextView,
    val secondLabel: TextView,
    val secondSize: TextView,
    val secondUnit: TextView
)

/** View binding of the junk scan screen (activity_rubbish_clean), filled in by JunkScanFragment. */
class ActivityBinding(
    val root: androidx.constraintlayout.widget.ConstraintLayout,
    val adLoadingLayout: androidx.constraintlayout.widget.ConstraintLayout,
    val headerTitle: TextView,
    val scanViews: JunkScanViews,
    val shadowView: android.view.View
)
