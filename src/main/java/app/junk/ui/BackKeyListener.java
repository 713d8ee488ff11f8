package app.junk.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Back-key handler shared by three fragments. The action picks which one, and the stored fragment
 * must be the type that branch casts to.
 */
public final class BackKeyListener implements View.OnKeyListener {
    public final int action;
    public final Fragment fragment;

    public BackKeyListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.action) {
            case 0:
                BatteryInfoFragment batteryInfoFragment = (BatteryInfoFragment) this.fragment;
                int noValue = BatteryInfoFragment.NO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(batteryInfoFragment, "this$0");
                // 4 is KeyEvent.KEYCODE_BACK
                if (keyCode != 4) {
                    return false;
                }
                // The key is consumed even when no activity is attached, so the system never gets
                // this back press.
                FragmentActivity activity = batteryInfoFragment.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }
                return true;
            case 1:
                BoostCompleteFragment boostCompleteFragment = (BoostCompleteFragment) this.fragment;
                int defaultIndex = BoostCompleteFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boostCompleteFragment, "this$0");
                if (keyCode == 4) {
                    boostCompleteFragment.popAllBackStack();
                    handled = true;
                }
                return handled;
            // Any action other than 0 and 1 is treated as the software manager results screen.
            default:
                SoftwareManagerResultsFragment softwareManagerResultsFragment = (SoftwareManagerResultsFragment) this.fragment;
                int zero = SoftwareManagerResultsFragment.zero;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(softwareManagerResultsFragment, "this$0");
                if (keyCode != 4) {
                    return false;
                }
                softwareManagerResultsFragment.clearBackStack();
                // navigating is raised on every back press, only after the back stack has been
                // cleared.
                softwareManagerResultsFragment.navigating = true;
                return true;
        }
    }
}
