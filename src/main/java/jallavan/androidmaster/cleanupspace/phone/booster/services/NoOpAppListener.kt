/*
 * Implements AppListListener with both callbacks empty, so app-list requests and loaded results
 * are ignored.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.services

import android.content.Context
import app.ads.AppListListener
import app.sort.SortableEntry

class NoOpAppListener : AppListListener {
    override fun onAppsRequested(context: Context) {

    }

    override fun onAppsLoaded(context: Context, apps: MutableList<SortableEntry>) {
    }
}
