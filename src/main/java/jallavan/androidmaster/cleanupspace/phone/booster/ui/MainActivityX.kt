/*
 * An activity that shows the ad_exit_dialog_layout resource as its screen and declares itself a
 * click listener.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import jallavan.androidmaster.cleanupspace.phone.booster.R

public class MainActivityX: AppCompatActivity(), View.OnClickListener {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate so the activity is initialized before its content view is set.
        setContentView(R.layout.ad_exit_dialog_layout)
    }

    public open override fun onClick(v: View?) {
    }
}
