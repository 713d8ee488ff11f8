/*
 * Action 0 records showRateUs, then opens a mail draft or the store page depending on lowRating;
 * every action ends by dismissing rateDialog.
 */
package listener;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import jallavan.androidmaster.cleanupspace.phone.booster.ui.BatterySavingActivity;

/** The battery-saving rate dialog: 0 sends feedback (a low rating) or opens the store; 1, the cross, closes it. */
public class RateDialogClickListener implements android.view.View.OnClickListener {
    private final BatterySavingActivity activity;
    private final int action;

    public RateDialogClickListener(BatterySavingActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(android.view.View view) {
        if (action == 0) {
            // The flag is saved before launching, so it holds even when no app can take the
            // intent.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("showRateUs", true).apply();
            // lowRating picks a mail draft; otherwise the market scheme with this package's name
            // opens the store listing.
            Intent intent = activity.lowRating
                    ? new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"})
                    : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            try {
                activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                // If no mail app or store can open the intent, the error is only logged, and the
                // dialog still closes.
                e.printStackTrace();
            }
        }
        activity.rateDialog.dismiss();
    }
}
