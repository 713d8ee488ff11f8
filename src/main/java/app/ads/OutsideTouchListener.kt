/*
 * Touch listener that, on ACTION_DOWN, checks whether the touch point lies outside the dialog
 * window's decor view hit rect and, if so, calls onDialogClick with the image view and dialog. It
 * returns false so the touch is never consumed.
 */
package app.ads

import android.app.Dialog
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

class OutsideTouchListener(private val dialog: Dialog, private val listener: DialogClickInterface, private val imageView: ImageView) : View.OnTouchListener {
    override fun onTouch(view: View?, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            Rect().also { outRect ->
                dialog.window!!.decorView.getHitRect(outRect)
                if (!outRect.contains(ev.x.toInt(), ev.y.toInt())) {
                    listener.onDialogClick(imageView,dialog)
                }
            }
        }

        return false
    }
}
