/*
 * Binds an already inflated screen layout to an object that holds the views callers act on: the
 * back image, the suggestion cards and their buttons, the tick view and the text views that show
 * the optimized memory and percentage. bind takes an existing root, checks many descendant ids in
 * a fixed order and passes a subset of them to the constructor. Views that are only looked up,
 * such as guidelines, icons, the ring progress bar and the pulsator, must exist, but no field
 * keeps them. The first absent id ends the checks, and bind throws a NullPointerException that
 * names it. Instances hold only view references and share no other state.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.CheckView;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.PulsatorLayout;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.RegularFont;

/**
 * Holds only the views that bind keeps. Its constructor takes exactly these references, in the
 * order its parameters are declared.
 */
public final class OptimizeCompleteBinding {
  /**
   * The root frame of the screen. When built through bind it is the same object as rootLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * A frame inside the layout, looked up by its id, that the binding exposes so callers can place
   * content in it.
   */
  @NonNull
  public final FrameLayout adViewOptimizeComplete;

  @NonNull
  public final ImageView boostCompleteBack;

  @NonNull
  public final Button btnAntivirus;

  @NonNull
  public final Button btnBoost;

  @NonNull
  public final Button btnBoosto;

  @NonNull
  public final Button btnBoostom;

  @NonNull
  public final Button btnBoostomj;

  @NonNull
  public final Button btnPro;

  /**
   * A CheckView kept from the check_tick_complete lookup; tv_new_progress_complete is also cast to
   * CheckView in bind but is not kept.
   */
  @NonNull
  public final CheckView checkTickComplete;

  /**
   * Filled by casting the root passed to bind, not by a child lookup, so it holds the same object
   * as rootView.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * The six suggestion containers are exposed so callers can show, hide or attach listeners to
   * each card as a whole.
   */
  @NonNull
  public final ConstraintLayout clSuggestionAntivirus;

  @NonNull
  public final ConstraintLayout clSuggestionAppmanager;

  @NonNull
  public final ConstraintLayout clSuggestionBattery;

  @NonNull
  public final ConstraintLayout clSuggestionBoost;

  @NonNull
  public final ConstraintLayout clSuggestionJunk;

  @NonNull
  public final ConstraintLayout clSuggestionPro;

  @NonNull
  public final TextView textView3optimizeCpu2;

  @NonNull
  public final TextView textView3optimizeCpu2o;

  @NonNull
  public final TextView textView3optimizeCpu2om;

  @NonNull
  public final TextView textView3optimizeCpu2omj;

  @NonNull
  public final TextView textView6Complete;

