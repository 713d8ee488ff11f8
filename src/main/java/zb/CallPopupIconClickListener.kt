/*
 * Click handler for the popup icons. Any action other than 0 behaves as 1.
 */
package zb

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/** The after-call popup's icons: 0 closes it (as Back does), 1 opens the app's settings page. */
class CallPopupIconClickListener(private val activity: Activity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (action == 0) {
            activity.onBackPressed()
        } else {
            // The package: URI names this app, so the system opens its own details page. The popup
            // then finishes.
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
            activity.finish()
        }
    }
}
