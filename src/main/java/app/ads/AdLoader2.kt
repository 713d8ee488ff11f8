package app.ads

import android.content.Context
import app.sort.SortableEntry

interface AdLoader2 {
    /**
     * Optional hook with an empty default; only onAdsLoaded must be implemented.
     */
    fun onAdsRequested(context: Context) {}

    fun onAdsLoaded(context: Context, ads: List<SortableEntry>)
}
