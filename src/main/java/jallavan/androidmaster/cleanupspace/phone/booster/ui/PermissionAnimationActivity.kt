/*
 * Builds its single text view in code, with no layout file, as a hint shown over the settings
 * page.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import jallavan.androidmaster.cleanupspace.phone.booster.R

/** Shown over the usage-access settings: what to switch on there; a tap closes it. */
class PermissionAnimationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.usage_access_prompt)
            gravity = Gravity.CENTER
            // setPadding takes pixels, so the margin looks smaller on dense screens.
            setPadding(48, 48, 48, 48)
            // finish() returns the user to the settings page underneath.
            setOnClickListener { finish() }
        })
    }
}
