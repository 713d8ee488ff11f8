package app.booster.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DismissOnBackListener implements DialogInterface.OnKeyListener {
   /**
    * Stateless, so one shared instance serves every dialog.
    */
   public static final DismissOnBackListener INSTANCE = new DismissOnBackListener();

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      boolean handled;
      // 4 is KeyEvent.KEYCODE_BACK. Other keys return false and pass on to the dialog.
      if (keyCode == 4) {
         dialog.dismiss();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
