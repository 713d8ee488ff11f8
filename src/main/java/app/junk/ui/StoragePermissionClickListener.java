/*
 * Handles two permission buttons on the permissions screen: id 0 asks for file access, and any
 * other id asks for permission to modify system settings. Each branch first checks whether the
 * permission is already held and does nothing if it is. For file access, API 30 and above goes
 * straight to the request. Below that, a stored do-not-ask flag decides between requesting again
 * and showing a dialog that points to settings. Both branches use the lazily created shared
 * PreferenceStore.
 */
package app.junk.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.ads.UtilsKt;
import app.prefs.PreferenceStore;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

public final class StoragePermissionClickListener implements View.OnClickListener {

    public final int id;
    public final PermissionsFragment permissionsFragment;

    public StoragePermissionClickListener(PermissionsFragment permissionsFragment, int id) {
        this.id = id;

        this.permissionsFragment = permissionsFragment;
    }

    @Override
    public final void onClick(View view) {
        // This stays null unless the fragment still has an activity when the write-settings branch
        // builds its URI.
        String packageName = null;
        switch (id) {
            case 0: {
                PermissionsFragment fragment = this.permissionsFragment;
                Context context = fragment.requireContext();
                if (!UtilsKt.hasStoragePermission(context)) {
                    // From API 30 the all-files request is made directly with request code 35,
                    // without reading the stored flag.
                    if (Build.VERSION.SDK_INT >= 30) {
                        Context requestContext = fragment.requireContext();
                        UtilsKt.requestAllFilesAccess(requestContext, null, fragment, 35);
                    } else {
                        Context prefsContext = fragment.requireContext();
                        PreferenceStore preferenceStore = PreferenceStore.instance;
                        if (preferenceStore == null) {
                            preferenceStore = new PreferenceStore(prefsContext);
                            PreferenceStore.instance = preferenceStore;
                        }
                        Boolean doNotAskAgain = preferenceStore.getBoolean("JUKNKDONOTASKPERMISSION");
                        // A null stored value throws here instead of failing at the unboxing on
                        // the next line.
                        Objects.requireNonNull(doNotAskAgain);
                        if (doNotAskAgain) {
                            FragmentActivity activity = fragment.requireActivity();
                            String title = fragment.getString(R.string.warning);
                            String buttonText = fragment.getString(R.string._continue);
                            fragment.getString(R.string._continue);
                            // When the flag is set, no request is made. The dialog's continue
                            // action is left to ButtonClickListener.
                            UtilsKt.showPermissionDialog(activity, title, "Setting Permission",
                                    "Allow Permission For File Access to Phone Cleaner from Settings.", 0, buttonText,
                                    new ButtonClickListener(fragment));
                        } else {
                            Context requestContext = fragment.requireContext();
                            UtilsKt.requestAllFilesAccess(requestContext, null, fragment, 35);
                        }
                    }
                }
                return;
            }

            default:
                Context context = this.permissionsFragment.requireContext();
                // Already allowed, so the method leaves without touching preferences or starting
                // any screen.
                if (UtilsKt.canWriteSettings(context)) {
                    return;
                }
                Context prefsContext = this.permissionsFragment.requireContext();
                PreferenceStore preferenceStore = PreferenceStore.instance;
                if (preferenceStore == null) {
                    preferenceStore = new PreferenceStore(prefsContext);
                    PreferenceStore.instance = preferenceStore;
                }
                // isOutside is written before the API check, so it is set even below API 23, where
                // nothing else follows.
                preferenceStore.putBoolean("isOutside", true);
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    StringBuilder builder = new StringBuilder("package:");
                    Context activity = this.permissionsFragment.getActivity();
                    if (activity != null) {
                        packageName = activity.getPackageName();
                    }
                    builder.append(packageName);
                    intent.setData(Uri.parse(builder.toString()));
                    // Because it is started from the fragment, the result returns to this
                    // fragment's onActivityResult with request code 333, unlike the usage access
                    // request in SettingsClickListener.
                    this.permissionsFragment.startActivityForResult(intent, 333);
                    return;
                }
                return;
        }
    }
}
