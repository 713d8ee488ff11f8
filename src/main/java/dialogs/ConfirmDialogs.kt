/*
 * Builds a themed two-button dialog, shows it at once and returns it, so the caller can dismiss it
 * later.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import jallavan.androidmaster.cleanupspace.phone.booster.R

/** The app's confirmation dialog: a title, a message, and a positive and a negative button. */
object ConfirmDialogs {
    /**
     * Back presses and taps outside are ignored, so the user can close the dialog only with one of
     * its two buttons.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context, title: String, message: String, positive: String, negative: String,
        onPositive: DialogInterface.OnClickListener, onNegative: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(context, R.style.CustomDialog)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive, onPositive)
        .setNegativeButton(negative, onNegative)
        .setCancelable(false)
        .show()
}
