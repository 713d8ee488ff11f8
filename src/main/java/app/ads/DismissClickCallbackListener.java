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

    public DismissClickCallbackListener(DialogClickInterface dialogClickInterface, TextView textView, Dialog dialog) {
        this.dialogClickInterface = dialogClickInterface;
        this.titleView = textView;
        this.dialog = dialog;
    }

    /**
     * This runs for every dismissal, whatever closed the dialog.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogClickInterface dialogClickInterface = this.dialogClickInterface;
        TextView tvTitle = this.titleView;
        Dialog dialog = this.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogClickInterface, "$dialogClickInterface");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tvTitle, "$tvTitle");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // The title view is reported as the source, unlike the yes and no buttons the other
        // listeners pass to the same interface.
        dialogClickInterface.onDialogClick(tvTitle, dialog);
    }
}
