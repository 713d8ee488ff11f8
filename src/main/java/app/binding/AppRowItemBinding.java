/*
 * Inflates one checkable app_row_item row and finds its views by id in the private constructor, so
 * inflate is the only way to get one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

/** View binding of the checkable app / file row (app_row_item). */
public final class AppRowItemBinding {
    public final LinearLayout root;
    public final ImageView appIcon;
    public final SmoothCheckBox checkBox;
    public final TextView memory;
    public final LinearLayout rootLayout;
    public final TextView appName;

    private AppRowItemBinding(LinearLayout root) {
        this.root = root;
        appIcon = root.findViewById(R.id.app_icon);
        checkBox = root.findViewById(R.id.checkbox);
        memory = root.findViewById(R.id.memory);
        // findViewById also matches the root itself, so rootLayout is root whenever the layout's
        // root carries that id.
        rootLayout = root.findViewById(R.id.rootLayout);
        appName = root.findViewById(R.id.tv_app_name);
    }

    public static AppRowItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The cast needs the layout's root to be a LinearLayout. Because attachToRoot is false,
        // parent only supplies layout params.
        return new AppRowItemBinding((LinearLayout) inflater.inflate(R.layout.app_row_item, parent, false));
    }
}
