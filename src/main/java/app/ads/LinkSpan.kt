/*
 * Clickable span that draws in the paint's link color with an underline and hands clicks to the
 * listener held in the pair's second element.
 */
package app.ads

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class LinkSpan(private val linkAction: Pair<String, View.OnClickListener>) : ClickableSpan() {
    override fun onClick(view : View) {
        (view as TextView).also {
            val text = it.text
            // Collapsing the selection to offset 0 stops the clicked text staying highlighted; the
            // casts require a TextView whose text is Spannable.
            Selection.setSelection(text as Spannable, 0)
            view.invalidate()
            linkAction.second.onClick(view)
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.color = tp.linkColor
        tp.isUnderlineText = true
    }
}
