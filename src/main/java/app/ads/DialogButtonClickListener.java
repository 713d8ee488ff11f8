package app.ads;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * DialogButtonClickListener - Handles clicks for dialog buttons.
 *
 * Passes the clicked button ("no" image button for mode 0, "yes" button
 * otherwise) and the dialog to the dialog click interface.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final DialogClickInterface dialogClickInterface;
    public final View button;
    public final Dialog dialog;

    public DialogButtonClickListener(DialogClickInterface outsideTouchListener, View view, Dialog dialog, int mode) {
        this.mode = mode;
        this.dialogClickInterface = outsideTouchListener;
        this.button = view;
        this.dialog = dialog;
    }

    /**
     * The clicked view argument is ignored; the stored view tells the callback which button was
     * pressed.
     */
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DialogClickInterface dialogClickInterface = this.dialogClickInterface;
                // Mode 0 relies on the stored view being an ImageView; any other type throws
                // ClassCastException here.
                ImageView noButton = (ImageView) this.button;
                Dialog dialog = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogClickInterface, "$dialogClickInterface");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(noButton, "$noBtn");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialogClickInterface.onDialogClick(noButton, dialog);
                break;
            default:
                DialogClickInterface clickInterface = this.dialogClickInterface;
                // Every nonzero mode casts to Button, so a non-Button view with such a mode
                // throws.
                Button yesButton = (Button) this.button;
                Dialog guideDialog = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickInterface, "$dialogClickInterface");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(yesButton, "$yesBtn");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guideDialog, "$dialog");
                clickInterface.onDialogClick(yesButton, guideDialog);
                break;
        }
    }
}
