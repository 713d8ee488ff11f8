/*
 * Inflates one list-row layout and gathers its child views into an object of final fields, so
 * callers can reach the checkbox, icons and text views without repeating id lookups. The static
 * inflate method is the entry point. It inflates the layout without attaching it, looks up each
 * required child in a fixed order, and then either hands them all to the constructor or throws an
 * exception naming the first id it could not find. An instance keeps no state beyond these view
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

public final class DownloadJunkItemBinding {
  /**
   * The outermost frame of the inflated row. Through inflate the same object is passed here and to
   * rootGroup, so the two fields then point at one view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewGroup rootGroup;

  @NonNull
  public final SmoothCheckBox downloadCheckbox;

  /**
   * Typed as a plain View, so the layout may use any view class for this id without breaking the
   * binding.
   */
  @NonNull
  public final View innerRootView;

  @NonNull
  public final ImageView largeAppIcon;

  @NonNull
  public final ImageView smallAppIcon;

  @NonNull
  public final ImageView smallIcon;

  @NonNull
  public final View topShadedView;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvXsMemory;

  @NonNull
  public final ImageView xsAppIcon;

  public DownloadJunkItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootGroup,
      @NonNull SmoothCheckBox downloadCheckbox, @NonNull View innerRootView,
      @NonNull ImageView largeAppIcon, @NonNull ImageView smallAppIcon,
      @NonNull ImageView smallIcon, @NonNull View topShadedView, @NonNull TextView tvAppName,
      @NonNull TextView tvMemory, @NonNull TextView tvXsMemory, @NonNull ImageView xsAppIcon) {
    this.rootView = rootView;
    this.rootGroup = rootGroup;
    this.downloadCheckbox = downloadCheckbox;
    this.innerRootView = innerRootView;
    this.largeAppIcon = largeAppIcon;
    this.smallAppIcon = smallAppIcon;
    this.smallIcon = smallIcon;
    this.topShadedView = topShadedView;
    this.tvAppName = tvAppName;
    this.tvMemory = tvMemory;
    this.tvXsMemory = tvXsMemory;
    this.xsAppIcon = xsAppIcon;
  }

  @NonNull
  public static DownloadJunkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false for attachToRoot means the parent only supplies layout parameters, so the
    // caller must add the returned row to a container itself.
    View rootView = inflater.inflate(R.layout.download_junk_item, parent, false);
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was missing.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below.
    missingId: {
      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // the root's descendants. If the layout's root is not a FrameLayout, this cast throws
      // ClassCastException before any child lookup runs.
      FrameLayout rootGroup = (FrameLayout) rootView;

      id = R.id.download_checkbox;
      SmoothCheckBox downloadCheckbox = (SmoothCheckBox) ViewBindings.findChildViewById(rootView,
          id);
      if (downloadCheckbox == null) {
        break missingId;
      }

      // The guideline lookups store nothing in the binding. Each one only makes the presence of
      // that guideline a requirement, so a layout without it fails here.
      id = R.id.guideline12;
      Guideline guideline12 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.guideline19;
      Guideline guideline19 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.guideline20;
      Guideline guideline20 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline20 == null) {
        break missingId;
      }

      id = R.id.guideline21;
      Guideline guideline21 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id.guideline22;
      Guideline guideline22 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline22 == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline guideline23 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id.guideline54;
      Guideline guideline54 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline54 == null) {
        break missingId;
      }

      id = R.id.inner_rootView;
      View innerRootView = ViewBindings.findChildViewById(rootView, id);
      if (innerRootView == null) {
        break missingId;
      }

      id = R.id.large_app_icon;
      ImageView largeAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (largeAppIcon == null) {
        break missingId;
      }

      id = R.id.small_app_icon;
      ImageView smallAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (smallAppIcon == null) {
        break missingId;
      }

      id = R.id.small_icon;
      ImageView smallIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.top_shaded_view;
      View topShadedView = ViewBindings.findChildViewById(rootView, id);
      if (topShadedView == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_memory;
      TextView tvMemory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tv_xs_memory;
      TextView tvXsMemory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvXsMemory == null) {
        break missingId;
      }

      id = R.id.xs_app_icon;
      ImageView xsAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (xsAppIcon == null) {
        break missingId;
      }

      // rootGroup is passed twice, filling both rootView and rootGroup with the same frame.
      return new DownloadJunkItemBinding(rootGroup, rootGroup, downloadCheckbox,
          innerRootView, largeAppIcon, smallAppIcon, smallIcon, topShadedView, tvAppName, tvMemory,
          tvXsMemory, xsAppIcon);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, which makes
    // the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the layout lacks tv_memory, every lookup up to tv_app_name succeeds. Then id
    // is set to R.id.tv_memory, the lookup returns null, and the message ends with "id/tv_memory".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
