/*
 * Runs one of two actions on AppManageFragment. Action 0 posts AppListRunnable action 1 to the UI
 * thread. Any other action builds the app grid directly: it sets the count and size texts, sorts
 * by AppSizeComparator, and puts a new FileListAdapter in a four-column staggered grid. It then
 * hides the loading view and shows the bottom bar, footer and uninstall button. This build matches
 * AppListRunnable's action 1, and AppListRunnable's action 2 posts this class with action 1, so
 * both classes reach the same result.
 */
package app.junk.ui;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.ads.UtilsKt;
import app.ui.list.FileListAdapter;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo;

public final class UiUpdateRunnable implements Runnable {
    public final int action;
    public final AppManageFragment fragment;

    public UiUpdateRunnable(AppManageFragment appManageFragment, int action) {
        this.action = action;
        this.fragment = appManageFragment;
    }

    @Override
    public final void run() {
        AppManageFragment appManageFragment = this.fragment;
        switch (action) {
            case 0:
                // Views are touched only inside the posted runnable, so this action may run on any
                // thread while the fragment has an activity; requireActivity() throws otherwise.
                appManageFragment.requireActivity().runOnUiThread(new AppListRunnable(appManageFragment, 1));
                return;
            default:
                // This branch touches views directly, so it must itself run on the UI thread, as
                // AppListRunnable action 2 arranges.
                AppManageFragment appManageFragment2 = appManageFragment;
                int initialValue = AppManageFragment.INITIAL_VALUE;
                Objects.requireNonNull(appManageFragment2);
                AppManageFragment appManageFragment3 = appManageFragment2;
                appManageFragment3.getBinding().countText.setText(appManageFragment3.getString(R.string.empty) + appManageFragment3.appList.size());
                AppManageFragment appManageFragment4 = appManageFragment2;
                appManageFragment4.appList.size();
                // A zero total leaves the size text as it was.
                if (appManageFragment4.totalStorage > 0) {
                    AppManageFragment appManageFragment5 = appManageFragment2;
                    appManageFragment5.getBinding().sizeText.setText(appManageFragment5.getString(R.string.empty) + appManageFragment5.buildSizeSpan(UtilsKt.formatBytes(appManageFragment2.totalStorage)));
                }
                List<AppInfo> list = appManageFragment2.appList;
                // The list is sorted by size, largest first. A list
                // with one element or none skips it.
                if (list.size() > 1) {
                    Collections.sort(list, new AppSizeComparator());
                }
                // Each build replaces the fragment's adapter and layout manager with new ones over
                // the same, now sorted, appList.
                appManageFragment2.autoStartAdapter = new FileListAdapter(appManageFragment2.appList, appManageFragment2);
                appManageFragment2.layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                appManageFragment2.getBinding().appRecyclerView.setLayoutManager(appManageFragment2.layoutManager);
                RecyclerView recyclerView = appManageFragment2.getBinding().appRecyclerView;
                FileListAdapter fileListAdapter = appManageFragment2.autoStartAdapter;
                if (fileListAdapter != null) {
                    recyclerView.setAdapter(fileListAdapter);
                    // The controls appear only after the adapter is attached.
                    appManageFragment2.getBinding().loadingLayout.loadingView.setVisibility(View.GONE);
                    appManageFragment2.getBinding().bottomBar.setVisibility(View.VISIBLE);
                    appManageFragment2.getBinding().footer.setVisibility(View.VISIBLE);
                    appManageFragment2.getBinding().btnUninstall.setVisibility(View.VISIBLE);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAutoStartAdapter");
                throw null;
        }
    }
}
