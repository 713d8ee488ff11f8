/*
 * Shows a fixed percentage in SimpleCloudScanFragment's cleaning progress layout. The bar is set
 * to progress, and the label to progress followed by R.string.space_percentage, so 40 gives "40"
 * plus that string. It touches views, so callers must run it on the main thread.
 */
package app.junk.ui;

import app.binding.CleaningProgressBinding;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

public final class ProgressUpdater implements Runnable {
    public final SimpleCloudScanFragment fragment;
    public final int progress;

    public ProgressUpdater(SimpleCloudScanFragment simpleCloudScanFragment, int progress) {
        this.fragment = simpleCloudScanFragment;
        this.progress = progress;
    }

    @Override
    public final void run() {
        SimpleCloudScanFragment simpleCloudScanFragment = this.fragment;
        ((CleaningProgressBinding) simpleCloudScanFragment.getBinding().uninstallingAppLayout).progressBarClean.setProgress(progress);
        ((CleaningProgressBinding) simpleCloudScanFragment.getBinding().uninstallingAppLayout).tvRunningProgress.setText(progress + simpleCloudScanFragment.getString(R.string.space_percentage));
    }
}
