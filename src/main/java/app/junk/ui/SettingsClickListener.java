/*
 * Handles clicks on the permissions screen, with the behaviour chosen by the id passed in. Id 0
 * pops the activity's back stack, 1 checks usage access and updates the screen, 2 handles the
 * Bluetooth connect permission, and any other id opens the system usage access settings. Case 1
 * gives the prompt it reveals a new listener with id 3, so tapping that prompt lands in the
 * settings branch. Request state persists through the shared PreferenceStore instance, which is
 * created lazily from the fragment's context the first time it is needed.
 */
package app.junk.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Objects;

import app.ads.UtilsKt;
import app.binding.SingleRootBinding;
import app.prefs.PreferenceStore;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

public final class SettingsClickListener implements View.OnClickListener {
    public final int id;
    public final PermissionsFragment permissionsFragment;

    public SettingsClickListener(PermissionsFragment permissionsFragment, int id) {
        this.id = id;

        this.permissionsFragment = permissionsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                Fragment fragment = this.permissionsFragment;
                // This pops the activity's support fragment manager, not the fragment's child
                // manager, so the top entry of the activity's back stack is removed.
                fragment.requireActivity().getSupportFragmentManager().popBackStack();
                return;
            }
            case 1: {
                PermissionsFragment fragment = this.permissionsFragment;
                if (UtilsKt.isActionAllowed()) {
                    Context context = fragment.getContext();
                    // getContext returns null once the fragment is detached, so this throws
                    // NullPointerException instead of passing null to the permission check.
                    Objects.requireNonNull(context);
                    if (!UtilsKt.hasUsageAccessPermission(context)) {
                        // Usage access not granted yet: show the prompt that opens the settings screen
                        ((SingleRootBinding) fragment.getBinding().usageAccessPrompt).rootViews.setVisibility(View.VISIBLE);
                        ((SingleRootBinding) fragment.getBinding().usageAccessPrompt).rootViews
                                .setOnClickListener(new SettingsClickListener(fragment, 3));
                    } else {
                        ((SmoothCheckBox) fragment.getBinding().usageCheckBox).setChecked(true);
                        ((SmoothCheckBox) fragment.getBinding().usageCheckBox).setVisibility(View.VISIBLE);
                        ((LinearLayout) fragment.getBinding().usageAllowLayout).setVisibility(View.GONE);
                        fragment.getBinding().usageIcon
                                .setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_usage_blue));
                    }
                }
                return;
            }
            case 2: {
                PermissionsFragment fragment = this.permissionsFragment;
                // checkSelfPermission returns -1 (PERMISSION_DENIED) when the permission is not
                // granted. BLUETOOTH_CONNECT is a runtime permission only from API 31, so on older
                // devices this click does nothing.
                if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.BLUETOOTH_CONNECT") == -1
                        && Build.VERSION.SDK_INT >= 31) {
                    Context context = fragment.requireContext();
                    PreferenceStore preferenceStore = PreferenceStore.instance;
                    if (preferenceStore == null) {
                        preferenceStore = new PreferenceStore(context);
                        PreferenceStore.instance = preferenceStore;
                    }
                    // The key is spelled BLUTOOTHPERMISSION, and any code that counts these
                    // requests must use that exact spelling. A null result makes the next line
                    // throw before the comparison.
                    Integer requestCount = preferenceStore.getInt("BLUTOOTHPERMISSION");
                    Objects.requireNonNull(requestCount);
                    // Stored counts 0 and 1 still get the system request with code 202. A count of
                    // 2 or more skips it and shows the app's own dialog instead.
                    if (requestCount.intValue() < 2) {
                        FragmentActivity activity = fragment.getActivity();
                        Objects.requireNonNull(activity);
                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 202);
                    } else {
                        // Asked too often already: explain and send the user to the settings instead
                        Context prefsContext = fragment.requireContext();
                        PreferenceStore store = PreferenceStore.instance;
                        if (store == null) {
                            store = new PreferenceStore(prefsContext);
                            PreferenceStore.instance = store;
                        }
                        store.putBoolean("isOutside", true);
                        FragmentActivity activity = fragment.requireActivity();
                        String title = fragment.getString(R.string.warning);
                        String heading = fragment.getString(R.string.BluetoothPermission);
                        String description = fragment.getString(R.string.BlutoothPermissionDes);
                        String buttonText = fragment.getString(R.string._continue);
                        fragment.getString(R.string._continue);
                        // The returned dialog replaces whatever permissionDialog held before.
                        // ButtonClickListener receives the fragment so the continue button can act
                        // on it.
                        fragment.permissionDialog = UtilsKt.showPermissionDialog(activity, title, heading, description, 0,
                                buttonText, new ButtonClickListener(fragment));
                    }
                }
                return;
            }
            default: {
                Fragment fragment = this.permissionsFragment;
                try {
                    // The settings screen is targeted at this app through a package: URI, for
                    // example package:com.example.app.
                    Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                    String uri = String.format("package:%s",
                            Arrays.copyOf(new Object[]{fragment.requireActivity().getPackageName()}, 1));
                    intent.setData(Uri.parse(uri));
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // Because it is started from the activity, the result comes back to the
                        // activity's onActivityResult with request code 90, not to this fragment.
                        activity.startActivityForResult(intent, 90);
                    }
                } catch (Exception e) {
                    Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.startActivityForResult(intent, 90);
                    }
                }
                return;
            }
        }
    }
}
