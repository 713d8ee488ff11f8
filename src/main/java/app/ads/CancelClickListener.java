package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * CancelClickListener - Dismisses the dialog and notifies the callback.
 *
 * Mode 0 passes 'false' to the callback, any other mode passes 'true'.
 */
public final class CancelClickListener implements View.OnClickListener {

    public final int mode;
    public final q9.s_2 dialogRef;
    public final p9.l_2 callback;

    public CancelClickListener(q9.s_2 dialogRef, p9.l_2 callback, int mode) {
        this.mode = mode;
        this.dialogRef = dialogRef;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // This is the inverse of ConfirmClickListener: mode 0 reports false, every other mode
        // true.
        switch (this.mode) {
            case 0:
                q9.s_2 dialog = this.dialogRef;
                p9.l_2 appCnt = this.callback;
                uc.v_2.j(dialog, "$dialog");
                uc.v_2.j(appCnt, "$appCnt");
                ((Dialog) dialog.f).dismiss();
                appCnt.invoke(Boolean.FALSE);
                break;
            default:
                q9.s_2 dialog2 = this.dialogRef;
                p9.l_2 appCnt2 = this.callback;
                uc.v_2.j(dialog2, "$dialog");
                uc.v_2.j(appCnt2, "$appCnt");
                ((Dialog) dialog2.f).dismiss();
                // As in the other branch, dismissal comes before the callback.
                appCnt2.invoke(Boolean.TRUE);
                break;
        }
    }
}
