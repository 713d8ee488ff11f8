/*
 * Serves as one click listener for two uses, chosen by kind. For kind 0, a tap on a language row
 * reports the row's label, moves the single selection to that row, redraws the list and records
 * the new selected item. For any other kind, the tap dismisses a bottom sheet held in a Kotlin
 * reference box. When the given fragment is a JunkScanFragment, it also pops its activity's back
 * stack and notifies the shared permission callback.
 */
package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.junk.ui.JunkScanFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.model.LanguageItem;

import app.ads.UtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref;

/**
 * kind 0 expects (LanguageAdapter, LanguageItem). Any other kind expects (Ref.ObjectRef,
 * Fragment).
 */
public final class SelectClickListener implements android.view.View.OnClickListener {
    public final int kind;

    /**
     * owner and item are only cast inside onClick, so types that don't match the kind fail with a
     * ClassCastException on the first click, not at construction.
     */
    public SelectClickListener(Object owner, Object item, int i) {
        this.kind = i;
        this.owner = owner;
        this.item = item;
    }

    public final Object owner;
    public final Object item;

    @Override
    public final void onClick(android.view.View updatedCheckBox) {
        switch (this.kind) {
            case 0: {
                LanguageAdapter batteryModeAnimator = (LanguageAdapter) owner;
                LanguageItem selectableItem = (LanguageItem) item;

                // The callback gets the tapped row's label before any selection flags change.
                Function1<String, ?> resultCallback = batteryModeAnimator.getOnLanguageSelected();
                if (resultCallback != null) {
                    resultCallback.invoke(selectableItem.label);
                }

                // The old selection is cleared first. If the same row is tapped again, its flag
                // goes from true to false here and is then flipped back to true, so it stays
                // selected.
                LanguageItem prevItem = batteryModeAnimator.getSelectedItem();
                if (prevItem != null) {
                    prevItem.selected = false;
                }

                selectableItem.selected = !selectableItem.selected;
                // The whole list is redrawn because up to two rows change their look.
                batteryModeAnimator.notifyDataSetChanged();

                batteryModeAnimator.setSelectedItem(selectableItem);
                break;
            }
            default: {
                // The box's element is read at click time, so a dialog assigned to it after this
                // listener was built is still the one dismissed.
                Ref.ObjectRef bottomSheetDialog = (Ref.ObjectRef) owner;
                Fragment contextH = (Fragment) item;

                ((BottomSheetDialog) bottomSheetDialog.element).dismiss();

                // For other fragments the click only dismisses the sheet.
                if (contextH instanceof JunkScanFragment) {
                    FragmentActivity homeActivity = ((JunkScanFragment) contextH).getActivity();
                    if (homeActivity != null) {
                        FragmentManager supportFragmentManager = homeActivity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            // The pop is queued by the fragment manager, so the callback below
                            // runs before the back stack has actually changed.
                            supportFragmentManager.popBackStack();
                        }
                    }
                    // permissionCallback is a shared static field. It is invoked only on the
                    // JunkScanFragment path, and always with FALSE.
                    Function2<? super Boolean, ? super String, kotlin.Unit> permissionCallback = UtilsKt.permissionCallback;
                    if (permissionCallback != null) {
                        permissionCallback.invoke(java.lang.Boolean.FALSE, "ssss");
                    }
                }

                break;
            }
        }
    }
}
