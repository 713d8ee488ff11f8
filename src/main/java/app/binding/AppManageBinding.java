/*
 * Wraps the inflated fragment_app_manage layout and exposes its views as final fields, which bind
 * finds by id once. inflate always inflates without attaching and adds the root itself, so callers
 * get the layout's own root either way. The constructor also binds two included sections, the
 * scanning overlay and the uninstall progress. It groups the overlay view and its blinking icon
 * into Loading.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

/** View binding of fragment_app_manage. */
public final class AppManageBinding {
    /**
     * The layout root. bind casts it to FrameLayout, so a root of another type throws
     * ClassCastException.
     */
    public final FrameLayout root;
    public final ConstraintLayout clAppmngrLayoutParent;
    public final ImageView ivAppmngrBack;
    public final TextView title;
    public final TextView tvRamUsed;
    public final TextView tvUsedSizeSuffix;
    public final TextView countText;
    public final TextView sizeText;
    /**
     * Built in the constructor from the separate loadingView and loadingIcon arguments; callers
     * never pass one in whole.
     */
    public final Loading loadingLayout;
    public final LinearLayout selectRow;
    public final TextView selectAllText;
    public final View viewRadioButton;
    public final SmoothCheckBox radioButton;
    public final FrameLayout svAppmngrScroll;
    public final RecyclerView appRecyclerView;
    public final LinearLayout bottomBar;
    public final View footer;
    public final Button btnUninstall;
    /**
     * Bound from the same scanningAppManager view that loadingLayout.loadingView holds, so both
     * wrap one view.
     */
    public final ScanningAppManagerBinding scanningAppManager;
    public final UninstallingAppBinding uninstallingAppLayout;

    public AppManageBinding(FrameLayout root, ConstraintLayout clAppmngrLayoutParent, ImageView ivAppmngrBack, TextView title, TextView tvRamUsed, TextView tvUsedSizeSuffix, TextView countText, TextView sizeText, View loadingView, ImageView loadingIcon, LinearLayout selectRow, TextView selectAllText, View viewRadioButton, SmoothCheckBox radioButton, FrameLayout svAppmngrScroll, RecyclerView appRecyclerView, LinearLayout bottomBar, View footer, Button btnUninstall) {
        this.root = root;
        this.clAppmngrLayoutParent = clAppmngrLayoutParent;
        this.ivAppmngrBack = ivAppmngrBack;
        this.title = title;
        this.tvRamUsed = tvRamUsed;
        this.tvUsedSizeSuffix = tvUsedSizeSuffix;
        this.countText = countText;
        this.sizeText = sizeText;
        // Loading's constructor is package-private, so only binding code in this package can build
        // one.
        this.loadingLayout = new Loading(loadingView, loadingIcon);
        this.selectRow = selectRow;
        this.selectAllText = selectAllText;
        this.viewRadioButton = viewRadioButton;
        this.radioButton = radioButton;
        this.svAppmngrScroll = svAppmngrScroll;
        this.appRecyclerView = appRecyclerView;
        this.bottomBar = bottomBar;
        this.footer = footer;
        this.btnUninstall = btnUninstall;
        // These two are looked up from root rather than passed in, so root must already hold the
        // inflated layout.
        this.scanningAppManager = ScanningAppManagerBinding.bind(root.findViewById(R.id.scanningAppManager));
        this.uninstallingAppLayout = UninstallingAppBinding.bind(root.findViewById(R.id.uninstallingAppLayout));
    }

    /** The scanning overlay shown while the apps are listed, and its blinking app icon. */
    public static final class Loading {
        public final View loadingView;
        public final ImageView loadingIcon;

        Loading(View loadingView, ImageView loadingIcon) {
            this.loadingView = loadingView;
            this.loadingIcon = loadingIcon;
        }
    }

    public static AppManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build the root's layout
        // params from parent. Attaching by hand keeps the returned view as the layout root rather
        // than parent.
        View root = inflater.inflate(R.layout.fragment_app_manage, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppManageBinding bind(View root) {
        // An id missing from the layout leaves its field null, because findViewById returns null
        // rather than throwing.
        ConstraintLayout clAppmngrLayoutParent = root.findViewById(R.id.cl_appmngr_layout_parent);
        ImageView ivAppmngrBack = root.findViewById(R.id.iv_appmngr_back);
        TextView title = root.findViewById(R.id.tv_app_manager_screen_title);
        TextView tvRamUsed = root.findViewById(R.id.tv_ram_used);
        TextView tvUsedSizeSuffix = root.findViewById(R.id.tv_used_size_suffix);
        TextView countText = root.findViewById(R.id.count_text_appmngr);
        TextView sizeText = root.findViewById(R.id.size_text_appmngr);
        // The overlay's root, found by the same id the constructor uses for scanningAppManager.
        View loadingView = root.findViewById(R.id.scanningAppManager);
        ImageView loadingIcon = root.findViewById(R.id.iv_blink_large);
        LinearLayout selectRow = root.findViewById(R.id.select_row);
        TextView selectAllText = root.findViewById(R.id.tv_select_all_apps);
        View viewRadioButton = root.findViewById(R.id.view_radioButton);
        SmoothCheckBox radioButton = root.findViewById(R.id.radioButton);
        FrameLayout svAppmngrScroll = root.findViewById(R.id.sv_appmngr_scroll);
        RecyclerView appRecyclerView = root.findViewById(R.id.app_recycler_view);
        LinearLayout bottomBar = root.findViewById(R.id.bottom_bar);
        View footer = root.findViewById(R.id.footer_appmngr);
        Button btnUninstall = root.findViewById(R.id.btn_uninstall_apps);
        return new AppManageBinding((FrameLayout) root, clAppmngrLayoutParent, ivAppmngrBack, title, tvRamUsed, tvUsedSizeSuffix, countText, sizeText, loadingView, loadingIcon, selectRow, selectAllText, viewRadioButton, radioButton, svAppmngrScroll, appRecyclerView, bottomBar, footer, btnUninstall);
    }
}
