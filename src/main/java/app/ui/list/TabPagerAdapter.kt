/*
 * A ViewPager2 adapter whose pages are fragments added in order. Each page has a title and a size
 * text, and getTabView turns these into a custom tab view. All pages must be added before the
 * pager shows them, because the page count is the size of the fragment list.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import jallavan.androidmaster.cleanupspace.phone.booster.R

class TabPagerAdapter(
    fm: FragmentManager,
    lc: Lifecycle,
    private var context: Context
) : FragmentStateAdapter(fm, lc) {
    /**
     * These three lists stay aligned by index: addFragment appends to all of them together.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String?>()
    private val tabIcons = mutableListOf<String>()
    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the stored instance rather than a new one, so each position always maps to the same
     * fragment object.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment( f: Fragment,  title: String?, tabIcon: String) {
        fragments.add(f)
        tabTitles.add(title)
        tabIcons.add(tabIcon)
    }

    /** The tab of a page: its title over the size text stored for it. */
    fun getTabView(position: Int): View {
        // Inflated with no parent, so the tab layout sets its layout params when the view is
        // attached.
        val view = LayoutInflater.from(context).inflate(R.layout.junk_tab, null)
        view.findViewById<TextView>(R.id.tab_title).text = tabTitles[position]
        view.findViewById<TextView>(R.id.tab_size).text = tabIcons[position]
        return view
    }

}
