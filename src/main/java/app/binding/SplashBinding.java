/*
 * Builds the splash screen's bindings in one pass. inflate creates activity_splash with no parent,
 * fills a nested ButtonLayoutBinding from three of its views, and then picks out a main content
 * view and a progress bar. The constructor is private and there is no bind method, so inflate is
 * the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

/** View binding of the splash screen (activity_splash). */
public final class SplashBinding {

    public final ConstraintLayout root;

    public final ButtonLayoutBinding buttonLayout;

    public final View mainContent;

    public final ProgressBar progressBar;

    private SplashBinding(ConstraintLayout root, ButtonLayoutBinding buttonLayout, View mainContent,
            ProgressBar progressBar) {
        this.root = root;
        this.buttonLayout = buttonLayout;
        this.mainContent = mainContent;
        this.progressBar = progressBar;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater applies none of the root's XML layout params, so the
        // root has none until it is added somewhere.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_splash, null, false);
        // The three views go in ButtonLayoutBinding's constructor order: button, main layout, then
        // action layout. Each explicit cast throws if its id names a view of another type.
        ButtonLayoutBinding buttons = new ButtonLayoutBinding(
                (Button) root.findViewById(R.id.action_button),
                (ConstraintLayout) root.findViewById(R.id.layout_main),
                (LinearLayout) root.findViewById(R.id.action_layout));
        return new SplashBinding(root, buttons, root.findViewById(R.id.main_content),
                (ProgressBar) root.findViewById(R.id.progress_bar));
    }
}
