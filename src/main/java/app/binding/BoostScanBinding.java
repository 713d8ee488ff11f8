/*
 * Holds final references to the views of one layout so callers can reach each widget directly
 * instead of looking it up by ID. The only way to build it is the constructor, which copies each
 * argument into the field of the same name and checks nothing, so a null passed in stays null in
 * the field. Whoever builds it must already have found every view and pass them in exact parameter
 * order, since many neighbouring parameters share a type and a swap would compile without error.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import jallavan.androidmaster.cleanupspace.phone.booster.utils.RadarView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RegularFont;

/**
 * Declared final with only public final fields, so the set of references in an instance cannot
 * change after construction, though the views they point to stay mutable.
 */
public final class BoostScanBinding {

    /**
     * Top-level container and first constructor argument; the constructor does not check that the
     * other fields sit inside it.
     */
    public final ConstraintLayout rootView;

    public final Button actionButton;

    public final ConstraintLayout adContainer;

    public final ConstraintLayout bottomLayout;

    public final ConstraintLayout cardLayout;

    public final ConstraintLayout dividerLayout;

    public final ConstraintLayout headerLayout;

    public final ImageView coolRing;

    public final ConstraintLayout resetLayout;

    public final FrameLayout adFrame;

    public final ImageView topImage;

    public final ImageView middleImage;

    public final ImageView bottomImage;

    public final ImageView resetImage;

    /**
     * The four step bars share one type and are taken by the constructor consecutively, first to
     * fourth, so swapping two at a call site would wire the wrong bar without any error.
     */
    public final ProgressBar firstStepProgress;

    public final ProgressBar secondStepProgress;

    public final ProgressBar thirdStepProgress;

    public final ProgressBar fourthStepProgress;

    public final ConstraintLayout statusLayout;

    /**
     * RingProgressBar comes from the hotbitmapgg library imported above, not from the Android
     * framework, so it does not share the ProgressBar API of the step bars.
     */
    public final RingProgressBar resetProgress;

    public final RadarView radarView;

    public final ConstraintLayout targetLayout;

    public final View dividerView;

    public final ConstraintLayout topLayout;

    /**
     * The three ShimmerFrameLayout containers come from the Shimmer library; this class only holds
     * them, so starting or stopping their effect is left to the caller.
     */
    public final ShimmerFrameLayout shimmerAdContainer;

    public final ShimmerFrameLayout shimmerCardBottom;

    public final ShimmerFrameLayout shimmerCardTop;

    /**
     * statusText and targetText are typed as the project's RegularFont view rather than TextView,
     * so the caller must pass that exact type in those two slots.
     */
    public final RegularFont statusText;

    public final TextView captionText;

    public final TextView countText;

    public final TextView detailText;

    public final TextView footnoteText;

    public final TextView headerText;

    public final RegularFont targetText;

    public final TextView percentText;

    public final TextView resetText;

    public final TextView subtitleText;

    public final TextView summaryText;

    public final TextView titleText;

    public final TextView topText;

    /**
     * Takes forty arguments, one per field, in the same order as the field declarations, and
     * stores each as given, with no null check and no copying.
     */
    public BoostScanBinding(ConstraintLayout rootView, Button actionButton,
            ConstraintLayout adContainer, ConstraintLayout bottomLayout, ConstraintLayout cardLayout,
            ConstraintLayout dividerLayout, ConstraintLayout headerLayout, ImageView coolRing,
            ConstraintLayout resetLayout, FrameLayout adFrame, ImageView topImage,
            ImageView middleImage, ImageView bottomImage, ImageView resetImage,
            ProgressBar firstStepProgress, ProgressBar secondStepProgress,
            ProgressBar thirdStepProgress, ProgressBar fourthStepProgress,
            ConstraintLayout statusLayout, RingProgressBar resetProgress, RadarView radarView,
            ConstraintLayout targetLayout, View dividerView, ConstraintLayout topLayout,
            ShimmerFrameLayout shimmerAdContainer, ShimmerFrameLayout shimmerCardBottom,
            ShimmerFrameLayout shimmerCardTop, RegularFont statusText, TextView captionText,
            TextView countText, TextView detailText, TextView footnoteText, TextView headerText,
            RegularFont targetText, TextView percentText, TextView resetText,
            TextView subtitleText, TextView summaryText, TextView titleText, TextView topText) {
        // Plain assignments with no side effects, so their order among themselves has no effect at
        // runtime.
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.adContainer = adContainer;
        this.bottomLayout = bottomLayout;
        this.cardLayout = cardLayout;
        this.dividerLayout = dividerLayout;
        this.headerLayout = headerLayout;
        this.coolRing = coolRing;
        this.resetLayout = resetLayout;
        this.adFrame = adFrame;
        this.topImage = topImage;
        this.middleImage = middleImage;
        this.bottomImage = bottomImage;
        this.resetImage = resetImage;
        this.firstStepProgress = firstStepProgress;
        this.secondStepProgress = secondStepProgress;
        this.thirdStepProgress = thirdStepProgress;
        this.fourthStepProgress = fourthStepProgress;
        this.statusLayout = statusLayout;
        this.resetProgress = resetProgress;
        this.radarView = radarView;
        this.targetLayout = targetLayout;
        this.dividerView = dividerView;
        this.topLayout = topLayout;
        this.shimmerAdContainer = shimmerAdContainer;
        this.shimmerCardBottom = shimmerCardBottom;
        this.shimmerCardTop = shimmerCardTop;
        this.statusText = statusText;
        this.captionText = captionText;
        this.countText = countText;
        this.detailText = detailText;
        this.footnoteText = footnoteText;
        this.headerText = headerText;
        this.targetText = targetText;
        this.percentText = percentText;
        this.resetText = resetText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.topText = topText;
    }

}
