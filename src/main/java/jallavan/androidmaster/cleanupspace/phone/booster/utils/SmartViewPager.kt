/*
 * A ViewPager whose pages are its own inflated child views. After inflation it installs an adapter
 * that hands back those children by position and asks an optional callback for titles. It also
 * keeps every page alive off screen. Swiping can be turned off, and then the pager ignores
 * touches. Construction swaps in FixedSpeedScroller for scrolling.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.utils

import ac.FixedSpeedScroller
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

@Keep
open class SmartViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    /**
     * The callback receives the page position; a missing callback or a null result leaves that
     * page without a title.
     */
    var pageTitleCallBack: ((Int) -> CharSequence?)? = null
    private var swipeEnabled = true

    init {
        setFixedSpeedScroller()
    }

    // Replaces the pager's private scroller through reflection
    private fun setFixedSpeedScroller() {
        // If the field lookup or assignment throws, the error is only printed and the pager keeps
        // its default scroller.
        try {
            val viewpager = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller[this] = FixedSpeedScroller(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        val totalPages = childCount
        // A limit of children minus one keeps every page attached; four children give 3. With one
        // child the value is 0, and ViewPager raises limits below 1 to its default.
        offscreenPageLimit = totalPages - 1

        // This has to run in onFinishInflate, because the adapter's count and pages come from
        // children that exist only once inflation is done.
        adapter = PageAdapter(totalPages, this)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When swiping is off, both touch methods return false, so drags are neither intercepted
        // nor consumed, while programmatic page changes still work.
        return if (swipeEnabled) super.onInterceptTouchEvent(event) else false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) super.onTouchEvent(event) else false
    }

    internal class PageAdapter(private val count: Int, private val pager: SmartViewPager) : PagerAdapter() {

        override fun getCount(): Int {
            return count
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page object is the child view itself, so an identity check is enough.
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The child already belongs to the container, so it is returned without being added
            // again.
            return container.getChildAt(position)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (pager.pageTitleCallBack != null) pager.pageTitleCallBack!!.invoke(position) else null
        }
    }
}
