/*
 * Single-method callback that is handed a Context; TotalSizeReporter implements it.
 */
package app.ads

import android.content.Context

interface ContextCallback {
    fun onContextReady(context: Context)
}
