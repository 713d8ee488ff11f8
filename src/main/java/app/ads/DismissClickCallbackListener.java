package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * DismissClickCallbackListener - Listens for when a dialog is dismissed.
 *
 * When the dialog closes, it passes the title view and the dialog to the
 * dialog click interface.
 */
public final class DismissClickCallbackListener implements DialogInterface.OnDismissListener {

    public final DialogClickInterface dialogClickInterface;
    public final TextView titleView;
    public final Dialog dialog;

    public DismissClickCallbackListener(DialogClickInterface dialogClickInterface, TextView titleView, Dialog dialog) {
        this.dialogClickInterface = dialogClickInterface;
        this.titleView = titleView;
        this.dialog = dialog;
    }

    /**
     * This runs for every dismissal, whatever closed the dialog.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The title view is reported as the source, unlike the yes and no buttons the other
        // listeners pass to the same interface.
        dialogClickInterface.onDialogClick(titleView, dialog);
    }
}
