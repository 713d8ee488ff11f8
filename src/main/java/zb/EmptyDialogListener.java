/*
 * A singleton listener. Any button, whatever its which value, only dismisses the dialog.
 */
package zb;

import android.content.DialogInterface;

/** A dialog button that only closes the dialog. */
public enum EmptyDialogListener implements DialogInterface.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
