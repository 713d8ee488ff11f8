package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * BottomSheetClickListener - Handles a button click in a bottom sheet.
 *
 * When the button is clicked, it dismisses the bottom sheet and then calls
 * requestAllFilesAccess with the stored context, fragment and request code.
 */
public final class BottomSheetClickListener implements View.OnClickListener {

    public final q9.s_2 bottomSheetDialog;
    public final Context context;
    public final Activity activity;
    public final Fragment fragment;
    public final int requestCode;

    public BottomSheetClickListener(q9.s_2 bottomSheetDialog, Context context, Fragment fragment) {
        this.bottomSheetDialog = bottomSheetDialog;
        this.context = context;
        // No constructor takes an activity, so requestAllFilesAccess always receives a null
        // activity along with the fragment.
        this.activity = null;
        this.fragment = fragment;
        // Fixed request code 35; the code handling the result must check this same value.
        this.requestCode = 35;
    }

    @Override
    public final void onClick(View view) {
        q9.s_2 bottomSheetDialog = this.bottomSheetDialog;
        Context context = this.context;
        Activity activity = this.activity;
        Fragment fragment = this.fragment;
        int requestCode = this.requestCode;
        uc.v_2.j(bottomSheetDialog, "$bottomSheetDialog");
        uc.v_2.j(context, "$context");
        ((com.google.android.material.bottomsheet.a_2) bottomSheetDialog.f).dismiss();
        // The sheet is dismissed before the access request is made.
        UtilsKt.requestAllFilesAccess(context, activity, fragment, requestCode);
    }
}
