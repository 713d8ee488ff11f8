/*
 * Reads the stored junk size in bytes from preferences and turns it into a two-decimal number with
 * a unit. It then passes the text and the raw byte count to the supplied callback. The work runs
 * when onContextReady is called with a Context, since the preference store may have to be built
 * from it.
 */
package app.ads

import android.content.Context
import android.util.Log
import app.prefs.PreferenceStore
import java.util.Locale

class TotalSizeReporter(
        private val callback: (String, Long) -> Unit
    ) : ContextCallback {
        override fun onContextReady(context: Context) {
            // Reuses the shared PreferenceStore, creating one from this context and caching it in
            // PreferenceStore.instance on first use.
            var store = PreferenceStore.instance
            if (store == null) {
                store = PreferenceStore(context)
                PreferenceStore.instance = store
            }
            store.preferences.getLong("totalJunkSizeMain", 0L).let { junkSizeLong ->
                Log.d("dfkljsfls","here is coming data -> " + junkSizeLong.formatBytes())
                // Units are decimal and each threshold is strict: 1,500,000 bytes gives "1.50 MB",
                // but exactly 1,000,000 gives "1000.00 KB". Values of 1000 or less show as Bytes,
                // and a missing key or 0 gives "0 Bytes".
                Triple(junkSizeLong / 1000.0, junkSizeLong / 1000.0 / 1000.0, junkSizeLong / 1000.0 / 1000.0 / 1000.0).let { (inKB, inMB, inGB) ->
                    val tb = junkSizeLong / 1000.0 / 1000.0 / 1000.0 / 1000.0
                    Pair(if (tb > 1) {
                        String.format(Locale("en-GB"), "%.2f", tb)
                    } else if (inGB > 1) {
                        String.format(Locale("en-GB"), "%.2f", inGB)
                    } else if (inMB > 1) {
                        String.format(Locale("en-GB"), "%.2f", inMB)
                    } else if (inKB > 1) {
                        String.format(Locale("en-GB"), "%.2f", inKB)
                    } else if (junkSizeLong == 0L) {
                        "0"
                    } else {
                        String.format(Locale("en-GB"), "%.2f", junkSizeLong.toDouble())
                    }, if (tb > 1) {
                        " TB"
                    } else if (inGB > 1) {
                        " GB"
                    } else if (inMB > 1) {
                        " MB"
                    } else if (inKB > 1) {
                        " KB"
                    } else if (junkSizeLong == 0L) {
                        " Bytes"
                    } else {
                        " Bytes"
                    }).let { (first, second) ->
                        callback("${first}${second}", junkSizeLong)
                    }
                }
            }
        }
    }
