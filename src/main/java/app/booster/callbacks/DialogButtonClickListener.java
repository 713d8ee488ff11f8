/*
 * Handles button clicks in MainActivity's rate and exit dialogs. Action 0 only closes the rate
 * dialog. Any other action reads noText's label to choose between sending feedback mail and
 * opening the store, records the choice in default shared preferences, hides the rate and promo
 * layouts, and closes the exit dialog.
 */
package app.booster.callbacks;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Objects;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

public final class DialogButtonClickListener implements android.view.View.OnClickListener {

   public final int action;
   public final MainActivity activity;

   @Override
   public final void onClick(View view) {
      switch (action) {
         case 0 -> {
            if (activity.rateDialog != null) {
               activity.rateDialog.dismiss();
            }
         }

         // Every action other than 0 lands here; if noText is null nothing happens and the exit
         // dialog stays open.
         default -> {
            if (activity.noText != null) {
               // The label decides the branch: the feedback string sends mail, the rate-us string
               // opens the store, and any other label only reaches the dismissal below.
               if (Objects.equals(activity.noText.getText(), activity.getString(R.string.feedbackstr))) {
                  activity.sendEmail(new String[]{"feedback@mail.example"}, activity.getString(R.string.valuable_feedback));
                  // Each flag goes through a fresh editor with apply, which updates memory at once
                  // and writes to disk in the background.
                  SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                  editor.putBoolean("showRateUs", true).apply();
                  editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                  editor.putBoolean("exit_rating_done", true).apply();
                  // rateLayout and promoLayout are not null-guarded here, unlike in
                  // RateExitClickListener.
                  activity.rateLayout.setVisibility(View.GONE);
                  activity.promoLayout.setVisibility(View.GONE);
               } else {
                  if (Objects.equals(activity.noText.getText(), activity.getString(R.string.rateus))) {
                     SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                     editor.putBoolean("showRateUs", true).apply();
                     activity.rateLayout.setVisibility(View.GONE);
                     activity.promoLayout.setVisibility(View.GONE);
                     activity.openPlayStore();
                     editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                     editor.putBoolean("exit_rating_done", true).apply();
                     editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                     editor.putBoolean("rate_us_dilog", true).apply();
                  }
               }

               // Reached for every label once noText is non-null, so the exit dialog closes and
               // the activity stops observing the process lifecycle even when neither branch
               // matched.
               activity.exitDialog.dismiss();
               ProcessLifecycleOwner.get().getLifecycle().removeObserver(activity);
            }
         }
      }
   }

   public DialogButtonClickListener(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }
}
