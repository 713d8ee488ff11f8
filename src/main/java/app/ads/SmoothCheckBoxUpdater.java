package app.ads;

import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

/**
 * SmoothCheckBoxUpdater - Redraws a SmoothCheckBox.
 * With action 0 it only requests a redraw; otherwise it enables
 * tick drawing first and then requests a redraw.
 */
public final class SmoothCheckBoxUpdater implements Runnable {

    public final int action;
    public final SmoothCheckBox checkBox;

    public SmoothCheckBoxUpdater(SmoothCheckBox smoothCheckBox, int action) {
        this.action = action;
        this.checkBox = smoothCheckBox;
    }

    /**
     * Any action other than 0 takes the tick branch.
     */
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // postInvalidate can be called from any thread, so this runnable need not run on
                // the UI thread.
                checkBox.postInvalidate();
                break;
            default:
                // The flag is set before the redraw is requested so the next draw pass already
                // sees it.
                checkBox.drawTick = true;
                checkBox.postInvalidate();
                break;
        }
    }
}
