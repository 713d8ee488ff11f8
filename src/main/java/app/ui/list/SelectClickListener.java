package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.junk.ui.HomeFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fd.SelectableItem;

import app.ads.UtilsKt;

import app.analytics.BinaryFunction;
import app.analytics.ResultCallback;

import q9.DialogHolder;

import uc.Intrinsics;

/**
 * kind 0 expects (BatteryModeAnimator, SelectableItem). Any other kind expects (DialogHolder,
 * Fragment).
 */
public final class SelectClickListener implements android.view.View.OnClickListener {

    public final int kind;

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
                BatteryModeAnimator batteryModeAnimator = (BatteryModeAnimator) owner;
                SelectableItem selectableItem = (SelectableItem) item;

                Intrinsics.assertNotNullParameter(batteryModeAnimator, "this$0");
                Intrinsics.assertNotNullParameter(selectableItem, "$item");

                ResultCallback resultCallback = batteryModeAnimator.resultCallback;
                if (resultCallback != null) {
                    // The callback gets the value before the selection state changes.
                    resultCallback.invoke(selectableItem.value);
                }

                // Clears the previous selection so at most one item is selected. If the same item
                // is clicked again, it is cleared here and then flipped back to true below, so it
                // stays selected.
                SelectableItem prevItem = batteryModeAnimator.selectedItem;
                if (prevItem != null) {
                    prevItem.selected = false;
                }

                selectableItem.selected = !selectableItem.selected;
                batteryModeAnimator.refresh();

                // selectedItem is reassigned after refresh, so refresh still sees the previous
                // reference.
                batteryModeAnimator.selectedItem = selectableItem;
                break;
            }
            default: {
                DialogHolder bottomSheetDialog = (DialogHolder) owner;
                Fragment contextH = (Fragment) item;

                Intrinsics.assertNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");

                ((BottomSheetDialog) bottomSheetDialog.dialog).dismiss();

                if (contextH instanceof HomeFragment) {
                    FragmentActivity homeActivity = ((HomeFragment) contextH).getActivity();
                    if (homeActivity != null) {
                        FragmentManager supportFragmentManager = homeActivity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            supportFragmentManager.popBackStack();
                        }
                    }
                    // permissionCallback is a shared static field. It is invoked only on the
                    // HomeFragment path, and always with FALSE.
                    BinaryFunction permissionCallback = UtilsKt.permissionCallback;
                    if (permissionCallback != null) {
                        permissionCallback.invokeBinary(java.lang.Boolean.FALSE, "ssss");
                    }
                }

                break;
            }
        }
    }
}
