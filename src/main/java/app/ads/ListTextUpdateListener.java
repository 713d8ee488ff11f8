package app.ads;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.List;

/**
 * ListTextUpdateListener - Updates a TextView with items from a list during an animation.
 *
 * On each animation update, the current integer value is used as an index into
 * the list, unless it equals the index given at construction.
 */
public final class ListTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView;
    public final List list;
    public final int skipIndex;

    public ListTextUpdateListener(int skipIndex, TextView textView, List list) {
        this.skipIndex = skipIndex;
        this.textView = textView;
        this.list = list;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        // A non-Integer animated value, such as a Float, is ignored instead of being cast.
        Integer index = animatedValue instanceof Integer ? (Integer) animatedValue : null;
        if (index != null) {
            // The frame whose value equals skipIndex leaves the current text unchanged.
            if (index != skipIndex) {
                // The animated value is used directly as the list index.
                textView.setText((CharSequence) kotlin.collections.CollectionsKt.getOrNull(list, index));
            }
        }
    }
}
