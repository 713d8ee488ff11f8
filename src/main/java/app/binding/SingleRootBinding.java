/*
 * Wraps one ConstraintLayout reference, stored unchecked by the constructor, with no lookup or
 * inflate logic.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SingleRootBinding {

    public final ConstraintLayout rootViews;

    public SingleRootBinding(ConstraintLayout rootViews) {
        this.rootViews = rootViews;
    }

}
