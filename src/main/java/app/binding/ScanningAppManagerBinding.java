/*
 * Binds the scanning_app_manager layout under a ConstraintLayout root: a back button, a RadarView,
 * the iv_blink_large image, the tv_scanning_dots text and an ad frame. inflate produces an
 * unattached tree, adds it to the parent when asked, and passes it to bind, which finds each view
 * by id once. The fields are final, so each instance belongs to exactly one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RadarView;

/** View binding of scanning_app_manager. */
public final class ScanningAppManagerBinding {
    public final ConstraintLayout root;
    public final ImageView scanningBackBtnAppmngr;
    public final RadarView radarView;
    public final ImageView ivBlinkLarge;
    public final TextView tvScanningDots;
    public final FrameLayout adViewScanning;

    public ScanningAppManagerBinding(ConstraintLayout root, ImageView scanningBackBtnAppmngr, RadarView radarView, ImageView ivBlinkLarge, TextView tvScanningDots, FrameLayout adViewScanning) {
        this.root = root;
        this.scanningBackBtnAppmngr = scanningBackBtnAppmngr;
        this.radarView = radarView;
        this.ivBlinkLarge = ivBlinkLarge;
        this.tvScanningDots = tvScanningDots;
        this.adViewScanning = adViewScanning;
    }

    public static ScanningAppManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root, so bind can cast it; addView below
        // does the attaching when it is requested.
        View root = inflater.inflate(R.layout.scanning_app_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing id leaves its field null, and nothing here checks for that.
     */
    public static ScanningAppManagerBinding bind(View root) {
        ImageView scanningBackBtnAppmngr = root.findViewById(R.id.scanning_back_btn_appmngr);
        RadarView radarView = root.findViewById(R.id.radarView);
        ImageView ivBlinkLarge = root.findViewById(R.id.iv_blink_large);
        TextView tvScanningDots = root.findViewById(R.id.tv_scanning_dots);
        FrameLayout adViewScanning = root.findViewById(R.id.ad_view_scanning);
        // The root must be this layout's ConstraintLayout, or the cast throws ClassCastException.
        return new ScanningAppManagerBinding((ConstraintLayout) root, scanningBackBtnAppmngr, radarView, ivBlinkLarge, tvScanningDots, adViewScanning);
    }
}
