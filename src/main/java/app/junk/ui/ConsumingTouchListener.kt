package app.junk.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The empty onTouchEvent drops every intercepted event, so the list ignores taps and drags.
 */
class ConsumingTouchListener : RecyclerView.SimpleOnItemTouchListener() {
    // Intercepts every touch event so the list does not react to it
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return true
    }
}
