/*
 * Sends hand-built phone-state broadcasts straight to PhoneCallReceiver.onReceive under
 * Robolectric and reads back the activity it starts. With the call_assistant preference off, a
 * ringing-then-idle call starts nothing. With it on, the same call starts CallPopupActivity typed
 * miscall with the incoming number, and an outgoing call takes its number from the
 * new-outgoing-call broadcast. PhoneCallReceiver.lastCallState and PreferenceStore.instance are
 * static and outlive a test, so reset puts them back before each one. formatDuration is checked on
 * its own with three durations.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.receiver

import android.app.Application
import android.content.Intent
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.widget.TextView
import app.prefs.PreferenceStore
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.ui.CallPopupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The after-call popup: the receiver follows the call states when the call assistant is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneCallReceiverTest {
    /**
     * A getter, so each use returns the application of the test now running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // Static, so a state left by an earlier test would otherwise shape how the first broadcast
        // of this test is read.
        PhoneCallReceiver.lastCallState = TelephonyManager.CALL_STATE_IDLE
        // Dropped so that no store from an earlier test is reused.
        PreferenceStore.instance = null
    }

    /**
     * Every broadcast from here carries the same incoming number, which the missed-call popup must
     * show.
     */
    private fun state(state: String) = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        .putExtra(TelephonyManager.EXTRA_STATE, state)
        .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100")

    @Test
    fun unansweredCallShowsTheMissedCallPopupOnlyWithTheCallAssistantOn() {
        val receiver = PhoneCallReceiver()
        // call_assistant is not set yet, so this ringing-then-idle call must start nothing.
        receiver.onReceive(app, state(TelephonyManager.EXTRA_STATE_RINGING))
        receiver.onReceive(app, state(TelephonyManager.EXTRA_STATE_IDLE))
        assertNull(shadowOf(app).nextStartedActivity)

        // apply() writes to disk later but changes the in-memory preferences at once, so the next
        // broadcast already sees the assistant on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("call_assistant", true).apply()
        receiver.onReceive(app, state(TelephonyManager.EXTRA_STATE_RINGING))
        receiver.onReceive(app, state(TelephonyManager.EXTRA_STATE_IDLE))
        val popup = shadowOf(app).nextStartedActivity
        assertEquals(CallPopupActivity::class.java.name, popup.component!!.className)
        assertEquals("miscall", popup.getStringExtra("type"))
        assertEquals("5550100", popup.getStringExtra("number"))

        // Building the real popup from the intent checks that its screen reads the extras: a
        // missed call shows the declined text and a zero duration.
        val activity = Robolectric.buildActivity(CallPopupActivity::class.java, popup).setup().get()
        assertEquals(app.getString(R.string.call_declined), activity.findViewById<TextView>(R.id.tv_call_finished).text)
        assertEquals("00 : 00", activity.findViewById<TextView>(R.id.tv_duration).text.toString())
    }

    @Test
    fun anOutgoingCallPopupShowsTheDialledNumber() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("call_assistant", true).apply()
        // A new receiver per broadcast, so the dialled number must reach the popup through
        // something that outlives a receiver, not a field of one instance.
        PhoneCallReceiver().onReceive(app, Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550199"))
        // the state broadcasts of an outgoing call carry no number
        for (state in listOf(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)) {
            PhoneCallReceiver().onReceive(app, Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        }
        val popup = shadowOf(app).nextStartedActivity
        assertEquals("outgoing" to "5550199", popup.getStringExtra("type") to popup.getStringExtra("number"))
    }

    @Test
    fun callDurationsOfTenHoursAndMoreKeepTwoHourDigits() {
        val receiver = PhoneCallReceiver()
        // 65 000 ms is 1 min 5 s: under an hour only minutes and seconds show, each two digits
        // wide.
        assertEquals("01 : 05", receiver.formatDuration(65_000L))
        // 3 725 000 ms is 1 h 2 min 5 s, so an hours field comes first.
        assertEquals("01 : 02 : 05", receiver.formatDuration(3_725_000L))
        // 36 000 000 ms is exactly 10 h, and the hours field stays two digits, neither cut nor
        // padded.
        assertEquals("10 : 00 : 00", receiver.formatDuration(36_000_000L))
    }
}
