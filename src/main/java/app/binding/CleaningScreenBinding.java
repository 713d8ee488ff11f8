/*
 * Wraps the cleaning screen's inflated view tree. bind checks a fixed list of required view ids in
 * three groups: views under the root, views under the nested boost-complete layout, and views
 * under the nested junk-complete layout. It stops at the first id that finds no view. When every
 * view is present, it builds a JunkCompleteBinding from the junk-complete subtree and passes it,
 * with the root-level views, to the constructor; callers then read views from the final fields
 * without further lookups. A missing view ends binding with a NullPointerException naming the id,
 * and the only return sits after the last check.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.PulsatorLayout;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RegularFont;
import androidx.viewbinding.ViewBindings;

/**
 * Holds references resolved once by bind; every field is public and final, so an instance cannot
 * be re-pointed at other views after construction.
 */
public final class CleaningScreenBinding {
    /**
     * The same object bind received, cast to ConstraintLayout; a root of any other type makes bind
     * throw ClassCastException instead of returning.
     */
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group, so visibility set on it applies to every view the group references
     * at once.
     */
    public final Group cleanJunkGroup;

    /**
     * PulsatorLayout resolved from clean_pulseview under the root, one of the root-level checks
     * made inside the boost block.
     */
    public final PulsatorLayout cleanPulseview;

    public final ImageView cleaningBackBtn;

    /**
     * Nested binding over the compeleJunk view, assembled inside bind from that subtree's own
     * lookups rather than through a separate bind call.
     */
    public final JunkCompleteBinding junkComplete;

    /**
     * Ring progress view resolved from progress_bar_clean among the final root-level checks, after
     * the junk-complete binding has been built.
     */
    public final RingProgressBar progressBarClean;

    public final RegularFont tvCleanedMemory;

    public final RegularFont tvCleaning;

    public final RegularFont tvRunningProgress;

    /**
     * Assigns each argument to its field with no null checks, so the non-null guarantee holds only
     * for instances that bind creates; several parameters share the RegularFont type, so swapped
     * arguments would compile without complaint.
     */
    public CleaningScreenBinding(ConstraintLayout rootView, Group cleanJunkGroup,
            PulsatorLayout cleanPulseview, ImageView cleaningBackBtn,
            JunkCompleteBinding junkComplete, RingProgressBar progressBarClean,
            RegularFont tvCleanedMemory, RegularFont tvCleaning,
            RegularFont tvRunningProgress) {
        this.rootView = rootView;
        this.cleanJunkGroup = cleanJunkGroup;
        this.cleanPulseview = cleanPulseview;
        this.cleaningBackBtn = cleaningBackBtn;
        this.junkComplete = junkComplete;
        this.progressBarClean = progressBarClean;
        this.tvCleanedMemory = tvCleanedMemory;
        this.tvCleaning = tvCleaning;
        this.tvRunningProgress = tvRunningProgress;
    }

