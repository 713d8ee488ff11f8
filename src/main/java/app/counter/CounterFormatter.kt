/*
 * Truncates the value toward zero between prefix and suffix; for example, 12.9 with the suffix "
 * MB" shows "12 MB".
 */
package app.counter

import jallavan.androidmaster.cleanupspace.phone.booster.widget.textcounter.CounterView

/** Shows a counting size as a whole number. */
class CounterFormatter : CounterView.Formatter {
    override fun format(prefix: String, suffix: String, value: Float): String = prefix + value.toLong() + suffix
}
