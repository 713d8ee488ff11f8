/*
 * Binds AppProcessInfo items to rows and keeps each item's checked flag in step with its row. With
 * a PhoneBoostActivity, it uses the activity's own appInfoList object. It mirrors every toggle
 * into selectedItems by row position and updates the activity's select-all box. With a bare list,
 * a toggle only flips the item's flag and redraws the row. The activity constructor registers the
 * adapter with the EventBus under the activity, so MemoryEvent posts reach onEvent.
 */
package qb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import app.ads.UtilsKt;
import e.EventBus;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.PhoneBoostActivity;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;
import model.AppProcessInfo;
import ub.MemoryEvent;
import wb.AppListEntry;

/**
 * The list of running apps (phone boost, battery saving): icon, name, memory and a check box per
 * row. On the phone-boost screen a row's box adds or drops the app in the activity's selection and
 * a select-all event ticks or clears every row; elsewhere the box marks the app itself.
 */
public class RunningAppsAdapter extends RecyclerView.Adapter<RunningAppsAdapter.Holder> implements EventBus.Listener {
    private final PhoneBoostActivity activity;
    private final List<AppProcessInfo> items;

    public RunningAppsAdapter(PhoneBoostActivity activity) {
        this.activity = activity;
        // This is the same list object as the activity's, so a position stored in selectedItems
        // indexes both.
        this.items = activity.appInfoList;
        EventBus.getInstance().register(activity, this);
    }

    public RunningAppsAdapter(List<AppProcessInfo> items) {
        this.activity = null;
        this.items = items;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MemoryEvent) {
            // Only the items' flags change here. The activity's selectedItems is not touched by
            // this handler.
            for (AppProcessInfo info : items) {
                info.checked = ((MemoryEvent) event).selectAll;
            }
            // Every row is redrawn, since any flag may have changed.
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppProcessInfo info = items.get(position);
        holder.icon.setImageDrawable(info.icon);
        holder.name.setText(info.appName);
        holder.memory.setText(UtilsKt.formatBytes(info.memory));
        holder.checkBox.setChecked(info.checked);
        // The position is read through getAdapterPosition() at click time, not captured at bind
        // time, so it follows rows that have moved since binding.
        holder.itemView.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
        holder.checkBox.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
    }

    private void toggle(int position) {
        AppProcessInfo info = items.get(position);
        info.checked = !info.checked;
        // Without an activity there is no selection to update, so only this row is redrawn.
        if (activity == null) {
            notifyItemChanged(position);
            return;
        }
        if (info.checked) {
            activity.selectedItems.add(new AppListEntry(info.processName, position));
        } else {
            // Removes every entry at this position, so duplicates for one row all go.
            Iterator<AppListEntry> entries = activity.selectedItems.iterator();
            while (entries.hasNext()) {
                if (entries.next().position == position) entries.remove();
            }
        }
        // Select-all is ticked only when every listed app is selected. For example, 5 of 5 ticks
        // it and 4 of 5 clears it.
        activity.selectAllCheckBox.setChecked(activity.selectedItems.size() == activity.appInfoList.size());
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the row's views once per inflated row, so binding does no findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView memory;
        final SmoothCheckBox checkBox;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.tv_app_name);
            memory = view.findViewById(R.id.memory);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
