/*
 * Click handler that starts the antivirus screen's uninstall run. It acts only when
 * UtilsKt.isActionAllowed() returns true.
 */
package listeners;

import android.view.View;

import app.ads.UtilsKt;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.AntivirusScanActivity;

/** "Uninstall all": the listed threats go one by one. */
public class UninstallAllClickListener implements View.OnClickListener {
    private final AntivirusScanActivity activity;

    public UninstallAllClickListener(AntivirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UtilsKt.isActionAllowed()) {
            // The pending flag is cleared before uninstallNext() is called, so the run starts with
            // the flag down.
            activity.uninstallPending = false;
            activity.uninstallNext();
        }
    }
}
