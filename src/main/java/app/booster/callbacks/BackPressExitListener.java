/*
 * Counts back-key events on the exit dialog in the activity's shared exitDialogState. The first
 * one shows a hint toast, a later one quits the process, and each counted event schedules a reset
 * to zero 2000 ms later on mainHandler.
 */
package app.booster.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;

public final class BackPressExitListener implements DialogInterface.OnKeyListener {

    public final MainActivity activity;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Key-down and key-up events both count, because the KeyEvent action is never read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The check runs before the increment, so the fourth counted event exits: 0→1 with the
            // toast, 1→2, 2→3, then 3 > 2 quits. System.exit stops the lines below from running.
            if (activity.exitDialogState > 2) {
                activity.mainHandler.removeCallbacksAndMessages(null);
                dialogInterface.dismiss();
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(activity);
                activity.finishAffinity();
                System.exit(0);
            }

            activity.exitDialogState++;
            if (activity.exitDialogState == 1) {
                Toast.makeText(activity, "Press again to exit!", Toast.LENGTH_SHORT).show();
            }
            activity.mainHandler.postDelayed(() -> activity.exitDialogState = 0, 2000);

            return true;
        }
        return false;
    }

    public BackPressExitListener(MainActivity activity) {
        this.activity = activity;
    }
}
