/*
 * Runs the text update on the UI thread, so onCleaned may be called from any thread.
 */
package listener;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.BatterySavingActivity;
import app.ads.UtilsKt;

/** The optimization's end: what the stopped apps held shows on the complete page. */
public class CleanResultListener {
    private final BatterySavingActivity activity;

    public CleanResultListener(BatterySavingActivity activity) {
        this.activity = activity;
    }

    public void onCleaned(long freedBytes) {
        // The freed byte count goes through UtilsKt.formatBytes before it reaches the memory text
        // on the complete page.
        activity.runOnUiThread(() -> ((android.widget.TextView) activity.findViewById(
                jallavan.androidmaster.cleanupspace.phone.booster.R.id.tv_optimized_memory_complete)).setText(UtilsKt.formatBytes(freedBytes)));
    }
}
