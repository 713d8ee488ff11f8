/*
 * Inflates activity_main and binds its two included parts from their ids: the home content and the
 * drawer's header.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

/** View binding of the home screen (activity_main): the drawer, the home content and the drawer's menu. */
public final class MainActivityBinding {

    public final DrawerLayout root;

    public final DrawerLayout drawer;

    public final HomeBinding boostBinding;

    public final NavHeaderBinding navHeaderBinding;

    public final ConstraintLayout headerDrawer;

    private MainActivityBinding(DrawerLayout root, HomeBinding boostBinding, NavHeaderBinding navHeaderBinding) {
        this.root = root;
        // root and drawer are the same DrawerLayout object under two names.
        this.drawer = root;
        this.boostBinding = boostBinding;
        this.navHeaderBinding = navHeaderBinding;
        // The same view as navHeaderBinding.root.
        this.headerDrawer = navHeaderBinding.root;
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one. The cast needs activity_main's
        // root to be a DrawerLayout.
        DrawerLayout root = (DrawerLayout) inflater.inflate(R.layout.activity_main, null, false);
        return new MainActivityBinding(root, HomeBinding.bind(root.findViewById(R.id.home_content)),
                NavHeaderBinding.bind(root.findViewById(R.id.nav_header)));
    }
}
