/*
 * Waits viewModel.randomDelaySeconds seconds, then runs DelayedRunnable with argument 2 on the
 * main thread; any exception while posting is ignored.
 */
package app.junk.ui

import android.os.Handler
import android.os.Looper

internal class DelayedUiTask(
    private val viewModel: SoftwareManageFragment
) {
    fun run() {
        try {
            val handler = Handler(Looper.getMainLooper())
            // Seconds become milliseconds; for example, 3 gives 3000.
            val delayMs = viewModel.randomDelaySeconds * 1000L
            val runnable = DelayedRunnable(viewModel, 2)
            handler.postDelayed(runnable, delayMs)
        } catch (e: Exception) { }
    }
}
