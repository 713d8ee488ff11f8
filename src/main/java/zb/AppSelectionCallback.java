/*
 * Handles the older app manager's selection, with the kind chosen at construction deciding which
 * entry point acts. onEvent sets every AppInfo's checked flag from a MemoryEvent and redraws the
 * whole list. onAppSelected keeps selectedItemsForDeletion in step with one row's checked state.
 * It then updates the select-all box and the count on the Uninstall button.
 */
package zb;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import app.ads.AppCallback;
import e.EventBus;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SoftwareManageActivity;
import ub.MemoryEvent;
import wb.AppItem;

/**
 * The older app manager's list events. 0, on the event bus: select-all ticks or clears every row.
 * 1, a row's box: the app joins or leaves the selection, and select-all follows.
 */
public class AppSelectionCallback implements EventBus.Listener, AppCallback {
    private final SoftwareManageActivity activity;
    private final int kind;

    public AppSelectionCallback(SoftwareManageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onEvent(Object event) {
        // Unlike onAppSelected, this handler acts only for kind 0.
        if (kind != 0 || !(event instanceof MemoryEvent)) return;
        for (AppInfo app : activity.appinfos) app.setChecked(((MemoryEvent) event).selectAll);
        RecyclerView.Adapter<?> adapter = activity.lv_apps.getAdapter();
        // The list may not have an adapter yet if the scan has not finished.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onAppSelected(int position, AppInfo appInfo) {
        // The flag is read as it now stands, so the caller must have changed it already.
        if (appInfo.isChecked()) {
            activity.selectedItemsForDeletion.add(new AppItem(appInfo.getPackname(), appInfo.getPkgSize(), position));
        } else {
            Iterator<AppItem> items = activity.selectedItemsForDeletion.iterator();
            while (items.hasNext()) {
                // Entries are matched by row index, and every match is removed.
                if (items.next().index == position) items.remove();
            }
        }
        // Select-all is ticked only when the selection covers the whole list, for example 12 of
        // 12.
        activity.selectAll.setChecked(activity.selectedItemsForDeletion.size() == activity.appinfos.size());
        // Example: 3 selected gives the uninstall_left_bracket text, then 3, then the
        // right_bracket text.
        activity.uninstallButton.setText(activity.getString(R.string.uninstall_left_bracket) + activity.selectedItemsForDeletion.size() + activity.getString(R.string.right_bracket));
    }
}
