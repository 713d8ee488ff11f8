/*
 * Handles clicks on the junk detail screen. The id given at construction picks the behaviour, so
 * one class can serve several buttons, and each branch calls back into the stored fragment.
 */
package app.junk.ui;

import android.content.Intent;
import android.view.View;

import app.ads.UtilsKt;

/**
 * Ids 0 and 1 leave the results as back does, and any other id opens the app manager.
 */
public final class JunkScanClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. It is final, so a listener keeps its behaviour for its whole
     * life.
     */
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
                fragment.handleBackPress();
                return;
            }
            case 1:
                this.junkDetailFragment.handleBackPress();
                return;
            default:
                // When UtilsKt.isActionAllowed returns false, the click is dropped and the
                // fragment is left as it is.
                if (UtilsKt.isActionAllowed()) {
                    this.junkDetailFragment.replaceFragment(new AppManageFragment(), new Intent());
                }
                return;
        }
    }
}
