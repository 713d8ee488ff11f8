/*
 * Handles taps on a dialog's buttons for a BatterySaverModesFragment host, choosing the action
 * from the id of the tapped view.
 */
package app.junk.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.ads.DialogClickInterface
import app.prefs.PreferenceStore
import jallavan.androidmaster.cleanupspace.phone.booster.R

class OpenSettingsDialogListener(
    val context: Context,
    val host: BatterySaverModesFragment
) : DialogClickInterface {



    /**
     * OK records isOutside, opens this app's system details page and closes the dialog; the cross
     * only closes it.
     */
    override fun onDialogClick(rootView: View, dialog: Dialog) {
        // Taps on views with any other id do nothing, and the dialog stays open.
        when (rootView.id) {
            R.id.btn_ok_pdf -> {
                // The flag is stored before the settings screen starts, so it is already saved
                // when the host gets control back.
                PreferenceStore.getInstance(context).putBoolean("isOutside", true)
                val myAppSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" URI names the app whose settings page opens.
                myAppSettings.data = Uri.fromParts("package", host.activity?.packageName, null)
                // The result returns to the host's onActivityResult with request code 210.
                host.startActivityForResult(myAppSettings, 210)
                // The dialog is closed whether or not the settings screen could be started.
                dialog.dismiss()
            }
            R.id.iv_cross -> {
                dialog.dismiss()
            }
        }
    }
}
