/*
 * Scans shared storage and installed apps for reclaimable data, then asks the system to free cache
 * space. A scan runs in ScanTask on a worker thread. It first walks storageRoot for log and temp
 * files, then sizes each app's cache, adding every amount to cacheSize and saving the found paths
 * under "logFilesList" and "cacheFilesList". Clients bind through LocalBinder, set callback, call
 * startScan and, once onScanFinished arrives, may call startCleaning, whose FreeStorageTask
 * reports the scanned total and resets cacheSize. The flags scanning and cleaning are raised when
 * a task starts and cleared in that task's onPostExecute.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.service;

import app.ads.UtilsKt;
import app.model.ThumbnailItem;
import app.prefs.PreferenceStore;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CleanerService extends Service {

    public LocalBinder binder;
    /**
     * Set by startScan and cleared when the scan's onPostExecute runs on the main thread.
     */
    public boolean scanning = false;
    public boolean cleaning = false;
    /**
     * Running byte total of everything the current scan found; zeroed at the start of each scan
     * and again after cleaning has reported it.
     */
    public long cacheSize = 0;
    /**
     * Receives the start, scan-finished, prepare and clean-finished events; every call site checks
     * for null, so without a callback the tasks run without reporting.
     */
    public CleanerCallback callback;
    /**
     * Paths of log and temp files found by the scan, filled by collectLogFiles, collectAllFiles
     * and the top-level walk, then saved to the preference store.
     */
    public List<String> logFilePaths = new ArrayList<>();
    /**
     * Paths of cache files found by scanCacheFiles; apps sized through StorageStatsManager add
     * nothing here.
     */
    public List<String> cacheFilePaths = new ArrayList<>();
    public File storageRoot = new File("storage/emulated/0/");
    /**
     * Looked up in onCreate; stays null when the package manager's class has no such method, and
     * FreeStorageTask then skips the request.
     */
    public Method freeStorageMethod;
    /**
     * Kept so that a new scan or an unbind can cancel the one in flight.
     */
    public ScanTask scanTask;

    public CleanerService() {
        new File("storage/emulated/0/" + "Android/");
        new File("storage/emulated/0/" + "Download");
        binder = new LocalBinder();
    }

    /**
     * Adds size to the service's total and returns the new total, for example 500 plus 300 gives
     * 800; the tasks call it with CleanerService.this.
     */
    public static long addCacheSize(CleanerService service, long size) {
        return service.cacheSize += size;
    }

    /**
     * The result later reported is the byte total from the last scan, not a measured amount, so a
     * scan should finish before this is called.
     */
    public void startCleaning() {
        cleaning = true;
        new FreeStorageTask().execute();
    }

    /**
     * Walks folder recursively and returns the bytes of files named .log or .temp, plus everything
     * inside directories named logs, temp or log in any case; for example a.log of 100 bytes plus
     * Logs/x.txt of 50 bytes gives 150. A missing folder gives 0, and an exception ends this
     * folder's walk, returning the bytes counted so far.
     */
    public long collectLogFiles(File folder) {
        long sz = 0;
        if (!folder.exists()) {
            return 0;
        }
        try {
            if (folder.listFiles() != null) {
                for (final File f : folder.listFiles()) {
                    String path = f.getAbsolutePath();
                    String[] parts = path.split("/cache");
                    parts[0].concat("/cache");
                    // Skip everything that lies inside a cache folder
                    if (path.contains("/cache") && f.getAbsolutePath().contains(parts[0])) {
                        continue;
                    }
                    if (f.isFile()) {
                        if (f.getAbsoluteFile().getName().endsWith(".log") || f.getAbsoluteFile().getName().endsWith(".temp")) {
                            sz += f.length();
                            logFilePaths.add(f.getAbsolutePath());
                        }
                    } else {
                        if (f.getAbsoluteFile().getName().toLowerCase().equals("logs") || f.getAbsoluteFile().getName().toLowerCase().equals("temp") || f.getAbsoluteFile().getName().toLowerCase().equals("log")) {
                            sz += collectAllFiles(f);
                        } else  {
                            sz += collectLogFiles(f);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sz;
    }

    /**
     * Returns the bytes of every file under folder at any depth and records each path; a null
     * listing, such as for a plain file or an unreadable folder, gives 0.
     */
    public long collectAllFiles(File folder) {
        long sz = 0;
        if (folder.listFiles() == null) {
            return sz;
        }
        for (File f : folder.listFiles()) {
            if (f.isFile()) {
                sz += f.length();
                logFilePaths.add(f.getAbsolutePath());
            } else {
                sz += collectAllFiles(f);
            }
        }
        return sz;
    }


    /**
     * Method to scan folder
     */
    public long scanCacheFiles(File folder) {
        System.out.println("Folder: " + folder.getName());
        long folderSize = 0;
        if (!folder.exists()) return 0;
        File[] fileArray = folder.listFiles();
        if (fileArray != null) {
            for (int i = 0; i < fileArray.length; i++) {
                if (!fileArray[i].getName().contains("obb") && !fileArray[i].getName().contains("files")) {
                    if (fileArray[i].isDirectory()) {
                        folderSize += scanCacheFiles(fileArray[i]);
                    } else {
                        folderSize += fileArray[i].length();
                        cacheFilePaths.add(fileArray[i].getAbsolutePath());
                    }
                }
            }
        }
        return folderSize;
    }


    public void startScan() {
        scanning = true;

        // If there is already going some scans, stop it
        if (scanTask != null) {
            scanTask.cancel(true);
        }

        scanTask = new ScanTask();
        // The thread pool executor lets the scan run alongside other AsyncTasks instead of queuing
        // behind them on the serial default executor.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        try {
            getPackageManager().getClass().getMethod(
                    "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // freeStorageAndNotify is looked up by reflection on the runtime class of the package
            // manager; a NoSuchMethodException leaves freeStorageMethod null.
            freeStorageMethod = getPackageManager().getClass()
                    .getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a restart by the system, or any other action does nothing here.
        final String action = intent != null ? intent.getAction() : null;
        if (action != null && action.equals("com.example.cache.cleaner.CLEAN_AND_EXIT")) {
            // This callback chains the steps: scan, clean only when the scan found more than 0
            // bytes, then stop the service 3000 ms after cleaning reports back.
            callback = new CleanerCallback() {
                @Override
                public void onStart(Context context) {
                }

                @Override
                public void onScanFinished(Context context, List<ThumbnailItem> list) {
                    // Run cleaning correctly
                    if (cacheSize > 0) {
                        startCleaning();
                    }
                }

                @Override
                public void onPrepare(Context context) {
                }

                @Override
                public void onCleanFinished(Context context, long cleaned) {
                    // Handler() binds to the current thread's looper; onCleanFinished is called
                    // from onPostExecute on the main thread, so the stop is posted there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopSelf();
                        }
                    }, 3000);
                }
            };
            startScan();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cancelling only sets a flag; the scan loop checks isCancelled before each app and then
        // stops.
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        stopSelf();
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    public interface CleanerCallback {
        void onStart(Context context);

        void onScanFinished(Context context, List<ThumbnailItem> list);

        void onPrepare(Context context);

        void onCleanFinished(Context context, long cleaned);
    }

    /**
     * Builds the list handed to onScanFinished: one "Log Files" entry followed by entries for apps
     * with their cache bytes.
     */
    public class ScanTask extends AsyncTask<Void, Integer, List<ThumbnailItem>> {

        @Override
        public List<ThumbnailItem> doInBackground(Void... voids) {
            cacheSize = 0;
            // each scan stores only the paths it finds itself
            logFilePaths.clear();
            cacheFilePaths.clear();

            List<ApplicationInfo> applicationInfoList = new ArrayList<>();
            try {
                applicationInfoList = getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            } catch (Exception e) {
                // On failure the list is rebuilt through UtilsKt only on API 22 and lower;
                // otherwise it stays empty and the scan lists nothing.
                if (Build.VERSION.SDK_INT <= 22) {
                    applicationInfoList = UtilsKt.getInstalledApplicationsList(getApplicationContext());
                }
                e.printStackTrace();
            }

            // Progress values are published, but onProgressUpdate ignores them.
            publishProgress(0, 7000);

            final int appCount = applicationInfoList.size();
            boolean firstRun = false;
            // One count per app; each processed app counts down once, and the await after the loop
            // returns once all counts are down.
            CountDownLatch countDownLatch = new CountDownLatch(applicationInfoList.size());
            List<ThumbnailItem> installedApps = new ArrayList<>();

            List<ActivityManager.RunningAppProcessInfo> pids = new ArrayList<>();
            for (final ApplicationInfo applicationInfo : applicationInfoList) {
                boolean ok = false;

                // Check whether this service is still among the running services
                try {
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // Only a match on this class name sets ok; an empty list or an exception
                    // leaves it false, which ends the scan.
                    if (activityManager.getRunningServices(Integer.MAX_VALUE) != null) {
                        for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                            if (CleanerService.class.getName().equals(serviceInfo.service.getClassName())) {
                                ok = true;
                                break;
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!ok || isCancelled()) {
                    // the apps left unscanned are counted down too, so the await below returns
                    while (countDownLatch.getCount() > 0) {
                        countDownLatch.countDown();
                    }
                    break;
                }
                try {
                    synchronized (installedApps) {
                        // The storage-root walk runs once per scan, on the first app, and applies
                        // the same file and folder rules as collectLogFiles at the top level.
                        if (!firstRun) {
                            firstRun = true;

                            try {
                                long logSize = 0;
                                if (storageRoot.exists() && storageRoot.isDirectory()) {
                                    for (File f : storageRoot.listFiles()) {
                                        if (f.isFile()) {
                                            if (f.getAbsoluteFile().getName().endsWith(".log") || f.getAbsoluteFile().getName().endsWith(".temp")) {
                                                logSize += f.length();
                                                logFilePaths.add(f.getAbsolutePath());
                                            }
                                        } else {
                                            if (f.getAbsoluteFile().getName().toLowerCase().equals("logs") || f.getAbsoluteFile().getName().toLowerCase().equals("temp") || f.getAbsoluteFile().getName().toLowerCase().equals("log")) {
                                                logSize += collectAllFiles(f);
                                            } else  {
                                                logSize += collectLogFiles(f);
                                            }
                                        }
                                    }
                                    // Saved only when storageRoot is a directory; the "Log Files"
                                    // entry and its size are added either way.
                                    PreferenceStore.getInstance(CleanerService.this).putStringList("logFilesList", logFilePaths);
                                }

                                installedApps.add(new ThumbnailItem("Log Files", logSize, true, "Log Files", null, 1));
                                addCacheSize(CleanerService.this, logSize);
                                publishProgress(1000, 7000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {

                            long cacheSize1 = 0;
                            // Up to API 29 the size comes from the files under
                            // Android/data/<package>/cache. Later versions ask
                            // StorageStatsManager, which needs usage access, skips system apps and
                            // records no paths.
                            if (Build.VERSION.SDK_INT <= 29) {
                                cacheSize1 = scanCacheFiles(new File("storage/emulated/0/Android/data/" + applicationInfo.packageName + "/cache"));
                            } else {
                                if (UtilsKt.hasUsageAccessPermission(CleanerService.this)) {
                                    try {
                                        StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(STORAGE_STATS_SERVICE);
                                        boolean isSystem = ((getPackageManager().getApplicationInfo(applicationInfo.packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                                        if (!isSystem) {
                                            ApplicationInfo applicationInfo1 = getPackageManager().getApplicationInfo(applicationInfo.packageName, 0);
                                            PackageManager packageManager = getPackageManager();
                                            String pck = applicationInfo1.packageName;
                                            if (UtilsKt.isPackageInstalled(pck, packageManager)) {
                                                StorageStats storageStats = storageStatsManager.queryStatsForUid(applicationInfo1.storageUuid, applicationInfo1.uid);
                                                cacheSize1 = storageStats.getCacheBytes();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // The size is checked before the add, so the first eight entries,
                            // normally "Log Files" plus seven apps, are listed whatever their
                            // size. After that, apps are listed only with at least 1000 cache
                            // bytes, and unlisted apps add nothing to cacheSize.
                            if (installedApps.size() <= 7) {
                                installedApps.add(new ThumbnailItem(getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(applicationInfo.packageName, PackageManager.GET_META_DATA)).toString(), cacheSize1, true, applicationInfo.packageName, null, 1));
                                addCacheSize(CleanerService.this, cacheSize1);
                            } else if (installedApps.size() > 7 && cacheSize1 >= 1000) {
                                installedApps.add(new ThumbnailItem(getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(applicationInfo.packageName, PackageManager.GET_META_DATA)).toString(), cacheSize1, true, applicationInfo.packageName, null, 1));
                                addCacheSize(CleanerService.this, cacheSize1);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // A package that cannot be found gets no entry, but its count is still
                            // taken down below.
                            e.printStackTrace();
                        }
                    }
                    synchronized (countDownLatch) {
                        countDownLatch.countDown();
                    }
                } catch (Exception e) {
                }
            }

            // Saved even when the loop stopped early, so it then holds only the paths found so
            // far.
            PreferenceStore.getInstance(CleanerService.this).putStringList("cacheFilesList", cacheFilePaths);
            publishProgress(2000, 7000);
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A copy is returned, so the list the callback receives is separate from the one the
            // loop filled.
            return new ArrayList<>(installedApps);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        public void onPostExecute(List<ThumbnailItem> apps) {
            // Its last callback (last progress!)
            if (callback != null) {
                callback.onScanFinished(CleanerService.this, apps);
            }
            // Cleared after the callback, so a callback that checks scanning still sees it as
            // true.
            scanning = false;
        }

        @Override
        public void onPreExecute() {
            if (callback != null) {
                Log.i("TAGGING", "pre exe SERVICE: ");
                callback.onStart(CleanerService.this);
            }
        }

        @Override
        public void onCancelled() {
        }
    }

    /**
     * Requests free space from the system, waits for its callback, then hands the scanned byte
     * total to onCleanFinished.
     */
    public class FreeStorageTask extends AsyncTask<Void, Void, Long> {
        @Override
        public Long doInBackground(Void... voids) {
            // Create a countDownLatch to wait for free storage action!
            final CountDownLatch countDownLatch = new CountDownLatch(1);

            StatFs stats = new StatFs(Environment.getDataDirectory().getAbsolutePath());

            try {
                if (freeStorageMethod != null) {
                    // The requested size is block count times block size, the whole data
                    // partition; for example 1,000,000 blocks of 4096 bytes gives 4,096,000,000
                    // bytes.
                    freeStorageMethod.invoke(getPackageManager(),
                            (long) stats.getBlockCount() * (long) stats.getBlockSize(),
                            new IPackageDataObserver.Stub() {
                                @Override
                                public void onRemoveCompleted(String packageName, boolean succeeded) {
                                    countDownLatch.countDown();
                                }
                            });

                    // Blocks this worker until onRemoveCompleted counts the latch down, which it
                    // does whether or not the request succeeded.
                    countDownLatch.await();
                }

            } catch (RuntimeException | InvocationTargetException | InterruptedException | IllegalAccessException e) {
                e.printStackTrace();
            }

            // Returns the scan's total rather than a measured amount of freed space.
            return cacheSize;
        }

        @Override
        public void onPostExecute(Long aLong) {
            // Reset after doInBackground has already returned the total as aLong, so the callback
            // still receives the scanned figure.
            cacheSize = 0;

            if (callback != null) {
                callback.onCleanFinished(CleanerService.this, aLong);
            }

            cleaning = false;
        }

        @Override
        public void onPreExecute() {
            if (callback != null) {
                callback.onPrepare(CleanerService.this);
            }
        }
    }
}
