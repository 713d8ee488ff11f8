/*
 * Each run swaps the battery scan's blinking icon to a randomly chosen app from the activity's
 * candidate list.
 */
package anim;

import com.bumptech.glide.Glide;

import java.util.Collections;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.BatterySavingActivity;

/** The battery scan's blinking icon shows the next of the apps found, in shuffled order. */
public class IconSwapRunnable implements Runnable {
    private final BatterySavingActivity activity;

    public IconSwapRunnable(BatterySavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A destroyed activity is skipped because Glide.with rejects it. An empty list is skipped
        // because get(0) would throw.
        if (activity.isDestroyed() || activity.candidateApps.isEmpty()) return;
        // The shuffle reorders the activity's own list in place, so any other reader of
        // candidateApps sees the new order.
        Collections.shuffle(activity.candidateApps);
        Glide.with(activity).load(activity.candidateApps.get(0).icon).into(activity.blinkLargeScan);
    }
}
