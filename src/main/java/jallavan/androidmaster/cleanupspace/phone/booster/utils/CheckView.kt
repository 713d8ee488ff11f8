/*
 * The view draws nothing until check() is called. Then a 400 ms animator grows a filled circle
 * from the centre out to the view's radius, while the white tick is drawn in full from the first
 * frame.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/** The completion tick: check() draws a green circle and its tick in a short animation. */
class CheckView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var isChecked = false
        private set
    private var fraction = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun check() {
        isChecked = true
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            addUpdateListener { fraction = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun uncheck() {
        isChecked = false
        fraction = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!isChecked) return
        // The radius follows the shorter side: a 48×60 view gets r = 24, a tick stroke of 4, and a
        // circle that grows up to 24.
        val r = minOf(width, height) / 2f
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#2E7D32")
        canvas.drawCircle(width / 2f, height / 2f, r * fraction, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = r / 6
        paint.color = Color.WHITE
        canvas.drawPath(Path().apply {
            // The tick points are fractions of width and height, so the tick scales with the view.
            moveTo(width * 0.28f, height * 0.52f)
            lineTo(width * 0.44f, height * 0.68f)
            lineTo(width * 0.72f, height * 0.36f)
        }, paint)
    }
}
