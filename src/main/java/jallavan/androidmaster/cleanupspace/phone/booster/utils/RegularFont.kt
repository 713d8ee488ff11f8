/*
 * Sets the regular font resource as the typeface during construction. This runs after the text
 * view has read its attributes, so it overrides any typeface or fontFamily given in XML.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import jallavan.androidmaster.cleanupspace.phone.booster.R

/** A text view in the app's regular font. */
class RegularFont @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        typeface = ResourcesCompat.getFont(context, R.font.regular)
    }
}
