/*
 * Small helpers for the older scan screens: one leaves a screen, and one checks the default shared
 * preferences for whether a task ran within the last hour.
 */
package ac;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/** Helpers of the older scan screens. */
public final class AppUtils {
    /** How long a finished task keeps its suggestion card hidden. */
    private static final long RECENT_MS = 60 * 60 * 1000L;

    private AppUtils() {
    }

    /** Leaves a scan screen: it closes, and the home beneath it shows again. */
    public static void handleBack(Activity activity) {
        activity.finish();
    }

    /** Whether the task whose time is stored under key was done within the last hour. */
    public static boolean isDoneRecently(Context context, String key) {
        long done = PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
        // A missing key reads as 0, so the difference is huge and the result is false. A time
        // stored 30 minutes ago gives 1,800,000 < 3,600,000, so the result is true.
        return System.currentTimeMillis() - done < RECENT_MS;
    }
}
