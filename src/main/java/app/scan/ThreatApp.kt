/*
 * Pairs a package name and a level with that app's icon and label, both looked up from
 * PackageManager when the object is constructed.
 */
package app.scan

import android.content.Context
import android.graphics.drawable.Drawable

class ThreatApp(val packageName: String, val level: Int, context: Context) {
    var icon: Drawable? = null
    var label: String? = null

    init {
        // A failed lookup leaves the fields not yet assigned null instead of throwing.
        try {
            val packageManager = context.packageManager
            icon = packageManager.getApplicationIcon(packageName)
            // Runs after the icon lookup, so for a package that is not installed the first lookup
            // throws and icon and label both stay null.
            val ai = packageManager.getApplicationInfo(packageName, 0)
            label = packageManager.getApplicationLabel(ai).toString()
        } catch (e: Exception) {
        }
    }

}
