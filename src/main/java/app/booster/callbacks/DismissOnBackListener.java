/*
 * Stateless key listener that closes a dialog on the back key and consumes that key.
 */
package app.booster.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DismissOnBackListener implements DialogInterface.OnKeyListener {
   /**
    * It holds no state, so one shared instance can serve every dialog.
    */
   public static final DismissOnBackListener INSTANCE = new DismissOnBackListener();

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
      // Other keys return false and pass on to the dialog.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         dialog.dismiss();
         return true;
      }
      return false;
   }
}
