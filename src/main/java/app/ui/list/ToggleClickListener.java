/*
 * Toggles a row's checked state for two row types, chosen by kind. Kind 0 handles a ThumbnailItem
 * in a CheckItemViewHolder, and any other kind handles an AppInfo in an AppInfoViewHolder. In both
 * cases the model flag flips, the row's checkbox is set to match it, and the holder's callback
 * gets the captured position and the item. A null callback is skipped for kind 0, while the
 * AppInfo callback is called without a null check.
 */
package app.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ThumbnailItem;

import app.ads.AppCallback;
import app.ads.ItemCallback;

import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

public final class ToggleClickListener implements android.view.View.OnClickListener {
    public final int kind;

    /**
     * item and holder must match the kind, or onClick fails with a ClassCastException.
     */
    public ToggleClickListener(Object item, RecyclerView.ViewHolder holder, int position, int i) {
        this.kind = i;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    public final Object item;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    @Override
    public final void onClick(android.view.View updatedCheckBox) {
        switch (this.kind) {
            case 0: {
                ThumbnailItem thumbnailItem = (ThumbnailItem) this.item;
                CheckItemViewHolder checkItemViewHolder = (CheckItemViewHolder) holder;

                if (thumbnailItem.checked) {
                    thumbnailItem.checked = false;
                    checkItemViewHolder.binding.checkBox.setChecked(false);
                } else {
                    thumbnailItem.checked = true;
                    checkItemViewHolder.binding.checkBox.setChecked(true);
                }
                ItemCallback itemCallback = checkItemViewHolder.updateCheckbox;
                // With no callback, a kind-0 row still toggles but nobody is notified.
                if (itemCallback != null) {
                    itemCallback.onItemUpdated(position, thumbnailItem);
                }
                break;
            }
            // Does the same work as AppCheckClickListener's onClick, without the unused getter
            // calls.
            default: {
                AppInfo appInfo = (AppInfo) this.item;
                AppInfoViewHolder appInfoViewHolder = (AppInfoViewHolder) holder;

                if (appInfo.isChecked()) {
                    appInfo.setChecked(false);
                    appInfoViewHolder.checkBox.setChecked(false);
                } else {
                    appInfo.setChecked(true);
                    appInfoViewHolder.checkBox.setChecked(true);
                }

                AppCallback itemCallback = appInfoViewHolder.updateCheckbox;
                itemCallback.onAppSelected(position, appInfo);
                break;
            }
        }
    }
}
