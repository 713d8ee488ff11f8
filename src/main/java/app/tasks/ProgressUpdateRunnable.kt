/*
 * Moves the uninstall progress bar to one value and shows that value as percent text.
 */
package app.tasks

import android.view.View
import app.junk.ui.AppManageFragment

/** One step of the uninstall progress screen: the bar and the percent text. */
class ProgressUpdateRunnable(private val fragment: AppManageFragment, private val progress: Int, private val kind: Int) : Runnable {
    override fun run() {
        // Returns before touching binding when the fragment has no view, for example once its view
        // is destroyed. A progress of 42 sets the bar to 42 and the text to "42%", with no
        // clamping.
        if (fragment.view == null) return
        val layout = fragment.binding.uninstallingAppLayout
        layout.progressIndicator.progress = progress
        layout.subtitleText.visibility = View.VISIBLE
        layout.subtitleText.text = "$progress%"
    }
}
