/*
 * Toggles a list row's selected state on click, then reports the item back through the holder's
 * callback with the position captured at bind time. For download-junk rows (kind 0 and 1) it flips
 * ThumbnailItem.checked and syncs the SmoothCheckBox. It then picks one of four visibility
 * layouts, chosen by the new selection and by whether the file name ends in an image or video
 * suffix. Plain app rows (any other kind) only flip the flag and the checkbox. Every field is
 * final and set in the constructor, so each listener stays tied to one item, binding, holder and
 * position.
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

import app.binding.AppRowItemBinding;
import app.binding.DownloadJunkItemBinding;
import app.model.ThumbnailItem;

/**
 * One click handler shared by three kinds of list row; kind picks the branch. 0 pairs with
 * FileViewHolder and DownloadJunkItemBinding, 1 pairs with FullViewHolder and the same binding,
 * and any other value pairs with SelectableViewHolder and an AppRowItemBinding. Holder and binding must
 * match kind, or the casts in onClick throw ClassCastException.
 */
public final class FileCheckClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch. Kinds 0 and 1 run the same layout logic and differ mainly in the
     * holder class and which callback field they report through.
     */
    public final int kind;
    /**
     * The row's model. onClick writes its checked flag directly on this object before reporting
     * it, so whoever holds the same object sees the new state.
     */
    public final ThumbnailItem item;
    /**
     * Typed as Object so one listener class can carry either binding class. Only the cast in
     * onClick fixes which one it must be.
     */
    public final Object binding;
    /**
     * Supplies the context for colour lookups and the callback that receives the toggled item.
     */
    public final RecyclerView.ViewHolder holder;
    /**
     * Captured when the listener is built, so a click reports the position the row had at bind
     * time even if the list has shifted since.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Each toggle follows the same order: write checked, sync the checkbox, switch the
                // layout, and report last. This way the callback always reads the new flag.
                ThumbnailItem thumbnailItem = this.item;
                DownloadJunkItemBinding downloadJunkItemBinding = (DownloadJunkItemBinding) this.binding;
                FileViewHolder fileViewHolder = (FileViewHolder) this.holder;
                // checked is the selection flag: true means selected, so this branch
                // deselects.
                if (thumbnailItem.checked) {
                    thumbnailItem.checked = false;
                    ((SmoothCheckBox) downloadJunkItemBinding.downloadCheckbox).setChecked(false);
                    // Only the name part of the path is used. Building a File does not touch the
                    // disk, so a missing file is still classified by its name.
                    File file = new File(thumbnailItem.path);
                    // Image and video files get the thumbnail layout, everything else the icon layout
                    boolean isMedia = false;
                    // Image and video suffixes; the first match ends the loop. A name with none of
                    // them, or with no extension at all, gets the icon layout.
                    for (String extension : new String[]{".jpg", ".png", ".gif", ".jpeg", ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"}) {
                        // Locale.ROOT keeps lower-casing the same whatever the device language.
                        // "Trip.MP4" becomes "trip.mp4" and matches ".mp4", while "notes.mp4.bak"
                        // ends in ".bak" and gets the icon layout. A null path would already have
                        // thrown NullPointerException in the File constructor.
                        String name = file.getName();
                        if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                            isMedia = true;
                            break;
                        }
                    }
                    // Deselected media row: large thumbnail with top shade and memory label, on a
                    // transparent root.
                    if (isMedia) {
                        ((TextView) downloadJunkItemBinding.tvMemory).setVisibility(View.VISIBLE);
                        // tvMemory and tvXsMemory are alternatives: each deselected layout shows
                        // exactly one of them.
                        downloadJunkItemBinding.tvXsMemory.setVisibility(View.INVISIBLE);
                        // Among the icons, smallIcon and largeAppIcon show while smallAppIcon and
                        // xsAppIcon hide. The name also hides, so a deselected media row is mostly
                        // its thumbnail.
                        downloadJunkItemBinding.smallIcon.setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.smallAppIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.largeAppIcon.setVisibility(View.VISIBLE);
                        ((ImageView) downloadJunkItemBinding.xsAppIcon).setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.tvAppName.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.topShadedView.setVisibility(View.VISIBLE);
                        // rootGroup is cast to FrameLayout here and in every other layout branch,
                        // so the row layout must keep that view a FrameLayout.
                        FrameLayout frameLayout = (FrameLayout) downloadJunkItemBinding.rootGroup;
                        frameLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileViewHolder.itemView.getContext(), R.color.transparent));
                    } else {
                        // Deselected non-media layout: the xs icon, the name and the xs memory
                        // label show, and all larger icons hide. The root turns light_grey.
                        downloadJunkItemBinding.tvXsMemory.setVisibility(View.VISIBLE);
                        ((TextView) downloadJunkItemBinding.tvMemory).setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.smallIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.smallAppIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.largeAppIcon.setVisibility(View.INVISIBLE);
                        ((ImageView) downloadJunkItemBinding.xsAppIcon).setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.tvAppName.setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.topShadedView.setVisibility(View.INVISIBLE);
                        // innerRootView is only set in the non-media layouts. A media row leaves
                        // it with whatever colour it already had.
                        downloadJunkItemBinding.innerRootView.setBackgroundColor(fileViewHolder.itemView.getContext().getResources().getColor(R.color.transparent));
                        FrameLayout frameLayout = (FrameLayout) downloadJunkItemBinding.rootGroup;
                        frameLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileViewHolder.itemView.getContext(), R.color.light_grey));
                    }
                } else {
                    // Selecting hides the memory label and the top shade whatever the file type.
                    thumbnailItem.checked = true;
                    ((SmoothCheckBox) downloadJunkItemBinding.downloadCheckbox).setChecked(true);
                    ((TextView) downloadJunkItemBinding.tvMemory).setVisibility(View.INVISIBLE);
                    downloadJunkItemBinding.topShadedView.setVisibility(View.INVISIBLE);
                    // Both branches hold the same thirteen suffixes, so a file counts as media the
                    // same way when selecting and deselecting. Keep the lists in step.
                    File file = new File(thumbnailItem.path);
                    boolean isMedia = false;
                    for (String extension : new String[]{".jpg", ".png", ".gif", ".jpeg", ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"}) {
                        String name = file.getName();
                        if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                            isMedia = true;
                            break;
                        }
                    }
                    // Selected rows get the grey_200 root whether or not they are media; only the
                    // icon and label set differs.
                    if (isMedia) {
                        // Selected media layout: smallAppIcon is the only visible icon, replacing
                        // smallIcon and largeAppIcon. The name and both memory labels are hidden.
                        downloadJunkItemBinding.tvXsMemory.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.smallIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.smallAppIcon.setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.largeAppIcon.setVisibility(View.INVISIBLE);
                        ((ImageView) downloadJunkItemBinding.xsAppIcon).setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.tvAppName.setVisibility(View.INVISIBLE);
                        FrameLayout frameLayout = (FrameLayout) downloadJunkItemBinding.rootGroup;
                        frameLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileViewHolder.itemView.getContext(), R.color.grey_200));
                    } else {
                        // The selected non-media layout matches the deselected one except that
                        // smallIcon is GONE and the root is grey_200 instead of light_grey.
                        downloadJunkItemBinding.tvXsMemory.setVisibility(View.VISIBLE);
                        // GONE rather than INVISIBLE, so in this state the small icon also gives
                        // up its layout space.
                        downloadJunkItemBinding.smallIcon.setVisibility(View.GONE);
                        downloadJunkItemBinding.smallAppIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.largeAppIcon.setVisibility(View.INVISIBLE);
                        ((ImageView) downloadJunkItemBinding.xsAppIcon).setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.tvAppName.setVisibility(View.VISIBLE);
                        // Kept transparent so the grey_200 set on rootGroup just below is the
                        // colour that shows.
                        downloadJunkItemBinding.innerRootView.setBackgroundColor(fileViewHolder.itemView.getContext().getResources().getColor(R.color.transparent));
                        FrameLayout frameLayout = (FrameLayout) downloadJunkItemBinding.rootGroup;
                        frameLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fileViewHolder.itemView.getContext(), R.color.grey_200));
                    }
                }
                // Runs in both directions, so the callback has to read the item's flag to tell a
                // select from a deselect.
                fileViewHolder.checkboxUpdater.onItemUpdated(position, thumbnailItem);
                return;
            }
            // Same toggle as kind 0 for FullViewHolder rows, reported through updateCheckbox
            // instead of checkboxUpdater.
            case 1: {
                // The cast below needs this.holder to be a FullViewHolder. A FileViewHolder passed
                // with kind 1 throws ClassCastException on the first click.
                ThumbnailItem thumbnailItem = this.item;
                DownloadJunkItemBinding downloadJunkItemBinding = (DownloadJunkItemBinding) this.binding;
                FullViewHolder fullViewHolder = (FullViewHolder) this.holder;
                if (thumbnailItem.checked) {
                    thumbnailItem.checked = false;
                    ((SmoothCheckBox) downloadJunkItemBinding.downloadCheckbox).setChecked(false);
                    // Uses the same thirteen suffixes as kind 0, so a file name is classed as
                    // media identically for both holder types.
                    File file = new File(thumbnailItem.path);
                    boolean isMedia = false;
                    for (String extension : new String[]{".jpg", ".png", ".gif", ".jpeg", ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"}) {
                        String name = file.getName();
                        if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                            isMedia = true;
                            break;
                        }
                    }
                    // Deselecting applies exactly the same two layouts as kind 0, including the
                    // light_grey root for non-media rows.
                    if (isMedia) {
                        ((TextView) downloadJunkItemBinding.tvMemory).setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.tvXsMemory.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.smallIcon.setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.smallAppIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.largeAppIcon.setVisibility(View.VISIBLE);
                        ((ImageView) downloadJunkItemBinding.xsAppIcon).setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.tvAppName.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.topShadedView.setVisibility(View.VISIBLE);
                        FrameLayout frameLayout = (FrameLayout) downloadJunkItemBinding.rootGroup;
                        frameLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fullViewHolder.itemView.getContext(), R.color.transparent));
                    } else {
                        downloadJunkItemBinding.tvXsMemory.setVisibility(View.VISIBLE);
                        ((TextView) downloadJunkItemBinding.tvMemory).setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.smallIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.smallAppIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.largeAppIcon.setVisibility(View.INVISIBLE);
                        ((ImageView) downloadJunkItemBinding.xsAppIcon).setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.tvAppName.setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.topShadedView.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.innerRootView.setBackgroundColor(fullViewHolder.itemView.getContext().getResources().getColor(R.color.transparent));
                        FrameLayout frameLayout = (FrameLayout) downloadJunkItemBinding.rootGroup;
                        frameLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fullViewHolder.itemView.getContext(), R.color.light_grey));
                    }
                } else {
                    thumbnailItem.checked = true;
                    ((SmoothCheckBox) downloadJunkItemBinding.downloadCheckbox).setChecked(true);
                    ((TextView) downloadJunkItemBinding.tvMemory).setVisibility(View.INVISIBLE);
                    downloadJunkItemBinding.topShadedView.setVisibility(View.INVISIBLE);
                    File file = new File(thumbnailItem.path);
                    boolean isMedia = false;
                    for (String extension : new String[]{".jpg", ".png", ".gif", ".jpeg", ".flv", ".avi", ".mov", ".mp4", ".mpg", ".wmv", ".3gp", ".asf", ".mkv"}) {
                        String name = file.getName();
                        if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                            isMedia = true;
                            break;
                        }
                    }
                    // This selected media layout does not set tvXsMemory, so that label keeps the
                    // visibility it had before the click.
                    if (isMedia) {
                        downloadJunkItemBinding.smallIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.smallAppIcon.setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.largeAppIcon.setVisibility(View.INVISIBLE);
                        ((ImageView) downloadJunkItemBinding.xsAppIcon).setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.tvAppName.setVisibility(View.INVISIBLE);
                        FrameLayout frameLayout = (FrameLayout) downloadJunkItemBinding.rootGroup;
                        frameLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fullViewHolder.itemView.getContext(), R.color.grey_200));
                    } else {
                        // This selected non-media layout sets neither tvXsMemory nor tvAppName, so
                        // both keep their previous visibility. The rest matches kind 0, with
                        // smallIcon GONE.
                        downloadJunkItemBinding.smallIcon.setVisibility(View.GONE);
                        downloadJunkItemBinding.smallAppIcon.setVisibility(View.INVISIBLE);
                        downloadJunkItemBinding.largeAppIcon.setVisibility(View.INVISIBLE);
                        ((ImageView) downloadJunkItemBinding.xsAppIcon).setVisibility(View.VISIBLE);
                        downloadJunkItemBinding.innerRootView.setBackgroundColor(fullViewHolder.itemView.getContext().getResources().getColor(R.color.transparent));
                        FrameLayout frameLayout = (FrameLayout) downloadJunkItemBinding.rootGroup;
                        frameLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fullViewHolder.itemView.getContext(), R.color.grey_200));
                    }
                }
                // Reports with the position captured at construction, through FullViewHolder's
                // updateCheckbox field.
                fullViewHolder.updateCheckbox.onItemUpdated(position, thumbnailItem);
                return;
            }
            // Plain rows have no layout variants: only the flag and checkbox change before the
            // callback.
            default: {
                // Every kind other than 0 and 1 lands here, negative values included, so binding
                // must be an AppRowItemBinding and holder a SelectableViewHolder.
                ThumbnailItem thumbnailItem = this.item;
                AppRowItemBinding itemBinding = (AppRowItemBinding) this.binding;
                SelectableViewHolder selectableViewHolder = (SelectableViewHolder) this.holder;
                if (thumbnailItem.checked) {
                    thumbnailItem.checked = false;
                    // The plain checkbox is kept in step with the flag. Nothing else in the row
                    // changes, because this layout has no media variant.
                    itemBinding.checkBox.setChecked(false);
                } else {
                    thumbnailItem.checked = true;
                    itemBinding.checkBox.setChecked(true);
                }
                // Reports every toggle with the bind-time position. As in the other branches, the
                // receiver reads checked to tell a select from a deselect.
                selectableViewHolder.updateCheckbox.onItemUpdated(position, thumbnailItem);
                return;
            }
        }
    }

    /**
     * Argument order differs from field order: kind comes last.
     */
    public FileCheckClickListener(ThumbnailItem thumbnailItem, Object binding, RecyclerView.ViewHolder holder, int position, int kind) {
        // Stores every argument as given, with no null checks. A null item or binding only fails
        // later, with NullPointerException or ClassCastException on the first click.
        this.kind = kind;
        this.item = thumbnailItem;
        this.binding = binding;
        this.holder = holder;
        this.position = position;
    }
}
