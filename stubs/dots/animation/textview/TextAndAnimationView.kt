// Stand-in for the "dots animation" text view library (not identified, not served here): a text
// whose trailing dots count up from one to three while it is shown; a() stops them.
package dots.animation.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextAndAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var dots = 0
    private val step = object : Runnable {
        override fun run() {
            dots = dots % 3 + 1
            text = ".".repeat(dots)
            postDelayed(this, 400)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(step)
    }

    override fun onDetachedFromWindow() {
        a()
        super.onDetachedFromWindow()
    }

    /** Stops the dots. */
    fun a() {
        removeCallbacks(step)
    }
}
