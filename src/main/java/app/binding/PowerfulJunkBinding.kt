package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RegularFont
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

/** View binding of the powerful-junk tab (fragment_powerful_junk), filled in by PackageListFragment. */
class PowerfulJunkBinding(
    val root: ConstraintLayout,
    val rootView: ConstraintLayout,
    val linear: LinearLayout,
    val listviewPowerful: RecyclerView,
    val powerfulRadioButton: SmoothCheckBox,
    val textView12: RegularFont,
    val viewRadioButton: View
)
