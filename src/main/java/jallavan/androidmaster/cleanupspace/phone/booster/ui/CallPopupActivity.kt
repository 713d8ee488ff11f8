/*
 * Shows a popup after a call ends, filled from the launching intent's extras "duration", "number"
 * and "type". onCreate looks up the views, picks a status icon from the type, shows the duration,
 * and shows the number only below SDK 28. It then wires the cross, settings, edit-contact and
 * call-back controls. Two listener classes each serve two of these controls, told apart by an
 * index of 0 or 1. Pressing back closes the popup and opens the home screen.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.ybq.android.spinkit.SpinKitView
import jallavan.androidmaster.cleanupspace.phone.booster.R
import zb.CallPopupIconClickListener
import zb.ContactClickListener

class CallPopupActivity : BaseActivity() {
    private var crossIcon: ImageView? = null
    private var durationView: TextView? = null
    private var callFinishedView: TextView? = null
    private var numberView: TextView? = null
    private var callStatusIcon: ImageView? = null
    private var callBackButton: LinearLayout? = null
    private var editContactButton: LinearLayout? = null
    private var settingsIcon: ImageView? = null

    /**
     * The popup finishes first and then starts the home screen in a new task, so back leaves for
     * the launcher instead of revealing the activity underneath.
     */
    override fun onBackPressed() {
        finish()
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.call_popup)
        val intent = intent
        // Any of these extras may be null if the sender left it out. A null duration or number
        // shows empty text, and a null type matches none of the branches below.
        val callDuration = intent.getStringExtra("duration")
        val number = intent.getStringExtra("number")
        val callType = intent.getStringExtra("type")
        crossIcon = findViewById(R.id.iv_cross)
        durationView = findViewById(R.id.tv_duration)
        numberView = findViewById(R.id.tv_number)
        callStatusIcon = findViewById(R.id.iv_call_status)
        val scanningLayout = findViewById<FrameLayout>(R.id.ad_view_scanning)
        callFinishedView = findViewById(R.id.tv_call_finished)
        val spinView = findViewById<SpinKitView>(R.id.spin_kit)
        // Kotlin's String?.equals returns false for a null receiver, so an unknown or missing type
        // keeps the layout's default icon.
        if (callType.equals("miscall")) {
            if (callStatusIcon != null) {
                callStatusIcon!!.setImageDrawable(resources.getDrawable(R.drawable.ic_missed_call))
            }
            // Only the missed-call case replaces the finished text; incoming and outgoing calls
            // keep the layout's own text.
            if (callFinishedView != null) {
                callFinishedView!!.text = getString(R.string.call_declined)
            }
        } else if (callType.equals("incoming")) {
            if (callStatusIcon != null) {
                callStatusIcon!!.setImageDrawable(resources.getDrawable(R.drawable.ic_incoming_call))
            }
        } else if (callType.equals("outgoing")) {
            if (callStatusIcon != null) {
                callStatusIcon!!.setImageDrawable(resources.getDrawable(R.drawable.ic_outgoing_call))
            }
        }
        settingsIcon = findViewById(R.id.iv_settings)
        callBackButton = findViewById(R.id.btn_call_back)
        editContactButton = findViewById(R.id.btn_edit_contact)
        if (durationView != null) {
            durationView!!.text = callDuration
        }
        // The caller's number is hidden on Android 9 and newer
        if (Build.VERSION.SDK_INT >= 28) {
            if (numberView != null) {
                // INVISIBLE rather than GONE keeps the view's space, so the rest of the layout
                // does not shift on newer devices.
                numberView!!.visibility = View.INVISIBLE
            }
        } else {
            if (numberView != null) {
                numberView!!.text = number
            }
        }
        if (crossIcon != null) {
            // The same listener class serves both icons; the cross passes DEFAULT_INDEX (0) and
            // settings passes 1, which tells it which icon was tapped.
            crossIcon!!.setOnClickListener(CallPopupIconClickListener(this, DEFAULT_INDEX))
        }
        if (settingsIcon != null) {
            settingsIcon!!.setOnClickListener(CallPopupIconClickListener(this, 1))
        }
        if (editContactButton != null) {
            // The raw number extra is passed even on SDK 28+, where it is hidden on screen, so
            // both contact actions still receive it; edit-contact uses index 0 and call-back uses
            // index 1.
            editContactButton!!.setOnClickListener(ContactClickListener(this, number, DEFAULT_INDEX))
        }
        if (callBackButton != null) {
            callBackButton!!.setOnClickListener(ContactClickListener(this, number, 1))
        }
    }

    companion object {
        /**
         * This is index 0, shared by the cross icon and the edit-contact button.
         */
        const val DEFAULT_INDEX = 0
    }
}
