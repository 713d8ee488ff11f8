/*
 * Handles a button of the uninstall dialog. It dismisses the dialog and locks the uninstall button
 * and the list. It then starts the system uninstaller for the app at selectedApps[uninstallIndex]
 * with request code 1.
 */
package app.junk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo;

public final class UninstallClickListener implements DialogInterface.OnClickListener {
    public final AppManageFragment fragment;

    public UninstallClickListener(AppManageFragment appManageFragment) {
        this.fragment = appManageFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        AppManageFragment appManageFragment = this.fragment;
        int initialValue = AppManageFragment.INITIAL_VALUE;
        // The button is disabled and a NoInterceptTouchListener added to the list before
        // launching; nothing in this class re-enables them.
        appManageFragment.getBinding().btnUninstall.setClickable(false);
        this.fragment.getBinding().btnUninstall.setEnabled(false);
        this.fragment.getBinding().appRecyclerView.addOnItemTouchListener(new NoInterceptTouchListener());
        try {
            // An index past the end of selectedApps throws IndexOutOfBoundsException, caught
            // below. In that case no uninstall starts and the button stays disabled.
            Object obj = this.fragment.selectedApps.get(this.fragment.uninstallIndex);
            AppInfo appInfo = (AppInfo) obj;
            String packname = appInfo.getPackname();
            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
            intent.setData(Uri.parse("package:" + packname));
            Context requireContext = this.fragment.requireContext();
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext);
            defaultSharedPreferences.edit().putBoolean("isOutside", true).apply();
            // EXTRA_RETURN_RESULT asks the uninstaller to report its outcome back to
            // onActivityResult with request code 1.
            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
            this.fragment.startActivityForResult(intent, 1);
            // startActivityForResult returns at once, so pendingPkgSize holds the app's size
            // before the result arrives.
            this.fragment.pendingPkgSize = appInfo.getPkgSize();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
