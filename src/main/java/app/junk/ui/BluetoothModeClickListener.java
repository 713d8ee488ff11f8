/*
 * Handles clicks for BatterySaverModesFragment. Action 0 drives the sleep-mode switch, while 1 and
 * every other value call onBackPressed() on the fragment's activity when it has one. The sleep
 * switch follows the same flow as the other battery-saver modes. Write-settings access is
 * required, "SleepModeType" is stored in the shared PreferenceStore under
 * "ISAnyModeBAtterySaverEnabled", and applySleepMode() runs unless Bluetooth is on and
 * BLUETOOTH_CONNECT is denied on API 31+. Turning the switch off stores "no" and calls
 * restoreSettingsBeforeMode().
 */
package app.junk.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.ads.UtilsKt;
import app.prefs.PreferenceStore;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

public final class BluetoothModeClickListener implements View.OnClickListener {
    /**
     * 0 is the sleep switch; 1 and any other value trigger a back press.
     */
    public final int action;
    public final BatterySaverModesFragment fragment;

    public BluetoothModeClickListener(BatterySaverModesFragment batterySaverModesFragment, int action) {
        this.action = action;
        this.fragment = batterySaverModesFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BatterySaverModesFragment batterySaverModesFragment = this.fragment;
                int noMode = BatterySaverModesFragment.NO_MODE;
                // Guards every requireContext() below: a detached fragment has no context, and
                // requireContext() would throw.
                if (batterySaverModesFragment.getContext() != null) {
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    // Read after the click has toggled the switch, so true means sleep mode is
                    // being turned on.
                    if (batterySaverModesFragment.getBinding().swSleepMode.isChecked()) {
                        Context requireContext = batterySaverModesFragment.requireContext();
                        if (UtilsKt.canWriteSettings(requireContext)) {
                            new Intent();
                            Context requireContext2 = batterySaverModesFragment.requireContext();
                            // Creates the shared PreferenceStore.instance on first use; each
                            // branch reuses it afterwards.
                            PreferenceStore store = PreferenceStore.instance;
                            if (store == null) {
                                store = new PreferenceStore(requireContext2);
                                PreferenceStore.instance = store;
                            }
                            // kept to be written back when the mode waits for a permission below
                            String modeBefore = store.getString("ISAnyModeBAtterySaverEnabled");
                            store.putString("ISAnyModeBAtterySaverEnabled", "SleepModeType");
                            // The switch is set on at once; only the permission branch turns it
                            // back off.
                            batterySaverModesFragment.getBinding().swSleepMode.setChecked(true);
                            // No Bluetooth adapter, or Bluetooth off, needs no permission, so the
                            // mode is applied right away.
                            if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                                batterySaverModesFragment.applySleepMode();
                                batterySaverModesFragment.showAnimation();
                            } else {
                                Context context2 = batterySaverModesFragment.getContext();
                                // -1 is PERMISSION_DENIED. On releases below API 31 the condition
                                // is false regardless, and the mode is applied.
                                if (androidx.core.content.ContextCompat.checkSelfPermission(context2, "android.permission.BLUETOOTH_CONNECT") == -1 && Build.VERSION.SDK_INT >= 31) {
                                    Context requireContext3 = batterySaverModesFragment.requireContext();
                                    PreferenceStore instance = PreferenceStore.instance;
                                    if (instance == null) {
                                        instance = new PreferenceStore(requireContext3);
                                        PreferenceStore.instance = instance;
                                    }
                                    Integer integer = instance.getInteger("BLUTOOTHPERMISSION");
                                    // ask for the permission directly until it has been refused twice
                                    if (integer.intValue() < 2) {
                                        FragmentActivity activity = batterySaverModesFragment.getActivity();
                                        // Request code 202 is what the activity's permission
                                        // result will carry.
                                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 202);
                                    } else {
                                        FragmentActivity requireActivity = batterySaverModesFragment.requireActivity();
                                        String title = batterySaverModesFragment.getString(R.string.warning);
                                        String permissionName = batterySaverModesFragment.getString(R.string.BluetoothPermission);
                                        String description = batterySaverModesFragment.getString(R.string.BlutoothPermissionDes);
                                        String buttonText = batterySaverModesFragment.getString(R.string._continue);
                                        // At 2 or more, a dialog from UtilsKt.showPermissionDialog
                                        // with an OpenSettingsDialogListener is shown instead of
                                        // the system prompt.
                                        UtilsKt.showPermissionDialog(requireActivity, title, permissionName, description, 0, buttonText, new OpenSettingsDialogListener(batterySaverModesFragment.requireContext(), batterySaverModesFragment));
                                    }
                                    // Sleep mode waits for the permission: the switch goes off and
                                    // the stored name returns to modeBefore, written through the
                                    // same store.
                                    batterySaverModesFragment.getBinding().swSleepMode.setChecked(false);
                                    store.putString("ISAnyModeBAtterySaverEnabled", modeBefore);
                                } else {
                                    batterySaverModesFragment.applySleepMode();
                                    batterySaverModesFragment.showAnimation();
                                }
                            }
                        } else {
                            // Without write-settings access nothing is stored; the switch is reset
                            // and the modify-settings dialog is shown.
                            batterySaverModesFragment.getBinding().swSleepMode.setChecked(false);
                            batterySaverModesFragment.showModifySettingsDialog();
                        }
                    } else {
                        Context requireContext4 = batterySaverModesFragment.requireContext();
                        PreferenceStore store = PreferenceStore.instance;
                        if (store == null) {
                            store = new PreferenceStore(requireContext4);
                            PreferenceStore.instance = store;
                        }
                        // The key is shared, so "no" replaces whatever mode name was stored, not
                        // only the sleep one.
                        store.putString("ISAnyModeBAtterySaverEnabled", "no");
                        batterySaverModesFragment.getBinding().swSleepMode.setChecked(false);
                        // restoreSettingsBeforeMode() runs after the stored name is already "no".
                        batterySaverModesFragment.restoreSettingsBeforeMode();
                    }
                }
                return;
            case 1:
                BatterySaverModesFragment batterySaverModesFragment2 = this.fragment;
                int noMode2 = BatterySaverModesFragment.NO_MODE;
                // Both remaining actions behave alike: a back press on the activity, skipped when
                // the fragment is detached.
                ComponentActivity activity2 = batterySaverModesFragment2.getActivity();
                if (activity2 != null) {
                    activity2.onBackPressed();
                    return;
                }
                return;
            default:
                BatterySaverModesFragment batterySaverModesFragment3 = this.fragment;
                int noMode3 = BatterySaverModesFragment.NO_MODE;
                ComponentActivity activity3 = batterySaverModesFragment3.getActivity();
                if (activity3 != null) {
                    activity3.onBackPressed();
                    return;
                }
                return;
        }
    }
}
