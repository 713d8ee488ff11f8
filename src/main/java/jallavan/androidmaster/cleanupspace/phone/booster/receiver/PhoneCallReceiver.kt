/*
 * Turns the phone's call state broadcasts into a popup after each call, but only while the
 * call_assistant preference is on. onReceive maps each broadcast's state string to a
 * TelephonyManager call state and acts only when it differs from the last state, which is kept in
 * the companion object. Ringing or going off hook stores a start time in PreferenceStore and
 * records whether the call is incoming. A return to idle opens CallPopupActivity through
 * showCallPopup, marking a call that rang but was never answered as missed with a zero duration.
 * For other calls, formatDuration turns the time since the stored start into the displayed text.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import java.util.Calendar
import java.util.TimeZone
import jallavan.androidmaster.cleanupspace.phone.booster.ui.CallPopupActivity
import app.prefs.PreferenceStore

class PhoneCallReceiver : BroadcastReceiver() {
    /**
     * Always assigned earlier in the same onReceive call before it is read, so nothing relies on
     * it keeping a value from an earlier broadcast.
     */
    lateinit var savedNumber: String

    override fun onReceive(context: Context, intent: Intent) {

        // With the preference off or unset, every broadcast is ignored and the companion state
        // keeps whatever value it last had.
        if (PreferenceStore.getInstance(context).prefs.getBoolean("call_assistant", false)) {
            val stateStr: String?
            var callState = 0

            // The outgoing-call broadcast carries the dialled number, which is kept in
            // dialledNumber so later state broadcasts without a number can still name the call.
            if (intent.action == Intent.ACTION_NEW_OUTGOING_CALL) {
                savedNumber = intent.extras?.getString(Intent.EXTRA_PHONE_NUMBER).toString()
                dialledNumber = savedNumber
            }

                if (intent.extras != null) {
                    // Broadcasts with no state string, or an empty one, stop here and never change
                    // the tracked state.
                    if (intent.extras?.getString(TelephonyManager.EXTRA_STATE) != null) {
                        if (!intent.extras?.getString(TelephonyManager.EXTRA_STATE)
                                .equals("")
                        ) {

                            stateStr = intent.extras!!.getString(TelephonyManager.EXTRA_STATE)
                            var number = intent.extras!!.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)
                            // From API 28 a missing number becomes the dialled number of an
                            // outgoing call, else "Private Number". Below that, a missing number
                            // skips the whole state update, so lastCallState stays unchanged.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                if (number == null) {
                                    number = dialledNumber ?: "Private Number"
                                }
                            }
                            if (number != null) {

                                savedNumber = number
                                // callState keeps its starting 0, which equals CALL_STATE_IDLE,
                                // for the idle string and for any other unmatched value, so all of
                                // those count as the call ending.
                                if (stateStr == null || stateStr.isEmpty() || stateStr != TelephonyManager.EXTRA_STATE_IDLE) {
                                    if (stateStr != null && stateStr.isNotEmpty() && stateStr == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                                        //Call is started
                                        callState = TelephonyManager.CALL_STATE_OFFHOOK
                                    } else if (stateStr != null && stateStr.isNotEmpty() && stateStr == TelephonyManager.EXTRA_STATE_RINGING) {
                                        //Phone is Ringing
                                        callState = TelephonyManager.CALL_STATE_RINGING
                                    }
                                }
                                val finalNumber = savedNumber

                                // Repeated broadcasts of the same state are ignored, so each
                                // transition is handled once; lastCallState is only written inside
                                // this branch.
                                if (lastCallState != callState) {
                                    when (callState) {

                                        TelephonyManager.CALL_STATE_IDLE -> {
                                            when (lastCallState) {

                                                // Ringing followed by idle without going off hook
                                                // means the call was never answered, so the popup
                                                // gets a zero duration and the miscall type.
                                                TelephonyManager.CALL_STATE_RINGING -> {

                                                    showCallPopup("00 : 00", finalNumber, "miscall",context)

                                                    Log.d("onReceiveBoot", "outgoing showDialog$finalNumber")
                                                }

                                                else -> {
                                                    // Here the call went off hook before ending;
                                                    // isIncomingCall was set at that point and tells an
                                                    // answered incoming call from an outgoing one.
                                                    if (isIncomingCall) {
                                                            val start = PreferenceStore.getInstance(
                                                                context
                                                            )
                                                                .prefs.getLong("callstarttime", 0)
                                                            // Despite its name this holds the current epoch
                                                            // time, and the elapsed time is this minus the
                                                            // stored start: start 1_000_000 and now 1_065_000
                                                            // give 65_000 ms, shown as 01 : 05. Epoch
                                                            // milliseconds do not depend on a calendar's time
                                                            // zone, so this matches the UTC calendar used when
                                                            // storing the start.
                                                            val duration = Calendar.getInstance().timeInMillis
                                                            // A start of 0 is the preference default, meaning no
                                                            // start time has been stored, and then no popup is
                                                            // shown.
                                                            if (duration != 0L && start != 0L) {

                                                                showCallPopup(
                                                                    formatDuration(duration - start),
                                                                    finalNumber,
                                                                    "incoming",
                                                                    context,
                                                                )
                                                            }

                                                        Log.d("onReceiveBoot", "incoming showDialog$finalNumber")

                                                    } else {
                                                            val start = PreferenceStore.getInstance(
                                                                context
                                                            )
                                                                .prefs.getLong("callstarttime", 0)
                                                            val duration =
                                                                Calendar.getInstance().timeInMillis
                                                            if (duration != 0L && start != 0L) {
                                                                // Same as the incoming branch; only the type extra
                                                                // differs.
                                                                showCallPopup(
                                                                    formatDuration(duration - start),
                                                                    finalNumber,
                                                                    "outgoing",
                                                                    context,
                                                                )
                                                            }

                                                        Log.d("onReceiveBoot",  "outgoing showDialog$finalNumber")

                                                    }
                                                }
                                            }
                                            // the call is over, so its dialled number is no longer in play
                                            dialledNumber = null
                                        }

                                        // Ringing marks the call incoming and stores a start time;
                                        // if the call is answered, the off-hook branch overwrites
                                        // that start, so the reported duration counts from pickup.
                                        TelephonyManager.CALL_STATE_RINGING -> {
                                            isIncomingCall = true
                                            savedNumber = finalNumber
                                            val startTime: Calendar =
                                                Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                                            val start = startTime.timeInMillis
                                            PreferenceStore.getInstance(context).putLong("callstarttime", start)
                                        }

                                        TelephonyManager.CALL_STATE_OFFHOOK -> {
                                            // Going off hook without ringing just before is
                                            // treated as an outgoing call; after ringing it is an
                                            // answered incoming call.
                                            if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
                                                    isIncomingCall = false
                                                            val startTime: Calendar =
                                                        Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                                                    val start =
                                                        startTime.timeInMillis
                                                    PreferenceStore.getInstance(context).putLong("callstarttime",start)

                                            } else {
                                                    isIncomingCall = true
                                                            val startTime: Calendar =
                                                        Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                                                    val start =
                                                        startTime.timeInMillis
                                                    PreferenceStore.getInstance(context).putLong("callstarttime",start)

                                            }
                                        }
                                    }

                                    lastCallState = callState
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Hours wrap at 24. For example, 3_725_000 ms gives h=1, min=2, sec=5, so "01 : 02 : 05". 65_000 ms has no hour part
     * and gives "01 : 05".
     */
    fun formatDuration(durationMs: Long): String {
        // Integer division drops leftover milliseconds, so 65_999 ms still shows 5 seconds.
        val sec = durationMs / 1000 % 60
        val min = durationMs / (1000 * 60) % 60
        val h = durationMs / (1000 * 60 * 60) % 24
        var durationText =
            ""
        if (h >= 1) {
            durationText = (if (h < 10) "0$h" else "$h") + " : "
        }
        if (min < 10) {
            durationText += "0$min"
        } else {
            durationText += min
        }
        durationText += if (sec < 10) {
            " : 0$sec"
        } else {
            " : $sec"
        }
        return durationText
    }

    /**
     * Passes the values to CallPopupActivity as duration, number and type extras; when called from
     * onReceive, the type is miscall, incoming or outgoing.
     */
    fun showCallPopup(duration: String?, number: String?, type: String?, context: Context?) {
        try {
            val intent = Intent(context, CallPopupActivity::class.java)
            intent.putExtra("duration", duration)
            intent.putExtra("number", number)
            intent.putExtra("type", type)
            // A receiver's context is not an activity, so the new-task flag is needed to start an
            // activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        } catch (e: Exception) {
            // A failed launch is only logged, so the receiver itself does not crash.
            e.printStackTrace()
        }
    }

    /**
     * These fields belong to the class rather than to a receiver instance, so the state they hold
     * carries from one broadcast to the next while the process lives.
     */
    companion object {

        /**
         * The last state acted on, compared with each new broadcast's state to detect transitions;
         * it starts as idle.
         */
        @JvmField
        var lastCallState = TelephonyManager.CALL_STATE_IDLE
        /**
         * Set true on ringing, and on going off hook straight after ringing; set false on going
         * off hook with no ringing before it. Read only when the call returns to idle.
         */
        @JvmField
        var isIncomingCall:Boolean = false
        /** The number of the outgoing call in progress, which its state broadcasts do not carry. */
        @JvmField
        var dialledNumber: String? = null

    }

}
