/*
 * Hosts JunkScanFragment in a container built in code and given the drawer_layout id, so fragment
 * transactions can target it.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui

import android.os.Bundle
import android.widget.FrameLayout
import app.junk.ui.JunkScanFragment
import jallavan.androidmaster.cleanupspace.phone.booster.R

/** The junk card's screen of the older set: it hosts the app's junk scan, whose results open in the same container. */
class RubbishCleanActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.drawer_layout })
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second scan.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.drawer_layout, JunkScanFragment()).commit()
        }
    }
}
