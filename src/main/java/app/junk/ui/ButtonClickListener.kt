/*
 * Handles clicks inside the permission dialog of PermissionsFragment: OK opens this app's system
 * settings page and then closes the dialog, while the cross only closes it; any other view id does
 * nothing.
 */
package app.junk.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.ads.DialogClickInterface
import jallavan.androidmaster.cleanupspace.phone.booster.R

class ButtonClickListener(val fragment: PermissionsFragment) : DialogClickInterface {

    override fun onDialogClick(v: View, alertDialog: Dialog) {
        val id = v.id
        if (id == R.id.btn_ok_pdf) {
            val requiredPermissionIntent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            requiredPermissionIntent.data = Uri.fromParts("package", fragment.activity?.packageName, null)
            // The settings screen is launched for a result, which returns to the fragment with
            // request code 210.
            fragment.startActivityForResult(requiredPermissionIntent, 210)
            alertDialog.dismiss()

        } else if (id == R.id.iv_cross) {
            alertDialog.dismiss()

        }

    }
}
