/*
 * Builds a permissions screen whose rows start requests through click listeners, and on every
 * resume reads each grant again to set that row's checkbox, so coming back from a system settings
 * page shows the new state. Back navigation has two paths: the back button and a key listener on
 * the focused root view. A dialog stored in permissionDialog is dismissed when the view is torn
 * down.
 */
package app.junk.ui

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ads.canWriteSettings
import app.ads.hasStoragePermission
import app.ads.hasUsageAccessPermission
import app.binding.PermissionsFragmentBinding

/**
 * The warning icon's screen: one row per permission the app needs (storage, write settings, usage
 * access, Bluetooth connect), each ticked once granted; a tap on a row asks for it.
 */
class PermissionsFragment : Fragment() {
    lateinit var binding: PermissionsFragmentBinding
    @JvmField
    var permissionDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PermissionsFragmentBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener(SettingsClickListener(this, 0))
        binding.storageRow.setOnClickListener(StoragePermissionClickListener(this, 0))
        binding.writeSettingsRow.setOnClickListener(StoragePermissionClickListener(this, 1))
        binding.usageRow.setOnClickListener(SettingsClickListener(this, 1))
        binding.bluetoothRow.setOnClickListener(SettingsClickListener(this, 2))
        // The root has to be focusable in touch mode and hold focus, or its key listener never
        // receives key events.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener(BackPressKeyListener(this, 3))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        binding.storageCheckBox.setChecked(hasStoragePermission(context))
        binding.writeSettingsCheckBox.setChecked(canWriteSettings(context))
        val usage = hasUsageAccessPermission(context)
        binding.usageCheckBox.setChecked(usage)
        // Usage access shows either the checkbox, when granted, or the allow layout, when not, and
        // never both.
        binding.usageCheckBox.visibility = if (usage) View.VISIBLE else View.GONE
        binding.usageAllowLayout.visibility = if (usage) View.GONE else View.VISIBLE
        // BLUETOOTH_CONNECT became a runtime permission in API 31, so older devices always count
        // as granted.
        binding.bluetoothCheckBox.setChecked(Build.VERSION.SDK_INT < 31 ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
    }

    override fun onDestroyView() {
        // Dismissing here keeps a dialog that is still showing from outliving the view it was
        // opened over.
        permissionDialog?.dismiss()
        super.onDestroyView()
    }
}
