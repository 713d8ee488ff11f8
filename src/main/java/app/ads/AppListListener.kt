/*
 * Lets a screen hear when its app list is requested and when the entries arrive.
 */
package app.ads

import android.content.Context
import app.sort.SortableEntry

interface AppListListener {
    /**
     * Optional hook with an empty default; only onAppsLoaded must be implemented.
     */
    fun onAppsRequested(context: Context) {}

    fun onAppsLoaded(context: Context, apps: List<SortableEntry>)
}
