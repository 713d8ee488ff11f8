package app.junk.ui

import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo

// Orders apps by package size, largest first
class AppSizeComparator: Comparator<AppInfo> {
	override fun compare(app1: AppInfo, app2: AppInfo): Int {
		// Arguments are swapped to make the order descending. Equal sizes return 0.
		return compareValues(app2.pkgSize, app1.pkgSize)
	}
	
}
