/*
 * Works like the cancel listener with the two booleans swapped: on click it closes the dialog held
 * in the shared reference and then reports to the callback.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * ConfirmClickListener - Dismisses the dialog and notifies the callback.
 *
 * Mode 0 passes 'true' to the callback, any other mode passes 'false'.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final int mode;
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;
    public final kotlin.jvm.functions.Function1 callback;

    public ConfirmClickListener(kotlin.jvm.internal.Ref.ObjectRef dialogRef, kotlin.jvm.functions.Function1 callback, int mode) {
        this.mode = mode;
        this.dialogRef = dialogRef;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Each branch dismisses before invoking, so the callback runs with the dialog already
            // closed; the reference element is cast at click time and must hold a Dialog.
            case 0:
                ((Dialog) dialogRef.element).dismiss();
                callback.invoke(Boolean.TRUE);
                break;
            default:
                ((Dialog) dialogRef.element).dismiss();
                callback.invoke(Boolean.FALSE);
                break;
        }
    }
}
