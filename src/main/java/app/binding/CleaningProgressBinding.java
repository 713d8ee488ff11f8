/*
 * Finds and holds views of one layout: bind searches a given root for each required child by
 * resource ID and either returns a filled instance or throws, naming the first ID it could not
 * find. An ad frame, a check view, three guidelines and a ring background image are looked up only
 * to prove they exist and are then dropped, so an instance keeps just the root plus eight views.
 * Calling the public constructor directly skips all of these checks.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import androidx.viewbinding.ViewBindings;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.PulsatorLayout;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RegularFont;

public final class CleaningProgressBinding {

    public final ConstraintLayout rootView;

    public final PulsatorLayout cleanPulseView;

    public final ImageView ivBack;

    public final RingProgressBar progressBarClean;

    public final TextView textView6;

    public final RegularFont tvCleanedMemory;

    public final RegularFont tvCleaning;

    public final RegularFont tvPercentCleaned;

    public final RegularFont tvRunningProgress;

    public CleaningProgressBinding(ConstraintLayout rootView, PulsatorLayout cleanPulseView,
    ImageView ivBack, RingProgressBar progressBarClean, TextView textView6,
    RegularFont tvCleanedMemory, RegularFont tvCleaning, RegularFont tvPercentCleaned,
    RegularFont tvRunningProgress) {
        this.rootView = rootView;
        this.cleanPulseView = cleanPulseView;
        this.ivBack = ivBack;
        this.progressBarClean = progressBarClean;
        this.textView6 = textView6;
        this.tvCleanedMemory = tvCleanedMemory;
        this.tvCleaning = tvCleaning;
        this.tvPercentCleaned = tvPercentCleaned;
        this.tvRunningProgress = tvRunningProgress;
    }

    /**
     * rootView must be the ConstraintLayout root itself; the cast comes after the first lookup, so
     * a missing ad frame is reported before a wrong root type would raise ClassCastException.
     */
    public static CleaningProgressBinding bind(View rootView) {
        // id is set just before each lookup, so when a break happens it still names the view that
        // was not found.
        int id;
        // Labeled block: each failed lookup breaks out to the error path after it, and only a run
        // where every view is found reaches the return inside.
        missingId: {
            id = R.id.ad_view_uninstalling;
            FrameLayout adViewUninstalling = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adViewUninstalling == null) {
                break missingId;
            }

            ConstraintLayout rootView_1 = (ConstraintLayout) rootView;

            id = R.id.clean_pulseview;
            PulsatorLayout cleanPulseView = (PulsatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (cleanPulseView == null) {
                break missingId;
            }

            id = R.id.cleaning_back_btn;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.cleaning_check_tick;
            // Found only to confirm it exists; the reference is not stored.
            CheckView cleaningCheckTick = (CheckView) ViewBindings.findChildViewById(rootView, id);
            if (cleaningCheckTick == null) {
                break missingId;
            }

            // Guidelines are required like any other view, so a layout that drops one makes bind
            // throw even though the binding never keeps it.
            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.guideline40;
            Guideline guideline40 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline40 == null) {
                break missingId;
            }

            id = R.id.progress_bar_clean;
            RingProgressBar progressBarClean = (RingProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBarClean == null) {
                break missingId;
            }

            id = R.id.ring_progress_background_cleaning;
            ImageView ringProgressBackgroundCleaning = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ringProgressBackgroundCleaning == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.tv_cleaned_memory;
            RegularFont tvCleanedMemory = (RegularFont) ViewBindings.findChildViewById(rootView, id);
            if (tvCleanedMemory == null) {
                break missingId;
            }

            id = R.id.tv_cleaning;
            RegularFont tvCleaning = (RegularFont) ViewBindings.findChildViewById(rootView, id);
            if (tvCleaning == null) {
                break missingId;
            }

            id = R.id.tv_percent_cleaned;
            RegularFont tvPercentCleaned = (RegularFont) ViewBindings.findChildViewById(rootView, id);
            if (tvPercentCleaned == null) {
                break missingId;
            }

            id = R.id.tv_running_progress;
            RegularFont tvRunningProgress = (RegularFont) ViewBindings.findChildViewById(rootView, id);
            if (tvRunningProgress == null) {
                break missingId;
            }

            // Only the root and the eight kept views go to the constructor, in its parameter
            // order; everything else found above is discarded.
            return new CleaningProgressBinding(rootView_1, cleanPulseView, ivBack, progressBarClean,
                textView6, tvCleanedMemory, tvCleaning, tvPercentCleaned, tvRunningProgress);
        }
        // Turns the numeric ID into its full resource name, so a missing tv_cleaning gives a
        // message ending in id/tv_cleaning rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking any required view fails here at bind time instead of later at the first
        // use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
