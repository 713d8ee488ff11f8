/*
 * Tracks one shown app-open ad through the shared AdState.isAdShowing flag, which is true only
 * between the show and its dismissal or failure.
 */
package callbacks

import ads.AdState
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import pdf.converter.imagetopdf.jpgtopdf.pdfviewer.pdfeditor.AppOpenManager

/** Follows a shown app-open ad: while it shows no other is shown; once closed a new one is loaded. */
class AppOpenShowCallback(private val manager: AppOpenManager) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // The shown ad is spent, so it is dropped before loadAd() lets the manager fetch a fresh
        // one.
        manager.appOpenAd = null
        AdState.isAdShowing = false
        manager.loadAd()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        AdState.isAdShowing = false
    }

    override fun onAdShowedFullScreenContent() {
        AdState.isAdShowing = true
    }
}
