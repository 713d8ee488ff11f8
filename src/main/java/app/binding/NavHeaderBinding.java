/*
 * Exposes the drawer header's views as final fields, which bind looks up by id: the premium banner
 * and the menu rows with their titles. inflate inflates without attaching and adds the root itself
 * when asked, so the binding always holds the layout's own root. MainActivityBinding does not use
 * inflate; it calls bind on the included header instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import jallavan.androidmaster.cleanupspace.phone.booster.R;

/** View binding of nav_header. */
public final class NavHeaderBinding {
    public final ConstraintLayout root;
    public final LinearLayout premiumBanner;
    public final ImageView ivGetPro;
    public final TextView tvGetPro;
    /**
     * The row that holds navGetProTitle. Each menu row below likewise pairs a LinearLayout with
     * its title TextView.
     */
    public final LinearLayout navItemGetPro;
    public final TextView navGetProTitle;
    public final LinearLayout navChangeLanguage;
    public final TextView navLanguageTitle;
    /**
     * A separate view from navLanguageTitle, found by tv_language.
     */
    public final TextView tvLanguage;
    public final LinearLayout navPrivacyPolicy;
    public final TextView navPrivacyTitle;
    /**
     * Found by the id share, without the nav_ prefix that the other rows use.
     */
    public final LinearLayout navShare;
    public final TextView navShareTitle;
    public final LinearLayout navItemRate;
    public final TextView navRateTitle;
    /**
     * Found by tv_version; this binding only holds the view and sets no text on it.
     */
    public final TextView tvVersion;

    public NavHeaderBinding(ConstraintLayout root, LinearLayout premiumBanner, ImageView ivGetPro, TextView tvGetPro, LinearLayout navItemGetPro, TextView navGetProTitle, LinearLayout navChangeLanguage, TextView navLanguageTitle, TextView tvLanguage, LinearLayout navPrivacyPolicy, TextView navPrivacyTitle, LinearLayout navShare, TextView navShareTitle, LinearLayout navItemRate, TextView navRateTitle, TextView tvVersion) {
        this.root = root;
        this.premiumBanner = premiumBanner;
        this.ivGetPro = ivGetPro;
        this.tvGetPro = tvGetPro;
        this.navItemGetPro = navItemGetPro;
        this.navGetProTitle = navGetProTitle;
        this.navChangeLanguage = navChangeLanguage;
        this.navLanguageTitle = navLanguageTitle;
        this.tvLanguage = tvLanguage;
        this.navPrivacyPolicy = navPrivacyPolicy;
        this.navPrivacyTitle = navPrivacyTitle;
        this.navShare = navShare;
        this.navShareTitle = navShareTitle;
        this.navItemRate = navItemRate;
        this.navRateTitle = navRateTitle;
        this.tvVersion = tvVersion;
    }

    public static NavHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_header, parent, false);
        // With attachToParent true, a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavHeaderBinding bind(View root) {
        // findViewById returns the first match in depth-first order, so if an id appears twice in
        // the header, only the first view is bound.
        LinearLayout premiumBanner = root.findViewById(R.id.premium_banner);
        ImageView ivGetPro = root.findViewById(R.id.iv_get_pro);
        TextView tvGetPro = root.findViewById(R.id.tv_get_pro);
        LinearLayout navItemGetPro = root.findViewById(R.id.nav_item_get_pro);
        TextView navGetProTitle = root.findViewById(R.id.tv_nav_get_pro);
        LinearLayout navChangeLanguage = root.findViewById(R.id.nav_change_language);
        TextView navLanguageTitle = root.findViewById(R.id.tv_nav_language);
        TextView tvLanguage = root.findViewById(R.id.tv_language);
        LinearLayout navPrivacyPolicy = root.findViewById(R.id.nav_privacy_policy);
        TextView navPrivacyTitle = root.findViewById(R.id.tv_nav_privacy);
        LinearLayout navShare = root.findViewById(R.id.share);
        TextView navShareTitle = root.findViewById(R.id.tv_nav_share);
        LinearLayout navItemRate = root.findViewById(R.id.nav_item_rate);
        TextView navRateTitle = root.findViewById(R.id.tv_nav_rate);
        TextView tvVersion = root.findViewById(R.id.tv_version);
        // The root must be a ConstraintLayout for this cast. An id missing from the layout leaves
        // its field null rather than failing.
        return new NavHeaderBinding((ConstraintLayout) root, premiumBanner, ivGetPro, tvGetPro, navItemGetPro, navGetProTitle, navChangeLanguage, navLanguageTitle, tvLanguage, navPrivacyPolicy, navPrivacyTitle, navShare, navShareTitle, navItemRate, navRateTitle, tvVersion);
    }
}
