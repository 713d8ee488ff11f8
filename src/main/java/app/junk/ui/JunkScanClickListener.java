package app.junk.ui;

import android.content.Intent;
import android.view.View;

import app.ads.UtilsKt;
import app.analytics.EventTracker;

/**
 * Id 0 tracks a "JunkScan" event and proceeds, id 1 only proceeds, and any other id opens
 * JunkCleanFragment.
 */
public final class JunkScanClickListener implements View.OnClickListener {

    public final int id;

    public final JunkDetailFragment junkDetailFragment;

    public JunkScanClickListener(JunkDetailFragment ref, int id) {
        this.id = id;
        this.junkDetailFragment = ref;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {

            case 0: {
                JunkDetailFragment fragment = this.junkDetailFragment;
                EventTracker eventTracker = UtilsKt.eventTracker;
                // Tracking is skipped when UtilsKt.eventTracker is unset, but proceed() runs
                // either way.
                if (eventTracker != null) {
                    eventTracker.track(UtilsKt.getTrackingSource(fragment.host), "JunkScan", fragment.host);
                }
                fragment.proceed();
                return;
            }
            case 1:
                this.junkDetailFragment.proceed();
                return;
            default:
                // Opening the clean screen is gated on UtilsKt.isActionAllowed().
                if (UtilsKt.isActionAllowed()) {
                    this.junkDetailFragment.openFragment(new JunkCleanFragment(), new Intent());
                }
                return;
        }
    }
}
