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

    public final kotlin.jvm.internal.Ref.ObjectRef bottomSheetDialog;
    public final Context context;
    public final Activity activity;
    public final Fragment fragment;
    public final int requestCode;

    public BottomSheetClickListener(kotlin.jvm.internal.Ref.ObjectRef bottomSheetDialog, Context context, Fragment fragment) {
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
        ((com.google.android.material.bottomsheet.BottomSheetDialog) bottomSheetDialog.element).dismiss();
        // The sheet is dismissed before the access request is made.
        UtilsKt.requestAllFilesAccess(context, activity, fragment, requestCode);
    }
}
