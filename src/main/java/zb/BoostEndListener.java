/*
 * When the boost animation ends, kills the selected apps' background processes and then switches
 * the phone-boost screen to its complete page. The freed amount shown is the selected apps'
 * recorded memory.
 */
package zb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import app.ads.UtilsKt;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.PhoneBoostActivity;
import model.AppProcessInfo;
import wb.AppListEntry;

/** The end of the boost ring: the selected apps' background processes are killed and the complete page shows what they held. */
public class BoostEndListener extends AnimatorListenerAdapter {
    private final PhoneBoostActivity activity;

    public BoostEndListener(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        long freed = 0;
        for (AppListEntry entry : activity.selectedItems) {
            // Each entry's position indexes appInfoList, so that list must keep its order and
            // length between selection and this point.
            AppProcessInfo info = activity.appInfoList.get(entry.position);
            manager.killBackgroundProcesses(info.packageName);
            // Example: apps recorded at 120 MB and 80 MB show 200 MB.
            freed += info.memory;
        }
        // isBoostRunning is cleared here, before the boost views are hidden and the complete page
        // is shown.
        activity.isBoostRunning = false;
        activity.boostingLayout.setVisibility(View.GONE);
        activity.boostLayoutParent.setVisibility(View.GONE);
        activity.boostCompleteLayout.setVisibility(View.VISIBLE);
        activity.completeCheckTickView.check();
        activity.optimizedMemoryCompleteText.setText(UtilsKt.formatBytes(freed));
        activity.percentOptimizeCompleteText.setText(R.string.boosted);
    }
}
