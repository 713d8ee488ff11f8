/*
 * Confirming the uninstall dismisses the dialog, sets the activity's normalCount back to zero and
 * only then calls uninstallNextApp, so every confirmed run starts that count from zero.
 */
package zb;

import android.content.DialogInterface;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.SoftwareManageActivity;

/** The confirmation's Uninstall: the selected apps go one by one. */
public class UninstallConfirmListener implements DialogInterface.OnClickListener {
    private final SoftwareManageActivity activity;

    public UninstallConfirmListener(SoftwareManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.normalCount = 0;
        activity.uninstallNextApp();
    }
}
