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

import b7.l_2;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

/**
 * Views of one download-junk list item. The root FrameLayout is exposed both as rootView and as
 * rootGroup.
 */
public final class DownloadJunkItemBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewGroup rootGroup;

  @NonNull
  public final View downloadCheckbox;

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
  public final View tvMemory;

  @NonNull
  public final TextView tvXsMemory;

  @NonNull
  public final View xsAppIcon;

  /**
   * Some parameters are narrower than their fields. downloadCheckbox arrives as a SmoothCheckBox,
   * tvMemory as a TextView and xsAppIcon as an ImageView, but each is stored as a plain View.
   * Users need a cast to reach type-specific methods.
   */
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

  /**
   * Inflates download_junk_item without attaching it to parent. parent only supplies layout params
   * and may be null. The caller is responsible for adding the returned root to a parent.
   */
  @NonNull
  public static DownloadJunkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, inflate returns the item's own root rather than parent, so the cast
    // below applies to the item.
    View rootView = inflater.inflate(R.layout.download_junk_item, parent, false);
    int id;
    missingId: {
      // Cast before any lookup. A root that is not a FrameLayout throws ClassCastException before
      // any id is checked.
      FrameLayout rootGroup = (FrameLayout) rootView;

      id = R.id_2.download_checkbox;
      SmoothCheckBox downloadCheckbox = (SmoothCheckBox) l_2.l(rootView,
          id);
      if (downloadCheckbox == null) {
        break missingId;
      }

      // The guidelines are checked but not kept. A layout lacking any of them still makes inflate
      // throw.
      id = R.id_2.guideline12;
      Guideline guideline12 = (Guideline) l_2.l(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id_2.guideline17;
      Guideline guideline17 = (Guideline) l_2.l(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id_2.guideline18;
      Guideline guideline18 = (Guideline) l_2.l(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id_2.guideline19;
      Guideline guideline19 = (Guideline) l_2.l(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id_2.guideline20;
      Guideline guideline20 = (Guideline) l_2.l(rootView, id);
      if (guideline20 == null) {
        break missingId;
      }

      id = R.id_2.guideline21;
      Guideline guideline21 = (Guideline) l_2.l(rootView, id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id_2.guideline22;
      Guideline guideline22 = (Guideline) l_2.l(rootView, id);
      if (guideline22 == null) {
        break missingId;
      }

      id = R.id_2.guideline23;
      Guideline guideline23 = (Guideline) l_2.l(rootView, id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id_2.guideline54;
      Guideline guideline54 = (Guideline) l_2.l(rootView, id);
      if (guideline54 == null) {
        break missingId;
      }

      id = R.id_2.inner_rootView;
      View innerRootView = l_2.l(rootView, id);
      if (innerRootView == null) {
        break missingId;
      }

      id = R.id_2.large_app_icon;
      ImageView largeAppIcon = (ImageView) l_2.l(rootView, id);
      if (largeAppIcon == null) {
        break missingId;
      }

      id = R.id_2.small_app_icon;
      ImageView smallAppIcon = (ImageView) l_2.l(rootView, id);
      if (smallAppIcon == null) {
        break missingId;
      }

      id = R.id_2.small_icon;
      ImageView smallIcon = (ImageView) l_2.l(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id_2.top_shaded_view;
      View topShadedView = l_2.l(rootView, id);
      if (topShadedView == null) {
        break missingId;
      }

      id = R.id_2.tv_app_name;
      TextView tvAppName = (TextView) l_2.l(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id_2.tv_memory;
      TextView tvMemory = (TextView) l_2.l(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id_2.tv_xs_memory;
      TextView tvXsMemory = (TextView) l_2.l(rootView, id);
      if (tvXsMemory == null) {
        break missingId;
      }

      id = R.id_2.xs_app_icon;
      ImageView xsAppIcon = (ImageView) l_2.l(rootView, id);
      if (xsAppIcon == null) {
        break missingId;
      }

      // rootGroup fills both the rootView and rootGroup slots.
      return new DownloadJunkItemBinding(rootGroup, rootGroup, downloadCheckbox,
          innerRootView, largeAppIcon, smallAppIcon, smallIcon, topShadedView, tvAppName, tvMemory,
          tvXsMemory, xsAppIcon);
    }
    // id holds the last id looked up, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
