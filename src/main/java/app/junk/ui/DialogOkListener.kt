/*
 * Handles dialog clicks. The ok button dismisses the dialog, marks the scan fragment's result as
 * shown and pops one back-stack entry if any exist. The cross button only dismisses, and other ids
 * are ignored.
 */
package app.junk.ui

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.DialogClickInterface
import jallavan.androidmaster.cleanupspace.phone.booster.R

class DialogOkListener(
    val fragment: SimpleCloudScanFragment,
    val activity: FragmentActivity
) : DialogClickInterface {

    override fun onDialogClick(rootView: View, dialog: Dialog) {


        when (rootView.id) {
            R.id.btn_ok_pdf->{

                dialog.dismiss()
                fragment.resultShown = true
                val fragmentManager = activity.supportFragmentManager
                // With an empty back stack nothing is popped.
                if (fragmentManager.backStackEntryCount > 0) {

                    fragmentManager.popBackStack()

                }
            }
            R.id.iv_cross->{
                dialog.dismiss()

            }
        }
    }
}
