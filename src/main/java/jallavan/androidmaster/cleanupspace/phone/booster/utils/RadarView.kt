/*
 * Always draws three white rings. While start() has it scanning, a linear endless animator turns a
 * filled 60° wedge once every two seconds, and stop() removes the wedge.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/** A radar: rings and a sweeping beam that turns while the scan runs. */
class RadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var isScanning = false
        private set
    private var angle = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun start() {
        // The null check makes start() idempotent, so repeated calls never stack animators.
        if (animator != null) return
        isScanning = true
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { angle = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun stop() {
        isScanning = false
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val r = minOf(width, height) / 2f
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = Color.WHITE
        // The radii are r/3, 2r/3 and r, each less one pixel: with r = 90 they are 29, 59 and 89,
        // which keeps the outer stroke inside the view.
        for (i in 1..3) canvas.drawCircle(cx, cy, r * i / 3 - 1, paint)
        if (isScanning) {
            paint.style = Paint.Style.FILL
            // The alpha is set after the colour and is reset to opaque when WHITE is set again on
            // the next frame, so the rings stay opaque.
            paint.alpha = 120
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 60f, true, paint)
        }
    }
}
