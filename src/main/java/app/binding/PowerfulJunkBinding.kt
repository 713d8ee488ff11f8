package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RegularFont
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

/** View binding of the powerful-junk tab (fragment_powerful_junk), filled in by PackageListFragment. */
class PowerfulJunkBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val rootView: ConstraintLayout,
    @JvmField val linear: LinearLayout,
    @JvmField val listviewPowerful: RecyclerView,
    @JvmField val powerfulRadioButton: SmoothCheckBox,
    @JvmField val textView12: RegularFont,
    @JvmField val viewRadioButton: View
)
