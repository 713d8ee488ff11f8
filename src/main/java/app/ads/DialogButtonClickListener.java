package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * DialogButtonClickListener - Handles clicks for dialog buttons.
 *
 * Passes its button (the cross or the OK button) and the dialog to the dialog click interface.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    public final DialogClickInterface dialogClickInterface;
    public final View button;
    public final Dialog dialog;

    public DialogButtonClickListener(DialogClickInterface dialogClickInterface, View button, Dialog dialog) {
        this.dialogClickInterface = dialogClickInterface;
        this.button = button;
        this.dialog = dialog;
    }

    /**
     * The clicked view argument is ignored; the stored view tells the callback which button was
     * pressed.
     */
    @Override
    public final void onClick(View view) {
        dialogClickInterface.onDialogClick(button, dialog);
    }
}
