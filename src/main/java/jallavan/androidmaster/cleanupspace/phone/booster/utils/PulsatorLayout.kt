/*
 * An endless 1.5-second animator feeds fraction to onDraw. onDraw paints a circle whose radius
 * grows from zero to half the shorter side while its alpha falls from 160 to 0, and it draws only
 * while isStarted is true.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.ads.PulsatorAnimatorListener

/** A layout that draws a pulse, a circle growing and fading behind its children, while started. */
class PulsatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    var isStarted = false
    private var animator: ValueAnimator? = null
    private var fraction = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1565C0") }

    init {
        // Layouts skip onDraw by default; turning it on lets the pulse paint before the children
        // draw.
        setWillNotDraw(false)
    }

    fun start() {
        // A second start() while running is ignored; stop() clears the animator so the pulse can
        // start again.
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            addListener(PulsatorAnimatorListener(this@PulsatorLayout))
            addUpdateListener { fraction = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        fraction = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!isStarted) return
        // At a fraction of 0.5 the alpha is 80 and the radius is half its maximum.
        paint.alpha = ((1 - fraction) * 160).toInt()
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f * fraction, paint)
    }
}
