/*
 * Filters the touches a view receives according to their action type.
 */
package app.junk.ui

import android.view.MotionEvent
import android.view.View

// Consumes drag events so the switch only reacts to taps
class MoveTouchFilter : View.OnTouchListener{
    /**
     * Returning true on a move consumes it; other actions reach the view.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // A null event makes the left side null, which is not equal to ACTION_MOVE, so the event
        // is not consumed.
        return event?.actionMasked == MotionEvent.ACTION_MOVE
    }
}
