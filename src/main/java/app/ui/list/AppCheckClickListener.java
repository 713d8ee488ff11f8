/*
 * Flips an app entry's checked flag when its row is clicked and sets the holder's checkbox to the
 * same new state. It then reports the row position and the entry to the holder's updateCheckbox
 * callback.
 */
package app.ui.list;

import app.ads.AppCallback;

import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo;

public final class AppCheckClickListener implements android.view.View.OnClickListener {
    public final AppInfo app;
    public final AppInfoViewHolder adapter;
    public final int position;

    public AppCheckClickListener(AppInfo app, AppInfoViewHolder adapter, int position) {
        this.app = app;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View updatedCheckBox) {
        AppInfo item = this.app;
        AppInfoViewHolder appInfoViewHolder = this.adapter;

        // The model flag decides the new state, and the checkbox is set to match it, so the model
        // and the view agree after each click.
        if (item.isChecked()) {
            item.setChecked(false);
            appInfoViewHolder.checkBox.setChecked(false);
        } else {
            item.setChecked(true);
            appInfoViewHolder.checkBox.setChecked(true);
        }

        AppCallback itemCallback = appInfoViewHolder.updateCheckbox;
        item.getPackname();
        item.getPkgSize();

        // The position passed here is the one captured when the listener was built, not one looked
        // up at click time.
        itemCallback.onAppSelected(position, item);
    }
}
