/*
 * Bundles a button, a LinearLayout and a main ConstraintLayout as final references; the
 * constructor stores them unchecked and takes layoutMain before actionLayout, unlike the field
 * order.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonLayoutBinding {

    public final Button actionButton;

    public final LinearLayout actionLayout;

    public final ConstraintLayout layoutMain;

    public ButtonLayoutBinding(Button actionButton, ConstraintLayout layoutMain,
            LinearLayout actionLayout) {
        this.actionButton = actionButton;
        this.layoutMain = layoutMain;
        this.actionLayout = actionLayout;
    }

}
