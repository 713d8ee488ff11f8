/*
 * One shared, stateless instance can be set on any view. Each click only runs
 * UtilsKt.isActionAllowed and discards the boolean it returns.
 */
package app.junk.ui;

import android.view.View;

import app.ads.UtilsKt;

public final class PermissionCheckClickListener implements View.OnClickListener {

    public static final PermissionCheckClickListener instance = new PermissionCheckClickListener();

    @Override
    public final void onClick(View view) {
        UtilsKt.isActionAllowed();
    }
}
