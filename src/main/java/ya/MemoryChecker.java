/*
 * Compares the device's total RAM, read from ActivityManager.MemoryInfo, with the threshold set at
 * construction.
 */
package ya;

import android.app.ActivityManager;
import android.content.Context;

/** Whether the device has at least the given number of GB of RAM, for the radar's sweep animation. */
public class MemoryChecker {
    private final int minimumGb;

    public MemoryChecker(int minimumGb) {
        this.minimumGb = minimumGb;
    }

    public boolean check(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // The bound uses decimal GB, so 3 means 3,000,000,000 bytes. The long literal keeps the
        // product from overflowing int.
        return info.totalMem >= minimumGb * 1_000_000_000L;
    }
}
