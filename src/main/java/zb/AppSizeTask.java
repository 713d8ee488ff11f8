/*
 * An AsyncTask that lists the installed user apps off the main thread and shows them in the
 * activity on the main thread. doInBackground builds AppInfo entries and sorts them with the
 * activity's AppSizeComparator. onPostExecute stores the list in activity.appinfos and sums the
 * sizes into totalMemory. It then attaches a FileListAdapter wired to ScanConfig.callback and
 * swaps the scanning views for the list. A cancelled task stops its package loop early, and
 * AsyncTask sends its result to onCancelled instead of onPostExecute, so the screen is not
 * updated.
 */
package zb;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.list.FileListAdapter;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo;
import jallavan.androidmaster.cleanupspace.phone.booster.ui.SoftwareManageActivity;
import qb.ScanConfig;

/**
 * The older app manager's scan: the user apps (not this one, not platform-signed ones) with the
 * size of their APK, largest first; then the list replaces the scanning views.
 */
public class AppSizeTask extends AsyncTask<Void, Integer, List<AppInfo>> {
    private final SoftwareManageActivity activity;

    public AppSizeTask(SoftwareManageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<AppInfo> doInBackground(Void... voids) {
        PackageManager pm = activity.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (isCancelled()) break;
            ApplicationInfo app = info.applicationInfo;
            // Skipped: packages with no ApplicationInfo, those flagged FLAG_SYSTEM, this app
            // itself, and any signed with the same key as the "android" package.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(activity.getPackageName())
                    || pm.checkSignatures("android", info.packageName) == PackageManager.SIGNATURE_MATCH) {
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.setPackname(info.packageName);
            appInfo.setAppName(app.loadLabel(pm).toString());
            appInfo.setAppIcon(app.loadIcon(pm));
            appInfo.setUserApp(true);
            // The size is only the base APK file's length. It is 0 when there is no path, and
            // File.length() also gives 0 for a missing file.
            appInfo.setPkgSize(app.publicSourceDir == null ? 0 : new File(app.publicSourceDir).length());
            apps.add(appInfo);
        }
        Collections.sort(apps, new SoftwareManageActivity.AppSizeComparator());
        return apps;
    }

    @Override
    protected void onPostExecute(List<AppInfo> apps) {
        // Results that arrive after the activity is destroyed are dropped instead of written into
        // dead views.
        if (activity.isDestroyed()) return;
        activity.appinfos = apps;
        // The total is reset before summing, so a second run doesn't add to the old one. For
        // example, 10 MB and 5 MB give 15 MB.
        activity.totalMemory = 0;
        for (AppInfo app : apps) activity.totalMemory += app.getPkgSize();
        activity.showFormattedSize(activity.totalMemory);
        activity.total_apps.setText(String.valueOf(apps.size()));
        // The grid has one vertical column, so the list lays out as a plain vertical list.
        activity.layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        activity.lv_apps.setLayoutManager(activity.layoutManager);
        activity.lv_apps.setAdapter(new FileListAdapter(apps, ScanConfig.callback));
        activity.radarView.stop();
        activity.scanningLayout.setVisibility(View.GONE);
        activity.appManagerLayout.setVisibility(View.VISIBLE);
        activity.scrollLayout.setVisibility(View.VISIBLE);
        activity.uninstallButton.setVisibility(View.VISIBLE);
        // The label starts at a count of 0. AppSelectionCallback rewrites it on each row change.
        activity.uninstallButton.setText(activity.getString(R.string.uninstall_left_bracket) + 0 + activity.getString(R.string.right_bracket));
    }
}
