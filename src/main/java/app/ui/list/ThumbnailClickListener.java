/*
 * Handles a click on one list row by flipping the checked flag of the row's ThumbnailItem,
 * redrawing the row to match, and then reporting the item to a callback held by the row's
 * ViewHolder. The constructor fixes the kind, model, binding, holder and position once, and
 * onClick picks one of four branches by kind and casts binding and holder to the types that branch
 * needs. The two residual branches only change the checkbox and the background colour. The two
 * download branches also test the file name in model.path against a fixed list of extensions to
 * choose which memory label, icons, app name and shaded overlay stay visible. In every branch the
 * callback is the last call, so it always sees the new checked value.
 */
package app.ui.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Locale;

import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

import app.binding.DownloadJunkItemBinding;
import app.binding.ResidualJunkItemBinding;
import app.model.ThumbnailItem;

/**
 * One instance is meant to be set per bound row; it keeps no state of its own beyond the final
 * fields, and the toggled value lives in the shared model.
 */
public final class ThumbnailClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; 0, 1 and 2 have their own branches, and every other value takes
     * the default branch.
     */
    public final int kind;
    /**
     * Mutated in place on each click, so the adapter's copy of this item sees the toggle without
     * any reload.
     */
    public final ThumbnailItem model;
    /**
     * Typed as Object so one listener class can carry either binding type; onClick casts it
     * according to kind.
     */
    public final Object holder;
    /**
     * Supplies the callback that is told about the toggle and, in kinds 1, 2 and 0, the Context
     * used to resolve colours.
     */
    public final RecyclerView.ViewHolder owner;
    /**
     * Passed unchanged as the first argument to the callback, so a row that moves after binding
     * still reports the position it had when the listener was created.
     */
    public final int position;

    /**
     * kind 0 expects a DownloadJunkItemBinding with a FileViewHolder, 1 the same binding with a
     * FullViewHolder, 2 a ResidualJunkItemBinding with an ResidualJunkViewHolder, and any other
     * value a ResidualJunkItemBinding with an ResidualJunkRowViewHolder; a mismatch throws
     * ClassCastException on the first click.
     */
    public ThumbnailClickListener(ThumbnailItem thumbnailItem, Object binding, RecyclerView.ViewHolder viewHolder, int position, int kind) {
        this.kind = kind;
        this.model = thumbnailItem;
        this.holder = binding;
        this.owner = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 leaves the switch without returning: its empty case falls out to the code
        // after the switch, while default, 2 and 1 each end in return.
        switch (this.kind) {
            default: {
                ResidualJunkItemBinding binding = (ResidualJunkItemBinding) this.holder;
                ResidualJunkRowViewHolder residualJunkRowViewHolder = (ResidualJunkRowViewHolder) this.owner;
                // Although the local is called viewType, it holds the row position and is what the
                // callback receives.
                int viewType = this.position;
                int rowViewType = ResidualJunkRowViewHolder.VIEW_TYPE;
                // Each click flips checked and redraws the row to match, so the checkbox and
                // background always follow the new value rather than the old one.
                if (this.model.checked) {
                    this.model.checked = false;
                    binding.cbResidual.setChecked(false);
                    // Unchecked residual rows use light_grey and checked ones grey_200, with
                    // colours resolved through the clicked view's Context.
                    binding.rootView.setBackgroundColor(view.getContext().getResources().getColor(R.color.light_grey));
                } else {
                    this.model.checked = true;
                    binding.cbResidual.setChecked(true);
                    binding.rootView.setBackgroundColor(view.getContext().getResources().getColor(R.color.grey_200));
                }
                // The listener is told only after checked has changed, so it receives the model in
                // its new state, along with the position fixed at construction rather than one
                // looked up at click time.
                residualJunkRowViewHolder.updateCheckbox.onItemUpdated(viewType, this.model);
                return;
            }
            // Same toggle as the default branch, but colours are resolved from the holder's
            // itemView Context instead of the clicked view.
            case 2: {
                ResidualJunkItemBinding binding = (ResidualJunkItemBinding) this.holder;
                ResidualJunkViewHolder achievementViewHolder = (ResidualJunkViewHolder) this.owner;
                int viewType = this.position;
                int achievementViewType = ResidualJunkViewHolder.VIEW_TYPE;
                if (this.model.checked) {
                    this.model.checked = false;
                    binding.cbResidual.setChecked(false);
                    binding.rootView.setBackgroundColor(achievementViewHolder.itemView.getContext().getResources().getColor(R.color.light_grey));
                } else {
                    this.model.checked = true;
                    binding.cbResidual.setChecked(true);
                    binding.rootView.setBackgroundColor(achievementViewHolder.itemView.getContext().getResources().getColor(R.color.grey_200));
                }
                achievementViewHolder.updateCheckbox.onItemUpdated(viewType, this.model);
                return;
            }
            // Download rows in a FullViewHolder: the checkbox is a SmoothCheckBox, and the layout
            // shown after the toggle depends on whether the file name has a known media extension.
            case 1: {
                DownloadJunkItemBinding binding = (DownloadJunkItemBinding) this.holder;
                FullViewHolder fullViewHolder = (FullViewHolder) this.owner;
                int viewType = this.position;
                if (this.model.checked) {
                    this.model.checked = false;
                    ((SmoothCheckBox) binding.downloadCheckbox).setChecked(false);
                    // File is used only to take the last path segment via getName; nothing is read
                    // from disk, and a null path makes this constructor throw
                    // NullPointerException.
                    File file = new File(this.model.path);
                    String[] stringArray = new String[]{".jpg", ".png", ".gif", ".jpeg", ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"};
                    // whether the file is an image or a video
                    boolean isMedia = false;
                    // Matching is case-insensitive because the name is lower-cased with
                    // Locale.ROOT: "IMG_01.JPG" matches ".jpg" and stops the loop, while
                    // "clip.mp4.txt" matches nothing and leaves isMedia false.
                    for (int index = 0; index < stringArray.length; ++index) {
                        String extension = stringArray[index];
                        String name = file.getName();
                        if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                            isMedia = true;
                            break;
                        }
                    }
                    // Unchecked media row: the large thumbnail, small icon, memory label and top
                    // shade return, and rootGroup turns transparent so the thumbnail shows
                    // through.
                    if (isMedia) {
                        ((TextView) binding.tvMemory).setVisibility(View.VISIBLE);
                        binding.tvXsMemory.setVisibility(View.INVISIBLE);
                        binding.smallIcon.setVisibility(View.VISIBLE);
                        binding.smallAppIcon.setVisibility(View.INVISIBLE);
                        binding.largeAppIcon.setVisibility(View.VISIBLE);
                        ((ImageView) binding.xsAppIcon).setVisibility(View.INVISIBLE);
                        binding.tvAppName.setVisibility(View.INVISIBLE);
                        binding.topShadedView.setVisibility(View.VISIBLE);
                        FrameLayout rootGroup = (FrameLayout) binding.rootGroup;
                        rootGroup.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fullViewHolder.itemView.getContext(), R.color.transparent));
                    } else {
                        // Unchecked non-media row: the extra-small icon, its memory label and the
                        // app name are shown instead, on a light_grey rootGroup with a transparent
                        // inner root.
                        binding.tvXsMemory.setVisibility(View.VISIBLE);
                        ((TextView) binding.tvMemory).setVisibility(View.INVISIBLE);
                        binding.smallIcon.setVisibility(View.INVISIBLE);
                        binding.smallAppIcon.setVisibility(View.INVISIBLE);
                        binding.largeAppIcon.setVisibility(View.INVISIBLE);
                        ((ImageView) binding.xsAppIcon).setVisibility(View.VISIBLE);
                        binding.tvAppName.setVisibility(View.VISIBLE);
                        binding.topShadedView.setVisibility(View.INVISIBLE);
                        binding.innerRootView.setBackgroundColor(fullViewHolder.itemView.getContext().getResources().getColor(R.color.transparent));
                        FrameLayout rootGroup = (FrameLayout) binding.rootGroup;
                        rootGroup.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fullViewHolder.itemView.getContext(), R.color.light_grey));
                    }
                } else {
                    // Turning the check on hides the memory label and top shade for every file
                    // type before the extension test decides the rest.
                    this.model.checked = true;
                    ((SmoothCheckBox) binding.downloadCheckbox).setChecked(true);
                    ((TextView) binding.tvMemory).setVisibility(View.INVISIBLE);
                    binding.topShadedView.setVisibility(View.INVISIBLE);
                    File file = new File(this.model.path);
                    String[] stringArray = new String[]{".jpg", ".png", ".gif", ".jpeg", ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"};
                    // whether the file is an image or a video
                    boolean isMedia = false;
                    for (int index = 0; index < stringArray.length; ++index) {
                        String extension = stringArray[index];
                        String name = file.getName();
                        if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                            isMedia = true;
                            break;
                        }
                    }
                    // Checked media row: only the small app icon stays among the icons, over a
                    // grey_200 rootGroup.
                    if (isMedia) {
                        binding.smallIcon.setVisibility(View.INVISIBLE);
                        binding.smallAppIcon.setVisibility(View.VISIBLE);
                        binding.largeAppIcon.setVisibility(View.INVISIBLE);
                        ((ImageView) binding.xsAppIcon).setVisibility(View.INVISIBLE);
                        binding.tvAppName.setVisibility(View.INVISIBLE);
                        FrameLayout rootGroup = (FrameLayout) binding.rootGroup;
                        rootGroup.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fullViewHolder.itemView.getContext(), R.color.grey_200));
                    } else {
                        // GONE, unlike INVISIBLE, also frees the small icon's layout space, so the
                        // remaining views can move into it.
                        binding.smallIcon.setVisibility(View.GONE);
                        ((ImageView) binding.xsAppIcon).setVisibility(View.VISIBLE);
                        binding.innerRootView.setBackgroundColor(fullViewHolder.itemView.getContext().getResources().getColor(R.color.transparent));
                        FrameLayout rootGroup = (FrameLayout) binding.rootGroup;
                        rootGroup.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fullViewHolder.itemView.getContext(), R.color.grey_200));
                    }
                }
                // The callback sees the row in the state just drawn, with checked already flipped.
                fullViewHolder.updateCheckbox.onItemUpdated(viewType, this.model);
                return;
            }
            // Reached only for kind 0, which expects a FileViewHolder; the code after the switch
            // repeats the kind 1 toggle against that holder.
            case 0:
        }
        DownloadJunkItemBinding binding = (DownloadJunkItemBinding) this.holder;
        FileViewHolder fileViewHolder = (FileViewHolder) this.owner;
        int viewType = this.position;
        // Same extension test and visibility sets as kind 1 when unchecking: media restores the
        // thumbnail layout on a transparent rootGroup, other files get the extra-small icon on
        // light_grey.
        if (this.model.checked) {
            this.model.checked = false;
            ((SmoothCheckBox) binding.downloadCheckbox).setChecked(false);
            File file = new File(this.model.path);
            String[] stringArray = new String[]{".jpg", ".png", ".gif", ".jpeg", ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"};
            // whether the file is an image or a video
            boolean isMedia = false;
            // The name is taken and lower-cased again on each pass; the first matching extension
            // breaks out, so at most thirteen suffixes are tried.
            for (int index = 0; index < stringArray.length; ++index) {
                String extension = stringArray[index];
                String name = file.getName();
                if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                    isMedia = true;
                    break;
                }
            }
            if (isMedia) {
                ((TextView) binding.tvMemory).setVisibility(View.VISIBLE);
                binding.tvXsMemory.setVisibility(View.INVISIBLE);
                binding.smallIcon.setVisibility(View.VISIBLE);
                binding.smallAppIcon.setVisibility(View.INVISIBLE);
                binding.largeAppIcon.setVisibility(View.VISIBLE);
                ((ImageView) binding.xsAppIcon).setVisibility(View.INVISIBLE);
                binding.tvAppName.setVisibility(View.INVISIBLE);
                binding.topShadedView.setVisibility(View.VISIBLE);
                FrameLayout rootGroup = (FrameLayout) binding.rootGroup;
                rootGroup.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileViewHolder.itemView.getContext(), R.color.transparent));
            } else {
                binding.tvXsMemory.setVisibility(View.VISIBLE);
                ((TextView) binding.tvMemory).setVisibility(View.INVISIBLE);
                binding.smallIcon.setVisibility(View.INVISIBLE);
                binding.smallAppIcon.setVisibility(View.INVISIBLE);
                binding.largeAppIcon.setVisibility(View.INVISIBLE);
                ((ImageView) binding.xsAppIcon).setVisibility(View.VISIBLE);
                binding.tvAppName.setVisibility(View.VISIBLE);
                binding.topShadedView.setVisibility(View.INVISIBLE);
                binding.innerRootView.setBackgroundColor(fileViewHolder.itemView.getContext().getResources().getColor(R.color.transparent));
                FrameLayout rootGroup = (FrameLayout) binding.rootGroup;
                rootGroup.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileViewHolder.itemView.getContext(), R.color.light_grey));
            }
        } else {
            // Checking hides tvMemory and the top shade first, as in kind 1, and then chooses
            // icons by extension.
            this.model.checked = true;
            ((SmoothCheckBox) binding.downloadCheckbox).setChecked(true);
            ((TextView) binding.tvMemory).setVisibility(View.INVISIBLE);
            binding.topShadedView.setVisibility(View.INVISIBLE);
            File file = new File(this.model.path);
            String[] stringArray = new String[]{".jpg", ".png", ".gif", ".jpeg", ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"};
            // whether the file is an image or a video
            boolean isMedia = false;
            for (int index = 0; index < stringArray.length; ++index) {
                String extension = stringArray[index];
                String name = file.getName();
                if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                    isMedia = true;
                    break;
                }
            }
            // Media branch: besides the icon changes, tvXsMemory is hidden as well, so neither
            // memory label remains visible on a checked media row.
            if (isMedia) {
                binding.tvXsMemory.setVisibility(View.INVISIBLE);
                binding.smallIcon.setVisibility(View.INVISIBLE);
                binding.smallAppIcon.setVisibility(View.VISIBLE);
                binding.largeAppIcon.setVisibility(View.INVISIBLE);
                ((ImageView) binding.xsAppIcon).setVisibility(View.INVISIBLE);
                binding.tvAppName.setVisibility(View.INVISIBLE);
                FrameLayout rootGroup = (FrameLayout) binding.rootGroup;
                rootGroup.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileViewHolder.itemView.getContext(), R.color.grey_200));
            } else {
                // Non-media branch: the small icon is removed from layout, and the small and large
                // app icons are hidden, leaving the extra-small icon and app name on a grey_200
                // rootGroup with a transparent inner root.
                binding.smallIcon.setVisibility(View.GONE);
                binding.smallAppIcon.setVisibility(View.INVISIBLE);
                binding.largeAppIcon.setVisibility(View.INVISIBLE);
                ((ImageView) binding.xsAppIcon).setVisibility(View.VISIBLE);
                binding.tvAppName.setVisibility(View.VISIBLE);
                binding.innerRootView.setBackgroundColor(fileViewHolder.itemView.getContext().getResources().getColor(R.color.transparent));
                FrameLayout rootGroup = (FrameLayout) binding.rootGroup;
                rootGroup.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileViewHolder.itemView.getContext(), R.color.grey_200));
            }
        }
        // Runs after the redraw so the listener sees the flipped checked value.
        fileViewHolder.checkboxUpdater.onItemUpdated(viewType, this.model);
    }
}
