package app.booster.callbacks;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements android.view.View.OnClickListener {

   /**
    * 0 only dismisses rateDialog. Any other value handles the exit dialog's no button.
    */
   public final int action;
   public final MainActivity activity;

   @Override
   public final void onClick(View view) {
      switch (action) {
         case 0 -> {

            MainActivity mainActivity = activity;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            if (mainActivity.rateDialog != null) {
               mainActivity.rateDialog.dismiss();
            }
         }

         default -> {
            MainActivity mainActivity = activity;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            // When noText is null nothing runs, and exitDialog is not dismissed either.
            if (mainActivity.noText != null) {
               SharedPreferences.Editor activityPreferences;
               if (Intrinsics.areEqual(mainActivity.noText.getText(), mainActivity.getString(R.string.feedbackstr))) {
                  mainActivity.sendEmail(new String[]{"feedback@mail.example"}, mainActivity.getString(R.string.valuable_feedback));
                  SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                  editor.putBoolean("showRateUs", true).apply();
                  editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                  editor.putBoolean("exit_rating_done", true).apply();
                  // rateLayout and promoLayout go through checkNotNull here, unlike the
                  // null-guarded calls in RateExitClickListener. 8 is View.GONE.
                  View view1 = mainActivity.rateLayout;
                  Intrinsics.checkNotNull(view1);
                  view1.setVisibility(8);
                  view1 = mainActivity.promoLayout;
                  Intrinsics.checkNotNull(view1);
                  view1.setVisibility(8);
               } else {
                  TextView noTextView = mainActivity.noText;
                  if (Intrinsics.areEqual(noTextView != null ? noTextView.getText() : null, mainActivity.getString(R.string.rateus))) {
                     activityPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                     activityPreferences.putBoolean("showRateUs", true).apply();
                     // This reuses the view parameter, so the clicked view is no longer reachable
                     // after this line.
                     view = mainActivity.rateLayout;
                     Intrinsics.checkNotNull(view);
                     view.setVisibility(8);
                     view = mainActivity.promoLayout;
                     Intrinsics.checkNotNull(view);
                     view.setVisibility(8);
                     // Here showRateUs is written before the store opens and exit_rating_done
                     // after. Both end up true, as in the feedback branch.
                     mainActivity.openPlayStore();
                     activityPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                     activityPreferences.putBoolean("exit_rating_done", true).apply();
                     activityPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                     activityPreferences.putBoolean("rate_us_dilog", true).apply();
                  }
               }

               // The dialog is dismissed whenever noText is non-null, whichever label matched.
               // Unlike RateExitClickListener, the process is not exited here.
               Dialog exitDialog = mainActivity.exitDialog;
               Intrinsics.checkNotNull(exitDialog);
               exitDialog.dismiss();
               ProcessLifecycleOwner.get().getLifecycle().removeObserver(mainActivity);
            }
         }
      }
   }

   public DialogButtonClickListener(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }
}
