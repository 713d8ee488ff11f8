package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * ConfirmClickListener - Dismisses the dialog and notifies the callback.
 *
 * Mode 0 passes 'true' to the callback, any other mode passes 'false'.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final int mode;
    public final q9.s_2 dialogRef;
    public final p9.l_2 callback;

    public ConfirmClickListener(q9.s_2 dialogRef, p9.l_2 callback, int mode) {
        this.mode = mode;
        this.dialogRef = dialogRef;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 reports true, every other mode false; the branches differ only in that value.
        switch (this.mode) {
            case 0:
                q9.s_2 dialog = this.dialogRef;
                p9.l_2 appCnt = this.callback;
                uc.v_2.j(dialog, "$dialog");
                uc.v_2.j(appCnt, "$appCnt");
                ((Dialog) dialog.f).dismiss();
                // The dialog is dismissed before the callback runs, so the callback never sees it
                // still showing.
                appCnt.invoke(Boolean.TRUE);
                break;
            default:
                q9.s_2 dialog2 = this.dialogRef;
                p9.l_2 appCnt2 = this.callback;
                uc.v_2.j(dialog2, "$dialog");
                uc.v_2.j(appCnt2, "$appCnt");
                ((Dialog) dialog2.f).dismiss();
                appCnt2.invoke(Boolean.FALSE);
                break;
        }
    }
}
