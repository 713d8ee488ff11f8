/*
 * Builds the antivirus screen's exit dialog, which cannot be cancelled. Its text depends on type
 * and finished. Its two buttons report through the callback and listener fields, which the caller
 * sets after construction.
 */
package antivirus;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.ScanDialogListener;

/**
 * The antivirus screen's back dialog: type 1 asks to stop the scan (or, finished, to leave), type
 * 2 to leave with threats still listed. The left button stops (or leaves), the right one goes on.
 */
public class ScanDialog extends Dialog {
    /** Stopping the scan, or leaving. */
    public interface Callback {
        void onStop();
    }

    public ScanDialogListener listener;
    public Callback callback;

    public ScanDialog(Activity activity, String function, boolean finished, int type, int unused) {
        super(activity, R.style.BaseDialog);
        setContentView(R.layout.dialog_scaning_exit);
        // Back presses and outside touches do not close it; only the two buttons do.
        setCancelable(false);
        TextView message = findViewById(R.id.tv_dialog_exit_des);
        // Only type 1 with an unfinished scan gets the stop message. Type 1 when finished, and
        // type 2, both get the exit text.
        message.setText(type == 1 && !finished ? R.string.stopProcessAreYourSure : R.string.dialog_exit);
        findViewById(R.id.tv_dialog_left_actioin).setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed first, and with no callback set the button only closes it.
            if (callback != null) callback.onStop();
        });
        findViewById(R.id.tv_dialog_right_actioin).setOnClickListener(v -> {
            dismiss();
            // With no listener set, the right button only closes the dialog.
            if (listener != null) listener.onClosed();
        });
    }
}
