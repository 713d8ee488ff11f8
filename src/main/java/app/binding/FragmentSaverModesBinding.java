/*
 * Exposes the views of saver_modes as final fields, which bind looks up by id. The constructor
 * also binds two included sections found under root: the completion screen and the cleaning
 * progress. It groups the two ad containers into Premium. inflate follows the same pattern of
 * inflating without attaching and adding the root by hand.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

/** View binding of saver_modes. */
public final class FragmentSaverModesBinding {
    public final FrameLayout root;
    public final ImageView ivBackModes;
    public final TextView title;
    public final SwitchCompat swBalancedMode;
    public final SwitchCompat swSleepMode;
    public final SwitchCompat swStandbyMode;
    /**
     * Built in the constructor from the adLayout and adView arguments, so no caller passes a
     * Premium.
     */
    public final Premium premium;
    public final OptimizeCompleteBinding boostCompleteLayout;
    public final CleaningProgressBinding uninstallingAppLayout;

    public FragmentSaverModesBinding(FrameLayout root, ImageView ivBackModes, TextView title, SwitchCompat swBalancedMode, SwitchCompat swSleepMode, SwitchCompat swStandbyMode, FrameLayout adLayout, FrameLayout adView) {
        this.premium = new Premium(adLayout, adView);
        // These lookups use the root parameter, not the field, so their order among the field
        // assignments does not matter.
        this.boostCompleteLayout = OptimizeCompleteBinding.bind(root.findViewById(R.id.boostCompleteLayout));
        this.uninstallingAppLayout = CleaningProgressBinding.bind(root.findViewById(R.id.uninstallingAppLayout));
        this.root = root;
        this.ivBackModes = ivBackModes;
        this.title = title;
        this.swBalancedMode = swBalancedMode;
        this.swSleepMode = swSleepMode;
        this.swStandbyMode = swStandbyMode;
    }

    /** The ad views that a purchase hides. */
    public static final class Premium {
        public final FrameLayout adLayout;
        public final FrameLayout adView;

        /**
         * Package-private, so only binding code in this package builds one.
         */
        Premium(FrameLayout adLayout, FrameLayout adView) {
            this.adLayout = adLayout;
            this.adView = adView;
        }
    }

    public static FragmentSaverModesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.saver_modes, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Missing ids leave their fields null. The root must be a FrameLayout for the cast in the
     * constructor call.
     */
    public static FragmentSaverModesBinding bind(View root) {
        ImageView ivBackModes = root.findViewById(R.id.iv_back_modes);
        TextView title = root.findViewById(R.id.tv_modes_title);
        SwitchCompat swBalancedMode = root.findViewById(R.id.sw_balanced_mode);
        SwitchCompat swSleepMode = root.findViewById(R.id.sw_sleep_mode);
        SwitchCompat swStandbyMode = root.findViewById(R.id.sw_standby_mode);
        FrameLayout adLayout = root.findViewById(R.id.ad_layout);
        FrameLayout adView = root.findViewById(R.id.ad_view);
        return new FragmentSaverModesBinding((FrameLayout) root, ivBackModes, title, swBalancedMode, swSleepMode, swStandbyMode, adLayout, adView);
    }
}
