package jallavan.androidmaster.cleanupspace.phone.booster.services

import android.content.Context
import app.ads.AdLoader2
import app.sort.SortableEntry

/**
 * Every callback is empty, so requests and loaded apps are ignored.
 */
class NoOpAppListener : AdLoader2 {
    override fun onAdsRequested(context: Context) {

    }

    override fun onAdsLoaded(context: Context, apps: MutableList<SortableEntry>) {
    }
}
