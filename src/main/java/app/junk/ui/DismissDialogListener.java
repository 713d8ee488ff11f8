/*
 * A single shared INSTANCE serves as a stateless dialog button listener; any button dismisses the
 * dialog when one is passed.
 */
package app.junk.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SimpleCloudScanFragment.Companion companion = SimpleCloudScanFragment.Companion;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
