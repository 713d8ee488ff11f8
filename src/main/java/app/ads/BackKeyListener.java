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

    public BackKeyListener(String str, DialogClickInterface dialogClickInterface, ImageView imageView, Dialog dialog) {
        this.text = str;
        this.dialogClickInterface = dialogClickInterface;
        this.noButton = imageView;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInerface, int keyCode, KeyEvent keyEvent) {
        String str = this.text;
        DialogClickInterface dialogClickInterface = this.dialogClickInterface;
        ImageView noBtn = this.noButton;
        Dialog dialog = this.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogClickInterface, "$dialogClickInterface");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(noBtn, "$noBtn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // key code 4 is back, action 1 is key up
        if (keyCode == 4 && keyEvent.getAction() == 1 && (UtilsKt.isActionAllowed() || (str != null && str.length() > 0))) {
            // Firing only on release reports one back press once, not on both down and up. An
            // empty or null text blocks the callback only when the action is not allowed.
            dialogClickInterface.onDialogClick(noBtn, dialog);
        }
        // Returning false leaves the event unhandled, so the dialog's own back handling still runs
        // after the callback.
        return false;
    }
}
