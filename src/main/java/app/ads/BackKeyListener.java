package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * BackKeyListener - Handles the back key released on a dialog.
 *
 * If the action is allowed or the given text is not empty, it passes the
 * "no" button and the dialog to the dialog click interface. The key event
 * is never consumed.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final String text;
    public final DialogClickInterface dialogClickInterface;
    public final ImageView noButton;
    public final Dialog dialog;

    public BackKeyListener(String text, DialogClickInterface dialogClickInterface, ImageView noButton, Dialog dialog) {
        this.text = text;
        this.dialogClickInterface = dialogClickInterface;
        this.noButton = noButton;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP
                && (UtilsKt.isActionAllowed() || (text != null && text.length() > 0))) {
            // Firing only on release reports one back press once, not on both down and up. An
            // empty or null text blocks the callback only when the action is not allowed.
            dialogClickInterface.onDialogClick(noButton, dialog);
        }
        // Returning false leaves the event unhandled, so the dialog's own back handling still runs
        // after the callback.
        return false;
    }
}
