/*
 * A singleton whose empty onClick lets a view absorb taps.
 */
package pb;

import android.view.View;

/** Takes the clicks on a covering layout, so that none reaches the views beneath it. */
public enum ConsumeClickListener implements View.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(View view) {
    }
}
