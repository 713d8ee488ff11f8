/*
 * Holds one app-wide flag that the app-open ad code reads and writes.
 */
package ads

/** Whether an app-open ad is on screen, so that a second one is not shown over it. */
object AdState {
    @JvmField
    var isAdShowing = false
}
