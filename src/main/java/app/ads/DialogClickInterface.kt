/*
 * A single-method callback through which the permission dialog reports which view closed it.
 */
package app.ads

import android.app.Dialog
import android.view.View

/**
 * The permission dialog's answer: the view that closed it (its button, its cross, its title when
 * dismissed, or the cross for a touch outside) and the dialog.
 */
interface DialogClickInterface {
    fun onDialogClick(view: View, dialog: Dialog)
}
