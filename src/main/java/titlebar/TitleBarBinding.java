/*
 * Immutable holder of the title bar's views, built once. Callers reach the back button and title
 * through public final fields instead of findViewById. root is the bar's outermost view.
 */
package titlebar;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of a screen's title bar (title_bar): back button and title. */
public final class TitleBarBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final ConstraintLayout titleBarLayout;
    public final TextView tvTitle;

    public TitleBarBinding(ConstraintLayout root, ImageView ivBack, ConstraintLayout titleBarLayout, TextView tvTitle) {
        this.root = root;
        this.ivBack = ivBack;
        this.titleBarLayout = titleBarLayout;
        this.tvTitle = tvTitle;
    }
}
