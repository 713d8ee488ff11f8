/*
 * Holds typed references to the views of the tab_obsolete layout so callers look each one up only
 * once. inflate builds the view tree without attaching it, adds it to the parent itself when
 * asked, and hands the root to bind. bind finds each child by id and passes them all to the
 * constructor. The fields are final, so one instance stays tied to one inflated tree, and a new
 * tree needs a new inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

/** View binding of tab_obsolete. */
public final class ObsoleteApkBinding {
    public final FrameLayout root;
    public final LinearLayout cacheInfoLayout;
    public final TextView cacheInfoText;
    public final LinearLayout selectAllLayout;
    public final TextView selectAllText;
    public final SmoothCheckBox selectAllCheckBox;
    public final ConstraintLayout progressLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LinearLayout cleanButton;

    public ObsoleteApkBinding(FrameLayout root, LinearLayout cacheInfoLayout, TextView cacheInfoText, LinearLayout selectAllLayout, TextView selectAllText, SmoothCheckBox selectAllCheckBox, ConstraintLayout progressLayout, ProgressBar progressBar, RecyclerView recyclerView, LinearLayout cleanButton) {
        this.root = root;
        this.cacheInfoLayout = cacheInfoLayout;
        this.cacheInfoText = cacheInfoText;
        this.selectAllLayout = selectAllLayout;
        this.selectAllText = selectAllText;
        this.selectAllCheckBox = selectAllCheckBox;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.cleanButton = cleanButton;
    }

    public static ObsoleteApkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so the layout's own root comes back rather than the
        // parent, which the FrameLayout cast in bind needs; the parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.tab_obsolete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * This form never attaches the view and leaves that to the caller.
     */
    public static ObsoleteApkBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * findViewById returns null for an id that is not in the tree, so a field is null when bind
     * gets some other layout.
     */
    public static ObsoleteApkBinding bind(View root) {
        LinearLayout cacheInfoLayout = root.findViewById(R.id.cache_info_layout);
        TextView cacheInfoText = root.findViewById(R.id.cache_info_text);
        LinearLayout selectAllLayout = root.findViewById(R.id.select_all_layout);
        TextView selectAllText = root.findViewById(R.id.tv_select_all);
        SmoothCheckBox selectAllCheckBox = root.findViewById(R.id.select_all_check);
        ConstraintLayout progressLayout = root.findViewById(R.id.progress_layout);
        ProgressBar progressBar = root.findViewById(R.id.tab_progress);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        LinearLayout cleanButton = root.findViewById(R.id.clean_button);
        // The cast throws ClassCastException unless the root of the tree is a FrameLayout.
        return new ObsoleteApkBinding((FrameLayout) root, cacheInfoLayout, cacheInfoText, selectAllLayout, selectAllText, selectAllCheckBox, progressLayout, progressBar, recyclerView, cleanButton);
    }
}
