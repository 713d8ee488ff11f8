/*
 * Switches the battery-saving screen from scanning to results once the scan is done. It stops the
 * radar, hides the progress and scanning views, and shows the app list with its Optimize button.
 */
package optimize;

import android.view.View;

import java.util.List;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.BatterySavingActivity;
import model.AppProcessInfo;

/** After the battery scan: the apps found replace the scanning views, with the Optimize button. */
public class OptimizeRunnable implements Runnable {
    private final BatterySavingActivity activity;

    public OptimizeRunnable(BatterySavingActivity activity, List<AppProcessInfo> found) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted work can run after the screen has closed, so a finishing or destroyed activity's
        // views are left alone.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.radarView.stop();
        activity.loadingProgressBar.setVisibility(View.GONE);
        activity.scanningLayout.setVisibility(View.GONE);
        activity.appManagerLayout.setVisibility(View.VISIBLE);
        activity.appManagerScroll.setVisibility(View.VISIBLE);
        activity.optimizeButton.setVisibility(View.VISIBLE);
        // The count comes from the activity's appProcessInfos list, so 7 apps shows "7".
        activity.overheatedAppsText.setText(String.valueOf(activity.appProcessInfos.size()));
    }
}