    /**
     * Uses three nested labelled blocks, one per parent searched: missingId for rootView,
     * missingBoostId for boostCompleteLayout and missingJunkId for compeleJunk. Each lookup first
     * writes its id into its block's variable, so after a break that variable still holds the id
     * that failed, and the code after the block turns it into the message.
     */
    public static CleaningScreenBinding bind(View rootView) {
        // Every required view is looked up in layout order; the first missing one is reported
        // by its resource name, resolved through the view it was searched in.
        int id;
        // Any break out of this block lands on the throw after it; only the return deep inside
        // avoids that throw.
        missingId: {
            id = R.id.ad_view_cleaning;
            // The cast runs before the null check, so a view with this id but a different class
            // raises ClassCastException rather than the missing-view error; the same holds for
            // every cast lookup below.
            FrameLayout adViewCleaning = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adViewCleaning == null) {
                break missingId;
            }

            id = R.id.boostCompleteLayout;
            // Kept as a plain View because it serves first as the search parent for the boost
            // block and is cast to ConstraintLayout only after the first check inside it.
            View boostCompleteLayout = ViewBindings.findChildViewById(rootView, id);
            if (boostCompleteLayout == null) {
                break missingId;
            }

            // boostId is separate from id so a failure inside this subtree is reported through
            // boostCompleteLayout's resources, while id keeps the last root-level id checked.
            int boostId;
            // findChildViewById returns null when the parent is not a ViewGroup and otherwise
            // searches each child's subtree in child order. A non-group boostCompleteLayout
            // therefore fails at the first check below, reported as a missing boosting_top_group.
            missingBoostId: {
                boostId = R.id.boosting_top_group;
                Group boostingTopGroup = (Group) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (boostingTopGroup == null) {
                    break missingBoostId;
                }

                // The cast follows the first subtree check, so a missing boosting_top_group is
                // reported before a wrongly typed boostCompleteLayout could raise
                // ClassCastException.
                ConstraintLayout boostCompleteRoot = (ConstraintLayout) boostCompleteLayout;

                boostId = R.id.ex_ad_view_boosting;
                FrameLayout exAdViewBoosting = (FrameLayout) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exAdViewBoosting == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_check_tick;
                CheckView exCheckTick = (CheckView) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exCheckTick == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_check_tick_complete;
                CheckView exCheckTickComplete = (CheckView) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exCheckTickComplete == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_progress_bar_1;
                RingProgressBar exProgressBar1 = (RingProgressBar) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exProgressBar1 == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_progress_bar_1_complete;
                RingProgressBar exProgressBar1Complete = (RingProgressBar) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exProgressBar1Complete == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_pulseview;
                PulsatorLayout exPulseview = (PulsatorLayout) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exPulseview == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_pulseview_complete;
                PulsatorLayout exPulseviewComplete = (PulsatorLayout) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exPulseviewComplete == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_ring_progress_background;
                ImageView exRingProgressBackground = (ImageView) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exRingProgressBackground == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_ring_progress_background_complete;
                ImageView exRingProgressBackgroundComplete = (ImageView) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exRingProgressBackgroundComplete == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_scanning_back_btn;
                ImageView exScanningBackBtn = (ImageView) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exScanningBackBtn == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_textView6;
                TextView exTextView6 = (TextView) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exTextView6 == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_tv_boosting;
                RegularFont exTvBoosting = (RegularFont) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exTvBoosting == null) {
                    break missingBoostId;
                }

                boostId = R.id.ex_tv_boosting_small;
                RegularFont exTvBoostingSmall = (RegularFont) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (exTvBoostingSmall == null) {
                    break missingBoostId;
                }

                // guideline and guideline2 are checked here only within boostCompleteLayout; the
                // later checks with the same ids search under rootView instead.
                boostId = R.id.guideline;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (guideline == null) {
                    break missingBoostId;
                }

                boostId = R.id.guideline2;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (guideline2 == null) {
                    break missingBoostId;
                }

                boostId = R.id.guideline26;
                Guideline guideline26 = (Guideline) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (guideline26 == null) {
                    break missingBoostId;
                }

                boostId = R.id.guideline27;
                Guideline guideline27 = (Guideline) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (guideline27 == null) {
                    break missingBoostId;
                }

                boostId = R.id.guideline84;
                Guideline guideline84 = (Guideline) ViewBindings.findChildViewById(boostCompleteLayout, boostId);
                if (guideline84 == null) {
                    break missingBoostId;
                }

                // rootView is cast only once the whole boost-complete subtree has been verified,
                // so a missing boost view is reported even when the root has the wrong type.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;

                // Root-level failures from here on break missingId although they sit inside
                // missingBoostId. The break leaves both blocks and skips the boost throw, so a
                // missing clean_junk_group is reported through rootView's resources with id set to
                // clean_junk_group.
                id = R.id.clean_junk_group;
                Group cleanJunkGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                if (cleanJunkGroup == null) {
                    break missingId;
                }

                id = R.id.clean_pulseview;
                PulsatorLayout cleanPulseview = (PulsatorLayout) ViewBindings.findChildViewById(rootView, id);
                if (cleanPulseview == null) {
                    break missingId;
                }

                id = R.id.cleaning_back_btn;
                ImageView cleaningBackBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (cleaningBackBtn == null) {
                    break missingId;
                }

                id = R.id.cleaning_check_tick;
                CheckView cleaningCheckTick = (CheckView) ViewBindings.findChildViewById(rootView, id);
                if (cleaningCheckTick == null) {
                    break missingId;
                }

                id = R.id.compeleJunk;
                // Plain View for the same reason as boostCompleteLayout: it is the search parent
                // for the junk block and is cast to FrameLayout only partway through it.
                View compeleJunk = ViewBindings.findChildViewById(rootView, id);
                if (compeleJunk == null) {
                    break missingId;
                }

                // junkId follows the same pattern one level deeper. A break here leaves only
                // missingJunkId, and the throw right after that block names the id through
                // compeleJunk's resources.
                int junkId;
                missingJunkId: {
                    // This first junk lookup also acts as the ViewGroup test: if compeleJunk is
                    // not a ViewGroup, findChildViewById returns null and the failure is reported
                    // as a missing ad_view_optimize_complete.
                    junkId = R.id.ad_view_optimize_complete;
                    FrameLayout adViewOptimizeComplete = (FrameLayout) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (adViewOptimizeComplete == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.boost_complete_back;
                    ImageView boostCompleteBack = (ImageView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (boostCompleteBack == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.btn_antivirus;
                    Button btnAntivirus = (Button) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (btnAntivirus == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.btn_boost;
                    Button btnBoost = (Button) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (btnBoost == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.btn_boosto;
                    Button btnBoosto = (Button) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (btnBoosto == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.btn_boostom;
                    Button btnBoostom = (Button) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (btnBoostom == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.btn_boostomj;
                    Button btnBoostomj = (Button) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (btnBoostomj == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.btn_pro;
                    Button btnPro = (Button) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (btnPro == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.check_tick_complete;
                    CheckView checkTickComplete = (CheckView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (checkTickComplete == null) {
                        break missingJunkId;
                    }

                    // The cast comes after check_tick_complete, so a wrongly typed compeleJunk
                    // shows up only after the first nine ids under it have been found.
                    FrameLayout root = (FrameLayout) compeleJunk;

                    junkId = R.id.cl_junk_complete_inner;
                    ConstraintLayout clJunkCompleteInner = (ConstraintLayout) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (clJunkCompleteInner == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.cl_suggestion_antivirus;
                    ConstraintLayout clSuggestionAntivirus = (ConstraintLayout) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (clSuggestionAntivirus == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.cl_suggestion_appmanager;
                    ConstraintLayout clSuggestionAppmanager = (ConstraintLayout) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (clSuggestionAppmanager == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.cl_suggestion_battery;
                    ConstraintLayout clSuggestionBattery = (ConstraintLayout) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (clSuggestionBattery == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.cl_suggestion_boost;
                    ConstraintLayout clSuggestionBoost = (ConstraintLayout) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (clSuggestionBoost == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.cl_suggestion_junk;
                    ConstraintLayout clSuggestionJunk = (ConstraintLayout) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (clSuggestionJunk == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.cl_suggestion_pro;
                    ConstraintLayout clSuggestionPro = (ConstraintLayout) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (clSuggestionPro == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.guideline59;
                    Guideline guideline59 = (Guideline) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (guideline59 == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.imageView12;
                    ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (imageView12 == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.imageView12_anitivirus;
                    ImageView imageView12Anitivirus = (ImageView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (imageView12Anitivirus == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.imageView12o;
                    ImageView imageView12o = (ImageView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (imageView12o == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.imageView12om;
                    ImageView imageView12om = (ImageView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (imageView12om == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.imageView12omj;
                    ImageView imageView12omj = (ImageView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (imageView12omj == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.imageView12s;
                    ImageView imageView12s = (ImageView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (imageView12s == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.progress_bar_1_complete;
                    RingProgressBar progressBar1Complete = (RingProgressBar) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (progressBar1Complete == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.pulseview_complete;
                    PulsatorLayout pulseviewComplete = (PulsatorLayout) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (pulseviewComplete == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.ring_progress_background_complete;
                    ImageView ringProgressBackgroundComplete = (ImageView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (ringProgressBackgroundComplete == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.textView3optimize_antivirus;
                    TextView textView3optimizeAntivirus = (TextView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (textView3optimizeAntivirus == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.textView3optimize_cpu2;
                    TextView textView3optimizeCpu2 = (TextView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (textView3optimizeCpu2 == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.textView3optimize_cpu2o;
                    TextView textView3optimizeCpu2o = (TextView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (textView3optimizeCpu2o == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.textView3optimize_cpu2om;
                    TextView textView3optimizeCpu2om = (TextView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (textView3optimizeCpu2om == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.textView3optimize_cpu2omj;
                    TextView textView3optimizeCpu2omj = (TextView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (textView3optimizeCpu2omj == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.textView3optimize_cpu2s;
                    TextView textView3optimizeCpu2s = (TextView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (textView3optimizeCpu2s == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.textView6_complete;
                    TextView textView6Complete = (TextView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (textView6Complete == null) {
                        break missingJunkId;
                    }

                    // The cast follows the CheckView type this lookup declares, so a view of
                    // another class under this id raises ClassCastException here.
                    junkId = R.id.tv_new_progress_complete;
                    CheckView tvNewProgressComplete = (CheckView) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (tvNewProgressComplete == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.tv_optimized_memory_complete;
                    RegularFont tvOptimizedMemoryComplete = (RegularFont) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (tvOptimizedMemoryComplete == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.tv_percent_optimize_complete;
                    RegularFont tvPercentOptimizeComplete = (RegularFont) ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (tvPercentOptimizeComplete == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.viewoptimize_anitivirus;
                    View viewoptimizeAnitivirus = ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (viewoptimizeAnitivirus == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.viewoptimize_cpu_circle;
                    View viewoptimizeCpuCircle = ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (viewoptimizeCpuCircle == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.viewoptimize_cpu_circleo;
                    View viewoptimizeCpuCircleo = ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (viewoptimizeCpuCircleo == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.viewoptimize_cpu_circleom;
                    View viewoptimizeCpuCircleom = ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (viewoptimizeCpuCircleom == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.viewoptimize_cpu_circleomj;
                    View viewoptimizeCpuCircleomj = ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (viewoptimizeCpuCircleomj == null) {
                        break missingJunkId;
                    }

                    junkId = R.id.viewoptimize_cpu_circles;
                    View viewoptimizeCpuCircles = ViewBindings.findChildViewById(compeleJunk, junkId);
                    if (viewoptimizeCpuCircles == null) {
                        break missingJunkId;
                    }

                    // Built only once every junk-subtree lookup has passed; it receives fourteen
                    // of those views, with root, which is compeleJunk cast to FrameLayout, as its
                    // rootView.
                    JunkCompleteBinding junkCompleteBinding = new JunkCompleteBinding(adViewOptimizeComplete, boostCompleteBack, checkTickComplete, root, clSuggestionAntivirus, clSuggestionAppmanager, clSuggestionBattery, clSuggestionBoost, clSuggestionPro, textView3optimizeCpu2, textView3optimizeCpu2o, textView3optimizeCpu2om, tvOptimizedMemoryComplete, tvPercentOptimizeComplete);

                    // Back to root-level ids, which break missingId and skip the junk and boost
                    // throws. This search covers every child subtree of rootView in child order,
                    // boostCompleteLayout included, so it may return the guideline found earlier
                    // or another view with the same id.
                    id = R.id.guideline;
                    Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (guideline3 == null) {
                        break missingId;
                    }

                    id = R.id.guideline2;
                    Guideline guideline22 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (guideline22 == null) {
                        break missingId;
                    }

                    id = R.id.guideline37;
                    Guideline guideline37 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (guideline37 == null) {
                        break missingId;
                    }

                    id = R.id.progress_bar_clean;
                    RingProgressBar progressBarClean = (RingProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progressBarClean == null) {
                        break missingId;
                    }

                    // Checked only for presence, like several other lookups in this method, so
                    // leaving it out of the layout still fails binding.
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

                    // Last root-level check; passing it means every lookup in all three blocks
                    // found a view of the cast type.
                    id = R.id.tv_running_progress;
                    RegularFont tvRunningProgress = (RegularFont) ViewBindings.findChildViewById(rootView, id);
                    if (tvRunningProgress == null) {
                        break missingId;
                    }

                    // rootLayout is the earlier cast of rootView, so the stored root is the same
                    // object bind was given.
                    return new CleaningScreenBinding(rootLayout, cleanJunkGroup,
                            cleanPulseview, cleaningBackBtn, junkCompleteBinding, progressBarClean,
                            tvCleanedMemory, tvCleaning, tvRunningProgress);
                }
                // Reached only through break missingJunkId. For example, a missing btn_pro leaves
                // junkId at R.id.btn_pro, and getResourceName yields its full name in
                // package:id/btn_pro form for the message.
                String missingId = compeleJunk.getResources().getResourceName(junkId);
                // Callers get the failure at bind time, with the view named, instead of finding a
                // null field later.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            // Reached only through break missingBoostId. If guideline84 is the first absent view,
            // boostId holds R.id.guideline84 and the name is resolved through
            // boostCompleteLayout's resources.
            String missingId = boostCompleteLayout.getResources().getResourceName(boostId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Reached from any break missingId, including those nested in the boost and junk blocks,
        // because breaking an outer label also exits every block inside it. The local String may
        // share the label's name because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
