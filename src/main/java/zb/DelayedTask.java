/*
 * Run by the phone-boost screen with a kind that picks the step. Kind 1 creates the
 * RunningAppsAdapter, which registers with the EventBus, and stores it as scanHelper. It then
 * attaches the adapter with a LinearLayoutManager, starts the blink, and binds CoreService through
 * the activity's coreServiceConnection. Any other kind ends the scan display.
 */
package zb;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.UtilsKt;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.service.CoreService;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.PhoneBoostActivity;
import qb.RunningAppsAdapter;

/**
 * The phone-boost screen's timed steps. 1, just after start: the list gets its adapter, the blink
 * its animation, and CoreService is bound to scan. 0, after the scan: the scanning views give way
 * to the list, its memory total and the boost button.
 */
public class DelayedTask implements Runnable {
    private final PhoneBoostActivity activity;
    private final int kind;

    public DelayedTask(PhoneBoostActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A delayed step may fire after the user has left, so a finishing or destroyed activity is
        // not touched and no service is bound.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (kind == 1) {
            activity.scanHelper = new RunningAppsAdapter(activity);
            activity.listView.setLayoutManager(new LinearLayoutManager(activity));
            activity.listView.setAdapter(activity.scanHelper);
            activity.blinkAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
            activity.blinkImage.startAnimation(activity.blinkAnimation);
            activity.bindService(new Intent(activity, CoreService.class), activity.coreServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            activity.radarView.stop();
            activity.blinkImage.clearAnimation();
            activity.scanningLayout.setVisibility(View.GONE);
            activity.boostingLayout.setVisibility(View.GONE);
            activity.boostLayoutParent.setVisibility(View.VISIBLE);
            activity.boostScrollLayout.setVisibility(View.VISIBLE);
            // totalMemorySize is read as it stands when this step runs, so it must already hold
            // the scan's total.
            activity.ramUsedText.setText(UtilsKt.formatBytes(activity.totalMemorySize));
            activity.boostButton.setVisibility(View.VISIBLE);
        }
    }
}
