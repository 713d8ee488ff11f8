/*
 * Implements Checkable over a few public fields. checked and drawTick decide what onDraw paints,
 * currentColor sets its colour and scaleFraction sets its size. setChecked changes these at once.
 * colorFraction, tickProgress and animDuration are public, but this class never reads them.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import app.ui.list.ActionClickListener

/**
 * A round check box: a click toggles it through ActionClickListener (a listener set by a screen
 * replaces that and toggles it itself); checking fills the circle and draws the tick, and a click
 * animates the scale, colour and tick through the app.ads animator helpers.
 */
class SmoothCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), Checkable {

    var primaryColor = Color.parseColor("#1565C0")
    var secondaryColor = Color.parseColor("#BDBDBD")
    /**
     * The box starts unchecked in the grey secondary colour; changing primaryColor does not
     * recolour a box that is already checked.
     */
    var currentColor = secondaryColor
    var colorFraction = 0f
    var scaleFraction = 1f
    @JvmField
    var drawTick = false
    @JvmField
    var checked = false
    @JvmField
    var tickProgress = 0f
    @JvmField
    var animDuration = 300
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        isClickable = true
        setOnClickListener(ActionClickListener(this, 11))
    }

    override fun isChecked() = checked

    /** Sets the state at once; a click's animation is ActionClickListener's (its default branch). */
    override fun setChecked(checked: Boolean) {
        // If the state is unchanged, the method returns early with no redraw.
        if (this.checked == checked) return
        this.checked = checked
        // drawTick follows checked here, so an instant change shows the tick together with the
        // fill.
        drawTick = checked
        currentColor = if (checked) primaryColor else secondaryColor
        invalidate()
    }

    override fun toggle() = setChecked(!checked)

    override fun onDraw(canvas: Canvas) {
        // For a 60-pixel view at full scale, r is 30, the stroke is 5 and the drawn circle's
        // radius is 25, which keeps the stroke inside the view.
        val r = minOf(width, height) / 2f * scaleFraction
        paint.style = if (checked) Paint.Style.FILL else Paint.Style.STROKE
        paint.strokeWidth = r / 6
        paint.color = currentColor
        canvas.drawCircle(width / 2f, height / 2f, r - paint.strokeWidth, paint)
        // Both flags are needed, so the fill can show before the tick does.
        if (checked && drawTick) {
            paint.style = Paint.Style.STROKE
            paint.color = Color.WHITE
            val path = Path().apply {
                moveTo(width * 0.28f, height * 0.52f)
                lineTo(width * 0.44f, height * 0.68f)
                lineTo(width * 0.72f, height * 0.36f)
            }
            canvas.drawPath(path, paint)
        }
    }

    companion object {
        /** The colour an unchecking click fades to. */
        @JvmField
        val TARGET_COLOR = Color.parseColor("#BDBDBD")

        @JvmStatic
        fun blendColors(from: Int, to: Int, ratio: Float): Int {
            // Each channel mixes linearly, so black to white at 0.5 gives 127. Alpha is dropped,
            // so the result is always opaque.
            val inverse = 1 - ratio
            return Color.rgb(
                (Color.red(to) * ratio + Color.red(from) * inverse).toInt(),
                (Color.green(to) * ratio + Color.green(from) * inverse).toInt(),
                (Color.blue(to) * ratio + Color.blue(from) * inverse).toInt()
            )
        }
    }
}
