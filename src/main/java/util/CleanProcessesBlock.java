/*
 * A worker thread that kills the background processes of the checked apps. It then calls the
 * listener on this same thread, not the main one, with their summed memory. It keeps the
 * application context rather than the caller's, so the caller may finish while the thread runs.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jallavan.androidmaster.cleanupspace.phone.booster.service.CoreBatteryService;
import listener.CleanResultListener;
import model.AppProcessInfo;

/** Stops the selected apps' background processes off the main thread, then reports what they held. */
public class CleanProcessesBlock extends Thread {
    private final List<AppProcessInfo> apps;
    private final Context context;
    private final CleanResultListener listener;

    public CleanProcessesBlock(List<AppProcessInfo> apps, Context context, CoreBatteryService service, CleanResultListener listener) {
        // The list is copied at construction, so later edits to the caller's list don't change
        // this run.
        this.apps = new ArrayList<>(apps);
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void run() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long freed = 0;
        for (AppProcessInfo app : apps) {
            // An interrupt stops the loop and skips the report entirely.
            if (isInterrupted()) return;
            if (!app.checked) continue;
            manager.killBackgroundProcesses(app.packageName);
            // The figure is each app's recorded memory, not a measured drop. For example, 30 MB
            // and 20 MB report 50 MB.
            freed += app.memory;
        }
        listener.onCleaned(freed);
    }
}
