/*
 * A mutable record for one running app, filled in by scanners and read by list adapters and
 * cleaners.
 */
package model;

import android.graphics.drawable.Drawable;

/** One app of the running-app lists (phone boost, battery saving): what the scan services find. */
public class AppProcessInfo {
    public String processName;
    /** An app's main process carries its package name. */
    public String packageName;
    public String appName;
    public Drawable icon;
    /** Bytes the app takes. */
    public long memory;
    public boolean isSystem;
    /**
     * New entries start checked, so a fresh list has every app selected until the user clears it.
     */
    public boolean checked = true;
    public int pid;
    public int uid;

    public AppProcessInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.packageName = processName;
        this.pid = pid;
        this.uid = uid;
    }

    /**
     * Memory-only constructor. pid and uid stay 0, and packageName equals processName.
     */
    public AppProcessInfo(String processName, long memory) {
        this(processName, 0, 0);
        this.memory = memory;
    }
}
