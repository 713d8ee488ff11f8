/*
 * Creates the AppSizeTask and keeps it in appSizeTask, where the activity can reach it later. The
 * task runs on the shared thread pool rather than AsyncTask's serial default executor.
 */
package zb;

import android.os.AsyncTask;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.SoftwareManageActivity;

/** Starts the older app manager's scan once its screen is shown (before Android 8). */
public class ScanStartRunnable implements Runnable {
    private final SoftwareManageActivity activity;

    public ScanStartRunnable(SoftwareManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.appSizeTask = new AppSizeTask(activity);
        activity.appSizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
