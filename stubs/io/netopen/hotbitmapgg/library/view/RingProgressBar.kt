// Stand-in for the RingProgressBar view library (not served here): a ring that shows its progress
// out of its max, with the members that the app calls.
package io.netopen.hotbitmapgg.library.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class RingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    var max = 100
    var progress = 0
        set(value) {
            field = value.coerceIn(0, max)
            postInvalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val stroke = minOf(width, height) / 12f
        paint.strokeWidth = stroke
        val l = stroke / 2
        paint.color = Color.parseColor("#E0E0E0")
        canvas.drawArc(l, l, width - l, height - l, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#1565C0")
        // Fixed colours here; the library's ring reads its colours from layout attributes.
        canvas.drawArc(l, l, width - l, height - l, -90f, 360f * progress / max, false, paint)
    }
}
