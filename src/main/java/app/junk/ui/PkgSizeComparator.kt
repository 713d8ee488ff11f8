package app.junk.ui

import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo

// Orders apps by package size, largest first.
class PkgSizeComparator : Comparator<AppInfo> {
    /**
     * The arguments are swapped to sort descending, so sizes 30 and 10 order as 30 then 10.
     */
    override fun compare(o1: AppInfo, o2: AppInfo): Int =
        compareValues(o2.pkgSize, o1.pkgSize)
}
