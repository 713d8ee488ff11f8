/*
 * Implements the media scanner client with empty connection and scan-completion callbacks, so both
 * events are ignored.
 */
package app.junk.ui

import android.media.MediaScannerConnection
import android.net.Uri

class NoOpMediaScannerClient : MediaScannerConnection.MediaScannerConnectionClient {
    override fun onMediaScannerConnected() {
        // no-op
    }
    override fun onScanCompleted(path: String?, uri: Uri?) {
        // no-op
    }
}
