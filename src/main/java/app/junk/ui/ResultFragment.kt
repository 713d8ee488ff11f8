/*
 * Inflates a fixed result layout, sets its title, sends the back icon to the activity's back
 * handling and runs the check view's check.
 */
package app.junk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView

/** The antivirus scan's result page: the scan is done and the phone is safe; back leaves the scan. */
class ResultFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_scan_result, container, false)
        root.findViewById<TextView>(R.id.tv_title).setText(R.string.security)
        // The activity is null-checked, so a tap after detaching does nothing.
        root.findViewById<ImageView>(R.id.iv_back).setOnClickListener { activity?.onBackPressed() }
        // check() runs again each time the view is created.
        root.findViewById<CheckView>(R.id.check_result).check()
        return root
    }
}
