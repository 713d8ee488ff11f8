/*
 * Binds the uninstalling_app layout, which has a back button, a title, a RadarView, a progress bar
 * and a subtitle under a ConstraintLayout root. inflate produces the tree unattached, adds it to
 * the parent when asked, and passes it to bind. bind looks up each view by id once and builds the
 * final, immutable holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RadarView;

/** View binding of uninstalling_app. */
public final class UninstallingAppBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final RadarView radarView;
    public final ProgressBar progressIndicator;
    public final TextView subtitleText;

    public UninstallingAppBinding(ConstraintLayout root, ImageView backButton, TextView titleText, RadarView radarView, ProgressBar progressIndicator, TextView subtitleText) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.radarView = radarView;
        this.progressIndicator = progressIndicator;
        this.subtitleText = subtitleText;
    }

    public static UninstallingAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false argument returns the layout's own root so that bind can cast it, and addView
        // below attaches it only when requested.
        View root = inflater.inflate(R.layout.uninstalling_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing id gives a null field, and the cast below throws unless the root is a
     * ConstraintLayout.
     */
    public static UninstallingAppBinding bind(View root) {
        ImageView backButton = root.findViewById(R.id.uninstall_back_btn);
        TextView titleText = root.findViewById(R.id.tv_uninstall_title);
        RadarView radarView = root.findViewById(R.id.radarView);
        ProgressBar progressIndicator = root.findViewById(R.id.uninstall_progress);
        TextView subtitleText = root.findViewById(R.id.tv_uninstall_subtitle);
        return new UninstallingAppBinding((ConstraintLayout) root, backButton, titleText, radarView, progressIndicator, subtitleText);
    }
}
