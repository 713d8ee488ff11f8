/*
 * Handles the rate dialog's button for action 0 and treats any other action as a hard exit. For
 * action 0, the rateYesText label selects feedback mail or the store page. Either path records
 * flags in default shared preferences, hides the rate and promo layouts when present, closes the
 * rate dialog and detaches the activity from the process lifecycle. Other actions close the exit
 * dialog if it is showing and end the process.
 */
package app.booster.callbacks;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Objects;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

public final class RateExitClickListener implements android.view.View.OnClickListener {

   public final int action;
   public final MainActivity activity;

   @Override
   public final void onClick(View view) {
      switch (action) {

         case 0 -> {
            if (activity.rateYesText != null) {
               if (Objects.equals(activity.rateYesText.getText(), activity.getString(R.string.feedbackstr))) {
                  // The feedback path acts only when activity.rated is true; otherwise the click
                  // does nothing and the dialog stays open.
                  if (activity.rated) {
                     activity.sendEmail(new String[]{"feedback@mail.example"}, activity.getString(R.string.valuable_feedback));
                     SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                     editor.putBoolean("showRateUs", true).apply();
                     editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                     editor.putBoolean("exit_rating_done", true).apply();
                     if (activity.rateLayout != null) {
                        activity.rateLayout.setVisibility(View.GONE);
                     }

                     if (activity.promoLayout != null) {
                        activity.promoLayout.setVisibility(View.GONE);
                     }

                     if (activity.rateDialog != null) {
                        activity.rateDialog.dismiss();
                     }

                     ProcessLifecycleOwner.get().getLifecycle().removeObserver(activity);
                  }
               } else {
                  // Unlike the feedback path, the rate-us path does not check rated.
                  if (Objects.equals(activity.rateYesText.getText(), activity.getString(R.string.rateus))) {
                     SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                     editor.putBoolean("showRateUs", true).apply();
                     editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                     editor.putBoolean("exit_rating_done", true).apply();
                     if (activity.rateLayout != null) {
                        activity.rateLayout.setVisibility(View.GONE);
                     }

                     if (activity.promoLayout != null) {
                        activity.promoLayout.setVisibility(View.GONE);
                     }

                     // The store opens only after the flags are applied and the layouts hidden; in
                     // this class only this path records rate_us_dilog.
                     activity.openPlayStore();
                     editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                     editor.putBoolean("rate_us_dilog", true).apply();
                     if (activity.rateDialog != null) {
                        activity.rateDialog.dismiss();
                     }

                     ProcessLifecycleOwner.get().getLifecycle().removeObserver(activity);
                  }
               }
            }
         }

         default -> {
            // The null and isShowing checks skip dismissal when there is no exit dialog or it is
            // already closed.
            if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
               activity.exitDialog.dismiss();
            }

            ProcessLifecycleOwner.get().getLifecycle().removeObserver(activity);
            activity.finishAffinity();
            // finishAffinity closes this activity and those below it with the same affinity, then
            // System.exit(0) ends the process.
            System.exit(0);
         }
      }
   }

   public RateExitClickListener(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }
}
