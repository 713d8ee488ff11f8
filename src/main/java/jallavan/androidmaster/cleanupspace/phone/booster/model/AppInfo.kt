/*
 * A mutable holder that the app manager fills field by field; isChecked marks the rows the user
 * selected.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.model

import android.graphics.drawable.Drawable

/** An installed app as the app manager lists it: name, icon, package, size and selection. */
class AppInfo {
    var appIcon: Drawable? = null
    var appName: String? = null
    var packname: String? = null
    var version: String? = null
    var uid = 0
    var isUserApp = false
    var isInRom = false
    var pkgSize: Long = 0
    var isChecked = false
}
