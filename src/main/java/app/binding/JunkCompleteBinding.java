/*
 * Holds the junk-complete layout's views as public final fields, set once by the constructor and
 * read directly afterwards. CleaningScreenBinding.bind checks every required id under that layout
 * and then builds this object from fourteen of the views it found.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RegularFont;

public final class JunkCompleteBinding {
    public final FrameLayout adViewOptimizeComplete;

    public final ImageView boostCompleteBack;

    public final CheckView checkTickComplete;

    /**
     * The junk-complete layout itself, meaning the compeleJunk view that bind casts to
     * FrameLayout, not the whole screen's root.
     */
    public final FrameLayout rootView;

    /**
     * Five suggestion containers follow; bind casts each one to ConstraintLayout during lookup, so
     * a view of the wrong class fails there rather than here.
     */
    public final ConstraintLayout clSuggestionAntivirus;

    public final ConstraintLayout clSuggestionAppmanager;

    public final ConstraintLayout clSuggestionBattery;

    public final ConstraintLayout clSuggestionBoost;

    public final ConstraintLayout clSuggestionPro;

    public final TextView textView3optimizeCpu2;

    public final TextView textView3optimizeCpu2o;

    public final TextView textView3optimizeCpu2om;

    public final RegularFont tvOptimizedMemoryComplete;

    public final RegularFont tvPercentOptimizeComplete;

    /**
     * Stores the arguments without null checks, so the non-null guarantee comes only from bind.
     * Several parameters share a type, so swapped arguments would compile unnoticed.
     */
    public JunkCompleteBinding(FrameLayout adViewOptimizeComplete, ImageView boostCompleteBack,
            CheckView checkTickComplete, FrameLayout rootView,
            ConstraintLayout clSuggestionAntivirus, ConstraintLayout clSuggestionAppmanager,
            ConstraintLayout clSuggestionBattery, ConstraintLayout clSuggestionBoost,
            ConstraintLayout clSuggestionPro, TextView textView3optimizeCpu2,
            TextView textView3optimizeCpu2o, TextView textView3optimizeCpu2om,
            RegularFont tvOptimizedMemoryComplete, RegularFont tvPercentOptimizeComplete) {
        this.adViewOptimizeComplete = adViewOptimizeComplete;
        this.boostCompleteBack = boostCompleteBack;
        this.checkTickComplete = checkTickComplete;
        this.rootView = rootView;
        this.clSuggestionAntivirus = clSuggestionAntivirus;
        this.clSuggestionAppmanager = clSuggestionAppmanager;
        this.clSuggestionBattery = clSuggestionBattery;
        this.clSuggestionBoost = clSuggestionBoost;
        this.clSuggestionPro = clSuggestionPro;
        this.textView3optimizeCpu2 = textView3optimizeCpu2;
        this.textView3optimizeCpu2o = textView3optimizeCpu2o;
        this.textView3optimizeCpu2om = textView3optimizeCpu2om;
        this.tvOptimizedMemoryComplete = tvOptimizedMemoryComplete;
        this.tvPercentOptimizeComplete = tvPercentOptimizeComplete;
    }
}
