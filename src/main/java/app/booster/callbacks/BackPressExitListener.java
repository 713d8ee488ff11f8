package app.booster.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressExitListener implements DialogInterface.OnKeyListener {

    public final MainActivity activity;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

        MainActivity mainActivity = activity;
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dialog key listeners get both ACTION_DOWN and ACTION_UP, so one physical press
            // advances exitDialogState twice. Past 2, the app exits.
            if (mainActivity.exitDialogState > 2) {
                // Clears every pending post on the handler, including earlier delayed tasks,
                // before the process is killed.
                mainActivity.mainHandler.removeCallbacksAndMessages(null);
                dialogInterface.dismiss();
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(mainActivity);
                mainActivity.finishAffinity();
                System.exit(0);
            }

            mainActivity.exitDialogState++;
            if (mainActivity.exitDialogState == 1) {
                Toast.makeText(mainActivity, "Press again to exit!", Toast.LENGTH_SHORT).show();
            }
            // A new 2000 ms task is posted on every Back event.
            mainActivity.mainHandler.postDelayed(() -> mainActivity.exitDialogState = 0, 2000);

            return true;
        }
        // Keys other than Back are left for the dialog's default handling.
        return false;
    }

    public BackPressExitListener(MainActivity activity) {
        this.activity = activity;
    }
}
