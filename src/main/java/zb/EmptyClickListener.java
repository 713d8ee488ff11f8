package zb;

import android.view.View;

/** Takes the clicks on a covering panel, so that none reaches the views beneath it. */
public enum EmptyClickListener implements View.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(View view) {
    }
}
