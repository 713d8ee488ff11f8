/*
 * start() shows the start value. A posted step then adds the increment every timeInterval
 * milliseconds, clamped to the end value, until the end is reached. The setters only store values,
 * except setAutoStart(true), which starts the count at once.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.widget.textcounter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that counts from its start value to its end value, one increment every time interval. */
class CounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun interface Formatter {
        fun format(prefix: String, suffix: String, value: Float): String
    }

    private var autoFormat = true
    private var formatter: Formatter? = null
    private var startValue = 0f
    private var endValue = 0f
    private var increment = 1f
    private var timeInterval = 5L
    private var current = 0f

    fun setAutoFormat(autoFormat: Boolean) { this.autoFormat = autoFormat }
    fun setFormatter(formatter: Formatter) { this.formatter = formatter }
    fun setAutoStart(autoStart: Boolean) { if (autoStart) start() }
    fun setStartValue(value: Float) { startValue = value }
    fun setEndValue(value: Float) { endValue = value }
    fun setIncrement(value: Float) { increment = value }
    fun setTimeInterval(value: Long) { timeInterval = value }

    fun start() {
        // A pending step is removed first, so a restart does not run two counts at once.
        removeCallbacks(step)
        current = startValue
        show()
        postDelayed(step, timeInterval)
    }

    private val step: Runnable = object : Runnable {
        override fun run() {
            // With start 0, end 10 and increment 3, it shows 0, 3, 6, 9, then 10, and stops.
            current = minOf(current + increment, endValue)
            show()
            if (current < endValue) postDelayed(this, timeInterval)
        }
    }

    private fun show() {
        // A formatter, if set, takes priority. Otherwise the value is truncated, so 12345.9 shows
        // as 12,345 with grouping or 12345 without.
        text = formatter?.format("", "", current)
            ?: if (autoFormat) "%,d".format(current.toLong()) else current.toLong().toString()
    }
}
