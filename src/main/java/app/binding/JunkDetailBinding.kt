package app.binding

import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** View binding of the junk results (junk_detail_fragment_layout), filled in by JunkDetailFragment. */
class JunkDetailBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val cleanButton: Button,
    @JvmField val cleaningLayout: CleaningScreenBinding,
    @JvmField val junkDetail: ConstraintLayout,
    @JvmField val scanningBackBtn: ImageView,
    @JvmField val tabs: TabLayout,
    @JvmField val viewPager: ViewPager2
)
