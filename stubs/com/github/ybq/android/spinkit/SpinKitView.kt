// Stand-in for the Android-SpinKit view library (not served here): a spinner that turns while
// it is shown.
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class SpinKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {
    init {
        // Any spinner style given in the layout is ignored and the platform's indeterminate
        // drawable shows, unlike the library, which draws the chosen animation.
        isIndeterminate = true
    }
}