  /**
   * RegularFont views are cast directly from the lookup. If the layout puts a different class
   * under this id, bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RegularFont tvOptimizedMemoryComplete;

  @NonNull
  public final RegularFont tvPercentOptimizeComplete;

  /**
   * Assigns each parameter to the field of the same name with no checks. Callers other than bind
   * must keep the root-frame fields consistent themselves.
   */
  public OptimizeCompleteBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewOptimizeComplete, @NonNull ImageView boostCompleteBack,
      @NonNull Button btnAntivirus, @NonNull Button btnBoost, @NonNull Button btnBoosto,
      @NonNull Button btnBoostom, @NonNull Button btnBoostomj, @NonNull Button btnPro,
      @NonNull CheckView checkTickComplete, @NonNull FrameLayout rootLayout,
      @NonNull ConstraintLayout clSuggestionAntivirus,
      @NonNull ConstraintLayout clSuggestionAppmanager,
      @NonNull ConstraintLayout clSuggestionBattery, @NonNull ConstraintLayout clSuggestionBoost,
      @NonNull ConstraintLayout clSuggestionJunk, @NonNull ConstraintLayout clSuggestionPro,
      @NonNull TextView textView3optimizeCpu2, @NonNull TextView textView3optimizeCpu2o,
      @NonNull TextView textView3optimizeCpu2om, @NonNull TextView textView3optimizeCpu2omj,
      @NonNull TextView textView6Complete, @NonNull RegularFont tvOptimizedMemoryComplete,
      @NonNull RegularFont tvPercentOptimizeComplete) {
    this.rootView = rootView;
    this.adViewOptimizeComplete = adViewOptimizeComplete;
    this.boostCompleteBack = boostCompleteBack;
    this.btnAntivirus = btnAntivirus;
    this.btnBoost = btnBoost;
    this.btnBoosto = btnBoosto;
    this.btnBoostom = btnBoostom;
    this.btnBoostomj = btnBoostomj;
    this.btnPro = btnPro;
    this.checkTickComplete = checkTickComplete;
    this.rootLayout = rootLayout;
    this.clSuggestionAntivirus = clSuggestionAntivirus;
    this.clSuggestionAppmanager = clSuggestionAppmanager;
    this.clSuggestionBattery = clSuggestionBattery;
    this.clSuggestionBoost = clSuggestionBoost;
    this.clSuggestionJunk = clSuggestionJunk;
    this.clSuggestionPro = clSuggestionPro;
    this.textView3optimizeCpu2 = textView3optimizeCpu2;
    this.textView3optimizeCpu2o = textView3optimizeCpu2o;
    this.textView3optimizeCpu2om = textView3optimizeCpu2om;
    this.textView3optimizeCpu2omj = textView3optimizeCpu2omj;
    this.textView6Complete = textView6Complete;
    this.tvOptimizedMemoryComplete = tvOptimizedMemoryComplete;
    this.tvPercentOptimizeComplete = tvPercentOptimizeComplete;
  }

  /**
   * Unlike an inflate method, this expects a view tree that already exists, for example one set as
   * an activity's content. It only finds and checks descendants and never changes the tree.
   */
  @NonNull
  public static OptimizeCompleteBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view whose lookup returned
    // null.
    int id;
    // Every failed check below breaks to the end of this block, skipping the return and reaching
    // the throw that reports id.
    missingId: {
      id = R.id.ad_view_optimize_complete;
      // findChildViewById returns null when no descendant has the id, and also when rootView is
      // not a ViewGroup. In that second case this first lookup fails and the error names
      // ad_view_optimize_complete.
      FrameLayout adViewOptimizeComplete = (FrameLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (adViewOptimizeComplete == null) {
        break missingId;
      }

      id = R.id.boost_complete_back;
      ImageView boostCompleteBack = (ImageView) ViewBindings.findChildViewById(rootView,
          id);
      if (boostCompleteBack == null) {
        break missingId;
      }

      id = R.id.btn_antivirus;
      Button btnAntivirus = (Button) ViewBindings.findChildViewById(rootView,
          id);
      if (btnAntivirus == null) {
        break missingId;
      }

      id = R.id.btn_boost;
      Button btnBoost = (Button) ViewBindings.findChildViewById(rootView,
          id);
      if (btnBoost == null) {
        break missingId;
      }

      id = R.id.btn_boosto;
      Button btnBoosto = (Button) ViewBindings.findChildViewById(rootView,
          id);
      if (btnBoosto == null) {
        break missingId;
      }

      id = R.id.btn_boostom;
      Button btnBoostom = (Button) ViewBindings.findChildViewById(rootView,
          id);
      if (btnBoostom == null) {
        break missingId;
      }

      id = R.id.btn_boostomj;
      Button btnBoostomj = (Button) ViewBindings.findChildViewById(rootView,
          id);
      if (btnBoostomj == null) {
        break missingId;
      }

      id = R.id.btn_pro;
      Button btnPro = (Button) ViewBindings.findChildViewById(rootView,
          id);
      if (btnPro == null) {
        break missingId;
      }

      id = R.id.check_tick_complete;
      CheckView checkTickComplete = (CheckView) ViewBindings.findChildViewById(rootView,
          id);
      if (checkTickComplete == null) {
        break missingId;
      }

      // This cast comes after nine lookups have already succeeded. A root that is a ViewGroup but
      // not a FrameLayout therefore passes those checks and then throws ClassCastException here.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The inner container, the top container and everything else bind looks up but does not pass
      // to the constructor are required only for the layout to count as complete; the references
      // are dropped when bind returns.
      id = R.id.cl_junk_complete_inner;
      ConstraintLayout clJunkCompleteInner = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (clJunkCompleteInner == null) {
        break missingId;
      }

      id = R.id.cl_suggestion_antivirus;
      ConstraintLayout clSuggestionAntivirus = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (clSuggestionAntivirus == null) {
        break missingId;
      }

      id = R.id.cl_suggestion_appmanager;
      ConstraintLayout clSuggestionAppmanager = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (clSuggestionAppmanager == null) {
        break missingId;
      }

      id = R.id.cl_suggestion_battery;
      ConstraintLayout clSuggestionBattery = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (clSuggestionBattery == null) {
        break missingId;
      }

      id = R.id.cl_suggestion_boost;
      ConstraintLayout clSuggestionBoost = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (clSuggestionBoost == null) {
        break missingId;
      }

      id = R.id.cl_suggestion_junk;
      ConstraintLayout clSuggestionJunk = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (clSuggestionJunk == null) {
        break missingId;
      }

      id = R.id.cl_suggestion_pro;
      ConstraintLayout clSuggestionPro = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (clSuggestionPro == null) {
        break missingId;
      }

      // The id is named clTop in the layout, unlike the underscore names around it, so the
      // generated constant keeps that spelling.
      id = R.id.clTop;
      ConstraintLayout clTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.guideline59;
      Guideline guideline59 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline59 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView12_anitivirus;
      ImageView imageView12Anitivirus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView12Anitivirus == null) {
        break missingId;
      }

      id = R.id.imageView12o;
      ImageView imageView12o = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView12o == null) {
        break missingId;
      }

      id = R.id.imageView12om;
      ImageView imageView12om = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView12om == null) {
        break missingId;
      }

      id = R.id.imageView12omj;
      ImageView imageView12omj = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView12omj == null) {
        break missingId;
      }

      id = R.id.imageView12s;
      ImageView imageView12s = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView12s == null) {
        break missingId;
      }

      // A ring progress bar from an external library. The cast needs the layout to declare that
      // exact view class under this id.
      id = R.id.progress_bar_1_complete;
      RingProgressBar progressBar1Complete = (RingProgressBar) ViewBindings.findChildViewById(rootView,
          id);
      if (progressBar1Complete == null) {
        break missingId;
      }

      // Cast to the app's own PulsatorLayout. As with every cast in this method, a different class
      // under this id throws ClassCastException, not the missing-view error.
      id = R.id.pulseview_complete;
      PulsatorLayout pulseviewComplete = (PulsatorLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (pulseviewComplete == null) {
        break missingId;
      }

      id = R.id.ring_progress_background_complete;
      ImageView ringProgressBackgroundComplete = (ImageView) ViewBindings.findChildViewById(rootView,
          id);
      if (ringProgressBackgroundComplete == null) {
        break missingId;
      }

      id = R.id.textView3optimize_antivirus;
      TextView textView3optimizeAntivirus = (TextView) ViewBindings.findChildViewById(rootView,
          id);
      if (textView3optimizeAntivirus == null) {
        break missingId;
      }

      id = R.id.textView3optimize_cpu2;
      TextView textView3optimizeCpu2 = (TextView) ViewBindings.findChildViewById(rootView,
          id);
      if (textView3optimizeCpu2 == null) {
        break missingId;
      }

      id = R.id.textView3optimize_cpu2o;
      TextView textView3optimizeCpu2o = (TextView) ViewBindings.findChildViewById(rootView,
          id);
      if (textView3optimizeCpu2o == null) {
        break missingId;
      }

      id = R.id.textView3optimize_cpu2om;
      TextView textView3optimizeCpu2om = (TextView) ViewBindings.findChildViewById(rootView,
          id);
      if (textView3optimizeCpu2om == null) {
        break missingId;
      }

      id = R.id.textView3optimize_cpu2omj;
      TextView textView3optimizeCpu2omj = (TextView) ViewBindings.findChildViewById(rootView,
          id);
      if (textView3optimizeCpu2omj == null) {
        break missingId;
      }

      id = R.id.textView3optimize_cpu2s;
      TextView textView3optimizeCpu2s = (TextView) ViewBindings.findChildViewById(rootView,
          id);
      if (textView3optimizeCpu2s == null) {
        break missingId;
      }

      id = R.id.textView6_complete;
      TextView textView6Complete = (TextView) ViewBindings.findChildViewById(rootView,
          id);
      if (textView6Complete == null) {
        break missingId;
      }

      // Cast to CheckView even though the id reads like a text view, so the layout must place a
      // CheckView here.
      id = R.id.tv_new_progress_complete;
      CheckView tvNewProgressComplete = (CheckView) ViewBindings.findChildViewById(rootView,
          id);
      if (tvNewProgressComplete == null) {
        break missingId;
      }

      id = R.id.tv_optimized_memory_complete;
      RegularFont tvOptimizedMemoryComplete = (RegularFont) ViewBindings.findChildViewById(rootView,
          id);
      if (tvOptimizedMemoryComplete == null) {
        break missingId;
      }

      id = R.id.tv_percent_optimize_complete;
      RegularFont tvPercentOptimizeComplete = (RegularFont) ViewBindings.findChildViewById(rootView,
          id);
      if (tvPercentOptimizeComplete == null) {
        break missingId;
      }

      id = R.id.viewoptimize_anitivirus;
      // Plain View lookups need no cast, so any view class under these ids passes as long as the
      // id is present.
      View viewoptimizeAnitivirus = ViewBindings.findChildViewById(rootView, id);
      if (viewoptimizeAnitivirus == null) {
        break missingId;
      }

      id = R.id.viewoptimize_cpu_circle;
      View viewoptimizeCpuCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewoptimizeCpuCircle == null) {
        break missingId;
      }

      id = R.id.viewoptimize_cpu_circleo;
      View viewoptimizeCpuCircleo = ViewBindings.findChildViewById(rootView, id);
      if (viewoptimizeCpuCircleo == null) {
        break missingId;
      }

      id = R.id.viewoptimize_cpu_circleom;
      View viewoptimizeCpuCircleom = ViewBindings.findChildViewById(rootView, id);
      if (viewoptimizeCpuCircleom == null) {
        break missingId;
      }

      id = R.id.viewoptimize_cpu_circleomj;
      View viewoptimizeCpuCircleomj = ViewBindings.findChildViewById(rootView, id);
      if (viewoptimizeCpuCircleomj == null) {
        break missingId;
      }

      // Last check. Once it succeeds, every required id has been found and no break can happen.
      id = R.id.viewoptimize_cpu_circles;
      View viewoptimizeCpuCircles = ViewBindings.findChildViewById(rootView, id);
      if (viewoptimizeCpuCircles == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout again, so rootView and rootLayout both receive the same
      // frame that was already cast above.
      return new OptimizeCompleteBinding((FrameLayout) rootView, adViewOptimizeComplete,
          boostCompleteBack, btnAntivirus, btnBoost, btnBoosto, btnBoostom, btnBoostomj, btnPro,
          checkTickComplete, rootLayout, clSuggestionAntivirus, clSuggestionAppmanager,
          clSuggestionBattery, clSuggestionBoost, clSuggestionJunk, clSuggestionPro,
          textView3optimizeCpu2, textView3optimizeCpu2o, textView3optimizeCpu2om,
          textView3optimizeCpu2omj, textView6Complete, tvOptimizedMemoryComplete,
          tvPercentOptimizeComplete);
    }
    // For example, if the layout lacks cl_suggestion_battery, the lookups through
    // cl_suggestion_appmanager succeed. Then id becomes R.id.cl_suggestion_battery, the lookup
    // returns null and the block breaks. getResourceName then yields a name ending
    // "id/cl_suggestion_battery".
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying the resolved name, so callers
    // that catch it see which layout id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
