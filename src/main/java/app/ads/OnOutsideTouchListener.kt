package app.ads

import android.app.Dialog
import android.view.View

/**
 * Receives the view and the dialog when a touch lands outside that dialog.
 */
interface OnOutsideTouchListener {
    fun onOutsideTouch(view: View, dialog: Dialog)
}
