/*
 * Handles clicks on the two battery-saver mode switches of BatterySaverModesFragment: action 0
 * drives the balanced switch and any other value the standby switch, with the same flow. The
 * switch's checked state after the click decides between turning the mode on and off. Turning on
 * needs UtilsKt.canWriteSettings. It then records the mode name under
 * "ISAnyModeBAtterySaverEnabled" in the shared PreferenceStore and applies the mode. If Bluetooth
 * is on and BLUETOOTH_CONNECT is missing on API 31+, it instead asks for the permission, unchecks
 * the switch and writes back the earlier mode. Turning off writes "no" and calls
 * restoreSettingsBeforeMode().
 */
package app.junk.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads.UtilsKt;
import app.prefs.PreferenceStore;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

public final class BatterySaverModeClickListener implements View.OnClickListener {
    /**
     * 0 selects the balanced switch; every other value selects the standby switch.
     */
    public final int action;
    public final BatterySaverModesFragment fragment;

    /**
     * The fragment supplies the switches, the mode actions and the dialogs; this listener holds no
     * state of its own.
     */
    public BatterySaverModeClickListener(BatterySaverModesFragment batterySaverModesFragment, int action) {
        this.action = action;
        this.fragment = batterySaverModesFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BatterySaverModesFragment batterySaverModesFragment = this.fragment;
                int noMode = BatterySaverModesFragment.NO_MODE;
                // A fragment with no context, as when detached, ignores the click entirely.
                Context context2 = batterySaverModesFragment.getContext();
                if (context2 != null) {
                    // Null on a device without Bluetooth. That case is treated like Bluetooth off,
                    // and the mode is applied with no permission step.
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    // Read after the click has toggled the switch, so true means the user is
                    // turning the mode on.
                    if (batterySaverModesFragment.getBinding().swBalancedMode.isChecked()) {
                        if (UtilsKt.canWriteSettings(context2)) {
                            // Creates the shared PreferenceStore.instance on first use; each later
                            // lookup in this class reuses it.
                            PreferenceStore instance = PreferenceStore.instance;
                            if (instance == null) {
                                instance = new PreferenceStore(context2);
                                PreferenceStore.instance = instance;
                            }
                            // The mode name is written before Bluetooth is examined, under
                            // "ISAnyModeBAtterySaverEnabled"; the permission branch below writes
                            // the earlier one back, as the mode is not applied then.
                            String modeBefore = instance.getString("ISAnyModeBAtterySaverEnabled");
                            instance.putString("ISAnyModeBAtterySaverEnabled", "BalancedModeType");
                            // With Bluetooth absent or off, no Bluetooth permission is needed, so
                            // the mode is applied and the animation shown straight away.
                            if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                                batterySaverModesFragment.applyBalancedMode();
                                batterySaverModesFragment.showAnimation();
                            } else {
                                Context context3 = batterySaverModesFragment.getContext();
                                // -1 is PackageManager.PERMISSION_DENIED. BLUETOOTH_CONNECT is a
                                // runtime permission only from API 31, so below 31 this is false
                                // whatever the check returns, and the mode is applied.
                                if (androidx.core.content.ContextCompat.checkSelfPermission(context3, "android.permission.BLUETOOTH_CONNECT") == -1 && Build.VERSION.SDK_INT >= 31) {
                                    PreferenceStore instance2 = PreferenceStore.instance;
                                    if (instance2 == null) {
                                        instance2 = new PreferenceStore(context2);
                                        PreferenceStore.instance = instance2;
                                    }
                                    Integer integer = instance2.getInteger("BLUTOOTHPERMISSION");
                                    // Below 2, the system permission prompt is requested with
                                    // request code 202, which the activity's permission result
                                    // receives. At 2 or more, a dialog from
                                    // UtilsKt.showPermissionDialog with an
                                    // OpenSettingsDialogListener is shown instead.
                                    if (integer.intValue() < 2) {
                                        FragmentActivity activity = batterySaverModesFragment.getActivity();
                                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 202);
                                    } else {
                                        FragmentActivity requireActivity = batterySaverModesFragment.requireActivity();
                                        String title = batterySaverModesFragment.getString(R.string.warning);
                                        String permissionName = batterySaverModesFragment.getString(R.string.BluetoothPermission);
                                        String description = batterySaverModesFragment.getString(R.string.BlutoothPermissionDes);
                                        String buttonText = batterySaverModesFragment.getString(R.string._continue);
                                        UtilsKt.showPermissionDialog(requireActivity, title, permissionName, description, 0, buttonText, new OpenSettingsDialogListener(context2, batterySaverModesFragment));
                                    }
                                    // In either case the mode is not applied now, so the switch is
                                    // turned back off.
                                    batterySaverModesFragment.getBinding().swBalancedMode.setChecked(false);
                                    instance.putString("ISAnyModeBAtterySaverEnabled", modeBefore);
                                } else {
                                    batterySaverModesFragment.applyBalancedMode();
                                    batterySaverModesFragment.showAnimation();
                                }
                            }
                        } else {
                            // Without write-settings access nothing is stored; the switch is reset
                            // and the fragment's modify-settings dialog is shown.
                            batterySaverModesFragment.getBinding().swBalancedMode.setChecked(false);
                            batterySaverModesFragment.showModifySettingsDialog();
                        }
                    } else {
                        PreferenceStore instance3 = PreferenceStore.instance;
                        if (instance3 == null) {
                            instance3 = new PreferenceStore(context2);
                            PreferenceStore.instance = instance3;
                        }
                        // Turning off stores "no" as the mode name before
                        // restoreSettingsBeforeMode() runs.
                        instance3.putString("ISAnyModeBAtterySaverEnabled", "no");
                        batterySaverModesFragment.getBinding().swBalancedMode.setChecked(false);
                        batterySaverModesFragment.restoreSettingsBeforeMode();
                    }
                }
                return;
            default:
                BatterySaverModesFragment batterySaverModesFragment2 = this.fragment;
                int noMode2 = BatterySaverModesFragment.NO_MODE;
                Context context4 = batterySaverModesFragment2.getContext();
                if (context4 != null) {
                    BluetoothAdapter defaultAdapter2 = BluetoothAdapter.getDefaultAdapter();
                    // The standby branch makes the same checks in the same order as balanced, with
                    // "StandByModeType" as the mode name and applyStandbyMode() as the action.
                    if (batterySaverModesFragment2.getBinding().swStandbyMode.isChecked()) {
                        if (UtilsKt.canWriteSettings(context4)) {
                            new Intent();
                            PreferenceStore instance4 = PreferenceStore.instance;
                            if (instance4 == null) {
                                instance4 = new PreferenceStore(context4);
                                PreferenceStore.instance = instance4;
                            }
                            // Kept so the permission branch can write it back; it is read before
                            // StandByModeType overwrites it.
                            String modeBefore = instance4.getString("ISAnyModeBAtterySaverEnabled");
                            // Written before Bluetooth is checked, so it is already stored when
                            // applyStandbyMode() runs.
                            instance4.putString("ISAnyModeBAtterySaverEnabled", "StandByModeType");
                            if (defaultAdapter2 == null || !defaultAdapter2.isEnabled()) {
                                batterySaverModesFragment2.applyStandbyMode();
                                batterySaverModesFragment2.showAnimation();
                            } else {
                                Context context5 = batterySaverModesFragment2.getContext();
                                // Same test as balanced: only a denied BLUETOOTH_CONNECT on API
                                // 31+ holds the mode back.
                                if (androidx.core.content.ContextCompat.checkSelfPermission(context5, "android.permission.BLUETOOTH_CONNECT") == -1 && Build.VERSION.SDK_INT >= 31) {
                                    PreferenceStore instance5 = PreferenceStore.instance;
                                    if (instance5 == null) {
                                        instance5 = new PreferenceStore(context4);
                                        PreferenceStore.instance = instance5;
                                    }
                                    Integer integer2 = instance5.getInteger("BLUTOOTHPERMISSION");
                                    if (integer2.intValue() < 2) {
                                        FragmentActivity activity2 = batterySaverModesFragment2.getActivity();
                                        androidx.core.app.ActivityCompat.requestPermissions(activity2, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 202);
                                    } else {
                                        FragmentActivity requireActivity2 = batterySaverModesFragment2.requireActivity();
                                        String title = batterySaverModesFragment2.getString(R.string.warning);
                                        String permissionName = batterySaverModesFragment2.getString(R.string.BluetoothPermission);
                                        String description = batterySaverModesFragment2.getString(R.string.BlutoothPermissionDes);
                                        String buttonText = batterySaverModesFragment2.getString(R.string._continue);
                                        UtilsKt.showPermissionDialog(requireActivity2, title, permissionName, description, 0, buttonText, new OpenSettingsDialogListener(context4, batterySaverModesFragment2));
                                    }
                                    // The switch goes off and the stored mode is rolled back to
                                    // modeBefore through instance4, the same store the new name
                                    // was written to.
                                    batterySaverModesFragment2.getBinding().swStandbyMode.setChecked(false);
                                    instance4.putString("ISAnyModeBAtterySaverEnabled", modeBefore);
                                } else {
                                    batterySaverModesFragment2.applyStandbyMode();
                                    batterySaverModesFragment2.showAnimation();
                                }
                            }
                        } else {
                            batterySaverModesFragment2.getBinding().swStandbyMode.setChecked(false);
                            batterySaverModesFragment2.showModifySettingsDialog();
                        }
                    } else {
                        PreferenceStore instance6 = PreferenceStore.instance;
                        if (instance6 == null) {
                            instance6 = new PreferenceStore(context4);
                            PreferenceStore.instance = instance6;
                        }
                        // The key is shared, so "no" replaces whatever mode name was stored,
                        // including a balanced one.
                        instance6.putString("ISAnyModeBAtterySaverEnabled", "no");
                        batterySaverModesFragment2.getBinding().swStandbyMode.setChecked(false);
                        batterySaverModesFragment2.restoreSettingsBeforeMode();
                    }
                    return;
                }
                return;
        }
    }
}
