/*
 * Closes a dialog held in a shared reference when its button is clicked, then reports a boolean
 * picked by the mode to the callback.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * CancelClickListener - Dismisses the dialog and notifies the callback.
 *
 * Mode 0 passes 'false' to the callback, any other mode passes 'true'.
 */
public final class CancelClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * The dialog is read from this holder at click time, so it may be filled in after construction
     * but must hold a Dialog by the first click.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;
    public final kotlin.jvm.functions.Function1 callback;

    public CancelClickListener(kotlin.jvm.internal.Ref.ObjectRef dialogRef, kotlin.jvm.functions.Function1 callback, int mode) {
        this.mode = mode;
        this.dialogRef = dialogRef;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((Dialog) dialogRef.element).dismiss();
                callback.invoke(Boolean.FALSE);
                break;
            default:
                ((Dialog) dialogRef.element).dismiss();
                callback.invoke(Boolean.TRUE);
                break;
        }
    }
}
