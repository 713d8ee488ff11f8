/*
 * One shared, stateless instance serves every view it is set on. A click only runs
 * UtilsKt.isActionAllowed and ignores its boolean result.
 */
package app.junk.ui;

import android.view.View;

import app.ads.UtilsKt;

public final class PermissionRecheckClickListener implements View.OnClickListener {

    public static final PermissionRecheckClickListener instance = new PermissionRecheckClickListener();

    @Override
    public final void onClick(View view) {
        UtilsKt.isActionAllowed();
    }
}
