/*
 * A Function0 given to an ad load as its failure handler. It sets the scanning ad container to
 * GONE, so no empty space is left, and returns Unit.INSTANCE for Kotlin callers.
 */
package vb;

import android.view.View;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.SoftwareManageActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A scanning ad that failed to load: its container goes. */
public class ScanningAdFailureCallback implements Function0<Unit> {
    private final SoftwareManageActivity activity;

    public ScanningAdFailureCallback(SoftwareManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.ad_container_appmanager_uninstall_scanning.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
