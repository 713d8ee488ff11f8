/*
 * inflate builds the residual_junk_layout view tree without attaching it to parent, then checks
 * that every required child ID is present. It returns an instance with the icon, check box, root
 * and two text views, or throws a NullPointerException naming the first missing ID. Eight
 * guidelines and an inner_rootView view must exist for the check to pass but are not kept. The
 * public constructor stores arguments unchecked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

public final class ResidualJunkItemBinding {

    public final ImageView appIcon;

    public final SmoothCheckBox cbResidual;

    public final ConstraintLayout rootView;

    public final TextView tvAppName;

    public final TextView tvMemory;

    /**
     * Unlike the other bindings here, the root is the third argument, not the first; the order
     * matches the field declarations.
     */
    public ResidualJunkItemBinding(ImageView appIcon, SmoothCheckBox cbResidual,
            ConstraintLayout rootView, TextView tvAppName, TextView tvMemory) {
        this.appIcon = appIcon;
        this.cbResidual = cbResidual;
        this.rootView = rootView;
        this.tvAppName = tvAppName;
        this.tvMemory = tvMemory;
    }

    /**
     * parent only supplies layout parameters because attachToRoot is false, so the returned root
     * still has to be added to a parent by the caller; LayoutInflater also accepts a null parent.
     */
    public static ResidualJunkItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.residual_junk_layout, parent, false);
        int id;
        missingId: {
            id = R.id.app_icon;
            ImageView appIcon = (ImageView) ViewBindings.findChildViewById(root, id);
            if (appIcon == null) {
                break missingId;
            }
            // Guidelines 12 and 17 to 23 are checked one by one in this order, and the first
            // absent one is the ID reported.
            id = R.id.guideline12;
            Guideline guideline12 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guideline12 == null) {
                break missingId;
            }
            id = R.id.guideline17;
            Guideline guideline17 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guideline17 == null) {
                break missingId;
            }
            id = R.id.guideline18;
            Guideline guideline18 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guideline18 == null) {
                break missingId;
            }
            id = R.id.guideline19;
            Guideline guideline19 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guideline19 == null) {
                break missingId;
            }
            id = R.id.guideline20;
            Guideline guideline20 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guideline20 == null) {
                break missingId;
            }
            id = R.id.guideline21;
            Guideline guideline21 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guideline21 == null) {
                break missingId;
            }
            id = R.id.guideline22;
            Guideline guideline22 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guideline22 == null) {
                break missingId;
            }
            id = R.id.guideline23;
            Guideline guideline23 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guideline23 == null) {
                break missingId;
            }
            // Looked up as a plain View with no cast, so any view type carrying this ID passes the
            // check.
            id = R.id.inner_rootView;
            View innerRootView = ViewBindings.findChildViewById(root, id);
            if (innerRootView == null) {
                break missingId;
            }
            id = R.id.residual_checkbox;
            SmoothCheckBox cbResidual = (SmoothCheckBox) ViewBindings.findChildViewById(root, id);
            if (cbResidual == null) {
                break missingId;
            }

            // Cast placed after the check box lookup, so a root that is not a ConstraintLayout
            // raises ClassCastException here only if every earlier lookup succeeded.
            ConstraintLayout rootLayout = (ConstraintLayout) root;

            id = R.id.tv_app_name;
            TextView tvAppName = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_memory;
            TextView tvMemory = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvMemory == null) {
                break missingId;
            }

            // Arguments follow the constructor's order: icon, check box, root, app name, memory.
            return new ResidualJunkItemBinding(appIcon, cbResidual, rootLayout,
                tvAppName, tvMemory);
        }
        // Reached only through a break, so id still holds the ID whose lookup returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
