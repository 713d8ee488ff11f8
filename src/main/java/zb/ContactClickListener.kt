/*
 * Click handler that passes the caller's number to the contacts app or the dialer, then closes the
 * popup. Any action other than 0 dials.
 */
package zb

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View

/** The after-call popup's buttons for the caller's number: 0 adds or edits the contact, 1 calls back. */
class ContactClickListener(private val activity: Activity, private val number: String?, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val intent = if (action == 0) {
            Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                .putExtra(ContactsContract.Intents.Insert.PHONE, number)
        } else {
            // A null number gives "tel:" with nothing after it.
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number ?: "")))
        }
        // NEW_TASK lets the target activity start in its own task, and the popup is then finished.
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        activity.finish()
    }
}
