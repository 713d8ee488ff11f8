/*
 * Makes every pager scroll last 400 ms on a decelerating curve.
 */
package ac

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/** The pager's scroller: every page change scrolls in the same fixed time. */
class FixedSpeedScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
    private val duration = 400

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        // Without this override, the four-argument form would use Scroller's default duration.
        super.startScroll(startX, startY, dx, dy, duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // The duration passed in is ignored in favour of the field's 400 ms, so a caller's own
        // duration has no effect.
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
