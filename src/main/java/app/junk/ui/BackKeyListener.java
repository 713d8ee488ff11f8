/*
 * Handles the back key for one of three fragments, chosen by action. Action 0 pops the activity's
 * back stack for BatteryInfoFragment, 1 calls popAllBackStack() on BoostCompleteFragment, and any
 * other value clears SoftwareManagerResultsFragment's back stack and sets its navigating flag. The
 * stored fragment must match the type its action casts to, or onKey throws ClassCastException.
 * Other keys return false. Key down or up is not checked, so each back event acts.
 */
package app.junk.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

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
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                FragmentActivity activity = batteryInfoFragment.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }
                // The event is consumed even when the fragment has no activity and nothing is
                // popped.
                return true;
            case 1:
                BoostCompleteFragment boostCompleteFragment = (BoostCompleteFragment) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    boostCompleteFragment.popAllBackStack();
                    handled = true;
                }
                return handled;
            default:
                SoftwareManagerResultsFragment softwareManagerResultsFragment = (SoftwareManagerResultsFragment) this.fragment;
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                softwareManagerResultsFragment.clearBackStack();
                softwareManagerResultsFragment.navigating = true;
                return true;
        }
    }
}
