// Stand-in for the SimpleRatingBar view library (not served here): a row of five stars that a tap
// or drag sets, reporting each change to its listener, with the members that the app calls.
package com.willy.ratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

open class BaseRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: OnRatingChangeListener? = null
    var numStars = 5
    var rating = 0f
        private set

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    fun setRating(rating: Float) = setRating(rating, false)

    private fun setRating(value: Float, fromUser: Boolean) {
        val clamped = value.coerceIn(0f, numStars.toFloat())
        if (clamped == rating) return
        rating = clamped
        invalidate()
        listener?.onRatingChange(this, rating, fromUser)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || width == 0) return false
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_UP) {
            // Touches round up to whole stars: a touch at half the width gives ceil(2.5) = 3. The
            // library's step size is not read.
            setRating(Math.ceil((event.x / width * numStars).toDouble()).toFloat(), true)
            if (event.action == MotionEvent.ACTION_UP) performClick()
        }
        return true
    }

    override fun performClick() = super.performClick()

    override fun onDraw(canvas: Canvas) {
        val size = width.toFloat() / numStars
        for (i in 0 until numStars) {
            // Plain circles are drawn, unlike the library's star drawables.
            paint.color = if (i < rating) Color.parseColor("#F9A825") else Color.parseColor("#BDBDBD")
            canvas.drawCircle(size * i + size / 2, height / 2f, minOf(size, height.toFloat()) / 2 * 0.8f, paint)
        }
    }
}

class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRatingBar(context, attrs)
