/*
 * A Runnable that makes the antivirus screen's complete layout visible when run or posted. It
 * hides nothing else, so the other views keep whatever state they had.
 */
package listeners;

import android.view.View;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.AntivirusScanActivity;

/** Shows the antivirus screen's complete page. */
public class ShowCompleteRunnable implements Runnable {
    private final AntivirusScanActivity activity;

    public ShowCompleteRunnable(AntivirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.boostCompleteLayout.setVisibility(View.VISIBLE);
    }
}
