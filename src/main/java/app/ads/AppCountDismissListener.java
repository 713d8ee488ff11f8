package app.ads;

import android.content.DialogInterface;

/**
 * AppCountDismissListener - Invokes the callback with 'false' when the dialog is dismissed.
 */
public final class AppCountDismissListener implements DialogInterface.OnDismissListener {

    public final p9.l_2 callback;

    public AppCountDismissListener(p9.l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        p9.l_2 appCnt = this.callback;
        uc.v_2.j(appCnt, "$appCnt");
        // Every dismissal reports false, whatever caused it.
        appCnt.invoke(Boolean.FALSE);
    }
}
