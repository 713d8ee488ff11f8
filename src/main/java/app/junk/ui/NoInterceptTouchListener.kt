package app.junk.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

// Intercepts every touch so the list's items never receive them
class  NoInterceptTouchListener: RecyclerView.SimpleOnItemTouchListener(){

    /**
     * Returning true sends every event to the empty onTouchEvent, disabling item clicks and
     * scrolling.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return true
    }
}
