package app.junk.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.binding.SingleRootBinding;

/**
 * Back-key handler shared by several fragments. The action selects the fragment type, and the
 * stored fragment must match it or the cast fails. Keys other than back are never consumed. A back
 * press sends a key-down and a key-up; both are consumed and only the key-up acts, so one press
 * acts once.
 */
public final class BackPressKeyListener implements View.OnKeyListener {
    public final int action;
    public final Fragment fragment;

    public BackPressKeyListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean rootVisible;
        boolean isBackKey;
        switch (this.action) {
            case 0:
                BatterySaverModesFragment batterySaverModesFragment = (BatterySaverModesFragment) this.fragment;
                int noMode = BatterySaverModesFragment.NO_MODE;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    isBackKey = true;
                } else {
                    isBackKey = false;
                }
                if (!isBackKey) {
                    return false;
                }
                // The key is consumed even if no activity is attached.
                ComponentActivity activity = batterySaverModesFragment.getActivity();
                if (activity != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    activity.onBackPressed();
                }
                return true;
            case 1:
                JunkDetailFragment junkDetailFragment = (JunkDetailFragment) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) junkDetailFragment.handleBackPress();
                    return true;
                }
                return false;
            case 2:
                JunkScanFragment junkScanFragment = (JunkScanFragment) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) junkScanFragment.showExitDialog();
                    return true;
                }
                return false;
            case 3:
                PermissionsFragment permissionsFragment = (PermissionsFragment) this.fragment;
                // Back only hides rootLayout while it is visible; otherwise
                // the key passes on to the system.
                if (keyCode != KeyEvent.KEYCODE_BACK || ((SingleRootBinding) permissionsFragment.getBinding().usageAccessPrompt).rootViews.getVisibility() != View.VISIBLE) {
                    rootVisible = false;
                } else {
                    rootVisible = true;
                }
                if (!rootVisible) {
                    return false;
                }
                ((SingleRootBinding) permissionsFragment.getBinding().usageAccessPrompt).rootViews.setVisibility(View.GONE);
                // The key is consumed after rootLayout is set to View.GONE (8), so a second back
                // press reaches the system.
                return true;
            case 4:
                SimpleCloudScanFragment simpleCloudScanFragment = (SimpleCloudScanFragment) this.fragment;
                SimpleCloudScanFragment.Companion companion = SimpleCloudScanFragment.Companion;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) simpleCloudScanFragment.handleBack();
                    return true;
                }
                return false;
            default:
                // Any action above 4 is treated as the app manager screen.
                AppManageFragment appManageFragment = (AppManageFragment) this.fragment;
                int initialValue = AppManageFragment.INITIAL_VALUE;
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // once the result is shown the key is left to the system
                if (appManageFragment.resultShown) {
                    // finishRequested is set and false is returned, so the system processes this
                    // back press itself.
                    appManageFragment.finishRequested = true;
                    return false;
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) appManageFragment.handleBackRequest();
                return true;
        }
    }
}
