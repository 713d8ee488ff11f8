package app.booster.callbacks;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

import kotlin.jvm.internal.Intrinsics;

public final class RateExitClickListener implements android.view.View.OnClickListener {

   /**
    * 0 handles the rate/feedback button. Any other value runs the exit path.
    */
   public final int action;
   public final MainActivity activity;

   @Override
   public final void onClick(View view) {
      switch (action) {

         case 0 -> {

            MainActivity mainActivity = activity;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            // The branch is chosen by comparing the button's current label with string resources.
            // If it matches neither feedbackstr nor rateus, nothing happens and the dialog stays
            // open.
            if (mainActivity.rateYesText != null) {
               if (Intrinsics.areEqual(mainActivity.rateYesText.getText(), mainActivity.getString(R.string.feedbackstr))) {
                  // With the feedback label, nothing is done unless rated is true.
                  if (mainActivity.rated) {
                     mainActivity.sendEmail(new String[]{"feedback@mail.example"}, mainActivity.getString(R.string.valuable_feedback));
                     // Each flag uses its own editor and apply(), which writes to disk
                     // asynchronously.
                     SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                     editor.putBoolean("showRateUs", true).apply();
                     editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                     editor.putBoolean("exit_rating_done", true).apply();
                     if (mainActivity.rateLayout != null) {
                        mainActivity.rateLayout.setVisibility(View.GONE);
                     }

                     if (mainActivity.promoLayout != null) {
                        mainActivity.promoLayout.setVisibility(View.GONE);
                     }

                     if (mainActivity.rateDialog != null) {
                        mainActivity.rateDialog.dismiss();
                     }

                     ProcessLifecycleOwner.get().getLifecycle().removeObserver(mainActivity);
                  }
               } else {
                  TextView yesText = mainActivity.rateYesText;
                  if (Intrinsics.areEqual(yesText != null ? yesText.getText() : null, mainActivity.getString(R.string.rateus))) {
                     SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                     editor.putBoolean("showRateUs", true).apply();
                     editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                     editor.putBoolean("exit_rating_done", true).apply();
                     if (mainActivity.rateLayout != null) {
                        mainActivity.rateLayout.setVisibility(View.GONE);
                     }

                     if (mainActivity.promoLayout != null) {
                        mainActivity.promoLayout.setVisibility(View.GONE);
                     }

                     // The layouts are hidden and both flags are set before the store is opened.
                     // rate_us_dilog is written after.
                     mainActivity.openPlayStore();
                     editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                     editor.putBoolean("rate_us_dilog", true).apply();
                     if (mainActivity.rateDialog != null) {
                        mainActivity.rateDialog.dismiss();
                     }

                     ProcessLifecycleOwner.get().getLifecycle().removeObserver(mainActivity);
                  }
               }
            }
         }

         default -> {

            MainActivity mainActivity = activity;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            // Dismisses only when the dialog is showing, so a null or already hidden dialog is
            // skipped.
            if (mainActivity.exitDialog != null && mainActivity.exitDialog.isShowing()) {
               Intrinsics.checkNotNull(mainActivity.exitDialog);
               mainActivity.exitDialog.dismiss();
            }

            ProcessLifecycleOwner.get().getLifecycle().removeObserver(mainActivity);
            mainActivity.finishAffinity();
            // System.exit(0) ends the process, so nothing after this point runs.
            System.exit(0);
         }
      }
   }

   public RateExitClickListener(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }
}
