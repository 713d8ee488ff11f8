/*
 * Exposes the views of tab_app_manager as final fields, which bind looks up by id. Both inflate
 * overloads inflate without attaching and, when asked, add the root to parent themselves. The
 * returned binding therefore always holds the layout's own root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

/** View binding of tab_app_manager. */
public final class AppManagerBinding {
    public final FrameLayout root;
    public final LinearLayout selectAllLayout;
    public final TextView selectAllText;
    public final SmoothCheckBox selectAllCheckBox;
    public final RecyclerView recyclerView;
    public final LinearLayout cleanButton;

    public AppManagerBinding(FrameLayout root, LinearLayout selectAllLayout, TextView selectAllText, SmoothCheckBox selectAllCheckBox, RecyclerView recyclerView, LinearLayout cleanButton) {
        this.root = root;
        this.selectAllLayout = selectAllLayout;
        this.selectAllText = selectAllText;
        this.selectAllCheckBox = selectAllCheckBox;
        this.recyclerView = recyclerView;
        this.cleanButton = cleanButton;
    }

    public static AppManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Follows the same inflate-then-add pattern as AppManageBinding. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.tab_app_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppManagerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument form never attaches.
        return inflate(inflater, parent, false);
    }

    public static AppManagerBinding bind(View root) {
        LinearLayout selectAllLayout = root.findViewById(R.id.select_all_layout);
        TextView selectAllText = root.findViewById(R.id.tv_select_all);
        SmoothCheckBox selectAllCheckBox = root.findViewById(R.id.select_all_check);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        LinearLayout cleanButton = root.findViewById(R.id.clean_button);
        // The root must be a FrameLayout or the cast throws. Missing ids leave their fields null.
        return new AppManagerBinding((FrameLayout) root, selectAllLayout, selectAllText, selectAllCheckBox, recyclerView, cleanButton);
    }
}
