/*
 * Runs one of four jobs on an AppManageFragment, picked by action. Action 0 builds the scan
 * animation and loads app data. Action 1 fills the app grid and shows the bottom controls, and
 * action 2 posts UiUpdateRunnable action 1 to the UI thread. Any other value shows the next app
 * icon in the loading view. Actions 1 and 2 both end in the same grid build, which
 * UiUpdateRunnable's default branch also performs. All state lives in the fragment's fields, which
 * this class reads and writes directly, so the view-touching actions must run on the UI thread.
 */
package app.junk.ui;

import android.app.Dialog;
import android.view.View;
import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import app.ads.UtilsKt;
import app.ui.list.FileListAdapter;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo;

public final class AppListRunnable implements Runnable {
    public final int action;
    public final AppManageFragment fragment;

    public AppListRunnable(AppManageFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                AppManageFragment appManageFragment = this.fragment;
                // The animation is built and stored here but not started. It has no horizontal
                // motion. Vertically it moves from its start down by its own height (1.0 relative
                // to itself) over one second, and the infinite reverse repeat brings it back, so
                // it sweeps one second each way.
                try {
                    (appManageFragment.scanAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
                            Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F)).setDuration(1000L);
                    appManageFragment.scanAnimation.setRepeatCount(Animation.INFINITE);
                    appManageFragment.scanAnimation.setRepeatMode(Animation.REVERSE);
                    appManageFragment.scanAnimation.setInterpolator(new LinearInterpolator());
                } catch (Exception e) {
                    // a failed scan animation setup is ignored
                }
                // Reached whether or not the animation setup threw.
                appManageFragment.loadAppData();
                return;
            }
            case 1: {
                AppManageFragment appManageFragment = this.fragment;
                // The text is R.string.empty followed by the list size; with 12 apps it ends in
                // "12".
                appManageFragment.getBinding().countText.setText(appManageFragment.getString(R.string.empty) + appManageFragment.appList.size());
                // A total of zero or less leaves the size text unchanged.
                if (appManageFragment.totalStorage > 0L) {
                    appManageFragment.getBinding().sizeText.setText(appManageFragment.getString(R.string.empty) + appManageFragment.buildSizeSpan(UtilsKt.formatBytes(appManageFragment.totalStorage)));
                }
                // Lists with one element or none skip the sort by size.
                List<AppInfo> list = appManageFragment.appList;
                if (list.size() > 1) {
                    Collections.sort(list, new AppSizeComparator());
                }
                // Each build replaces the adapter and the four-column vertical staggered grid,
                // both over the same list already sorted above.
                appManageFragment.autoStartAdapter = new FileListAdapter(appManageFragment.appList, appManageFragment);
                appManageFragment.layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                appManageFragment.getBinding().appRecyclerView.setLayoutManager(appManageFragment.layoutManager);
                RecyclerView recyclerView = appManageFragment.getBinding().appRecyclerView;
                FileListAdapter fileListAdapter = appManageFragment.autoStartAdapter;
                if (fileListAdapter != null) {
                    recyclerView.setAdapter(fileListAdapter);
                    // The loading view hides and the controls appear only once the adapter is
                    // attached.
                    appManageFragment.getBinding().loadingLayout.loadingView.setVisibility(View.GONE);
                    appManageFragment.getBinding().bottomBar.setVisibility(View.VISIBLE);
                    appManageFragment.getBinding().footer.setVisibility(View.VISIBLE);
                    appManageFragment.getBinding().btnUninstall.setVisibility(View.VISIBLE);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAutoStartAdapter");
                throw null;
            }
            case 2: {
                AppManageFragment appManageFragment = this.fragment;
                // isVisible() holds only while the fragment is added and shown, so
                // requireActivity() has an activity here.
                if (appManageFragment.isVisible()) {
                    appManageFragment.requireActivity().runOnUiThread(new UiUpdateRunnable(appManageFragment, 1));
                }
                return;
            }
            default: {
                AppManageFragment appManageFragment = this.fragment;
                // cycles the app icons shown in the loading view
                if (appManageFragment.iconIndex < appManageFragment.appList.size()) {
                    // Shows appList[iconIndex] centre-cropped and then advances the index. With 3
                    // apps, runs show icons 0, 1 and 2. At index 3 the index resets and icon 0 is
                    // shown without advancing, so the next run shows 0 again: 0, 1, 2, 0, 0, 1, 2,
                    // 0.
                    Context appContext = appManageFragment.appContext;
                    Glide.with(appContext).load(appManageFragment.appList.get(appManageFragment.iconIndex).getAppIcon()).centerCrop()
                            .into(appManageFragment.getBinding().loadingLayout.loadingIcon);
                    appManageFragment.iconIndex++;
                } else {
                    appManageFragment.iconIndex = 0;
                    // An empty list only resets the index.
                    if (appManageFragment.appList.size() > 0) {
                        Context appContext = appManageFragment.appContext;
                        Glide.with(appContext).load(appManageFragment.appList.get(appManageFragment.iconIndex).getAppIcon()).centerCrop()
                                .into(appManageFragment.getBinding().loadingLayout.loadingIcon);
                    }
                }
                // The next blink of the scanning screen shows the next icon.
                return;
            }
        }
    }
}
