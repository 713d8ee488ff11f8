/*
 * Scans apps on a background AsyncTask and reports each resolved package name, then the finished
 * list of entries with icon, label, system flag and a byte size, to the CacheCleanCallback set on
 * the service. Which apps are scanned depends on the API level: above 24, installed packages whose
 * services field is filled; 24 and 20 or lower, running processes; 21 to 23, recent usage stats.
 * Sizes come from StorageStatsManager on 26 and up, and otherwise from the getPackageSizeInfo
 * method found by reflection, read back from lastCacheSize or, on the usage-stats path, from the
 * entry. Clients bind through CacheLocalBinder, set callback and call startCleanTask; unbinding
 * cancels the task and stops the service.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.service;

import model.AppProcessInfo;
import app.ads.UtilsKt;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

public class CoreService extends Service {
    public ActivityManager activityManager = null;
    /**
     * Replaced by a new list at the start of each run, before scanning, so it fills as entries are
     * added.
     */
    public List<AppProcessInfo> processList = null;
    public PackageManager packageManager = null;
    public CoreService.CacheCleanTask cleanTask;
    public CoreService.CacheCleanCallback callback;
    public CoreService.CacheLocalBinder binder = new CoreService.CacheLocalBinder();
    public Context appContext;
    /**
     * Looked up at the start of each run; if the lookup throws the field is not assigned, and
     * while it is null each reflective invoke below throws inside its own try, leaving that
     * entry's size unset by the query.
     */
    public Method sizeMethod;
    /**
     * Incremented once per entry only on the branch above API 24, including entries filtered out
     * of the list, and reset to 0 when doInBackground ends, so outside a run it reads 0.
     */
    public int scanCount = 0;
    /**
     * Read as the entry's memory after each reflective size query. It is reset to 0 per entry.
     */
    public long lastCacheSize = 0L;

    public CoreService() {
    }

    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Caches the managers the task uses; onPreExecute fetches them again before each run.
     */
    public void onCreate() {
        this.appContext = this.getApplicationContext();

        try {
            this.activityManager = (ActivityManager)this.getSystemService("activity");
            this.packageManager = this.getApplicationContext().getPackageManager();
        } catch (Exception e) {
            ;
        }

    }

    /**
     * A null intent is treated as no action; CLEAN_AND_EXIT replaces any client callback with
     * handlers that do nothing and starts a scan.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        if(intent != null) {
            action = intent.getAction();
        }

        if(action != null && action.equals("com.example.service.cleaner.CLEAN_AND_EXIT")) {
            this.callback = new CoreService.CacheCleanCallback() {
                public void onStart(Context context) {
                }

                public void onFinish(Context context, List<AppProcessInfo> list) {
                }

                public void onPackageScanned(Context context, String pkg) {
                }
            };
            this.startCleanTask();
        }

        return 2;
    }

    /**
     * Called once every client has unbound, so the scan and the service end with the last binding.
     */
    public boolean onUnbind(Intent intent) {
        if(this.cleanTask != null) {
            this.cleanTask.cancel(true);
        }

        this.stopSelf();
        return super.onUnbind(intent);
    }

    /**
     * cancel(true) may interrupt the old task, which stops at its next isCancelled check; the new
     * one runs on the shared thread pool instead of the serial default executor.
     */
    public void startCleanTask() {
        if(this.cleanTask != null) {
            this.cleanTask.cancel(true);
        }

        this.cleanTask = new CoreService.CacheCleanTask();
        this.cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Returns the first installed application whose processName equals the argument; a null name,
     * no match, or any exception during the scan gives null.
     */
    public ApplicationInfo findAppInfo(String packageName) {
        if(packageName == null) {
            return null;
        } else {
            try {
                List installedApplications = this.getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                Iterator iterator = installedApplications.iterator();

                while(iterator.hasNext()) {
                    ApplicationInfo ai = (ApplicationInfo)iterator.next();
                    if(packageName.equals(ai.processName)) {
                        return ai;
                    }
                }
            } catch (Exception e) {
                ;
            }

            return null;
        }
    }

    /**
     * Progress values are package names, one per resolved entry, published before that entry's
     * size is queried.
     */
    public class CacheCleanTask extends AsyncTask<Void, String, List<AppProcessInfo>> {
        private CacheCleanTask() {
        }

        /**
         * Gives code that holds only the task, such as the observers constructed with it, the
         * enclosing service.
         */
        CoreService service() {
            return CoreService.this;
        }

        protected List<AppProcessInfo> doInBackground(Void... params) {
            try {
                //look up the hidden getPackageSizeInfo method by reflection
                CoreService.this.sizeMethod = CoreService.this.getPackageManager().getClass().getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // A fresh list per run, assigned to the field before scanning, so readers of the field
            // see it fill.
            CoreService.this.processList = new ArrayList();
            List packs = new ArrayList();

            try {
                // Flag 4 asks for package details including the services field tested below; on
                // failure only API 22 and below fall back to the helper, and otherwise the list
                // stays empty and the API 25+ branch scans nothing.
                packs = CoreService.this.getPackageManager().getInstalledPackages(4);
            } catch (Exception e) {
                if(Build.VERSION.SDK_INT <= 22) {
                    packs = UtilsKt.getInstalledPackagesList(CoreService.this.appContext, 4);
                }

                e.printStackTrace();
            }

            ArrayList appProcessInfo = new ArrayList();
            Iterator packIterator = ((List)packs).iterator();

            int se;
            while(packIterator.hasNext()) {
                PackageInfo pack = (PackageInfo)packIterator.next();
                // A cancel stops the filtering early, and the branch loops below then exit at
                // their own first check.
                if(this.isCancelled()) {
                    break;
                }

                if(pack.services != null) {
                    appProcessInfo.add(pack.applicationInfo);
                }
            }

            se = appProcessInfo.size();
            // API 25 and up take this path; API 24 and 20 or lower read running processes, and 21
            // to 23 read usage stats.
            if(Build.VERSION.SDK_INT > 24) {
                //we get here for anything almost greater than 7
                CoreService.this.getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

                Iterator appIterator = appProcessInfo.iterator();

                //the app info of the entry at hand; a failed lookup clears it
                ApplicationInfo ai = null;
                //the variable to hold the app size in bytes
                long appSize = 0L;
                while(appIterator.hasNext()) {
                    ApplicationInfo installedApp = (ApplicationInfo)appIterator.next();
                    if(this.isCancelled()) {
                        break;
                    }

                    AppProcessInfo processInfo = new AppProcessInfo(installedApp.processName, 0, installedApp.uid);
                    // each entry starts from no size, so a skipped or failed query gives 0
                    appSize = 0L;
                    //when we cannot find the application info from using the name
                    try {
                        // ai carries over to the size step below, where null means no StorageStats
                        // query, no progress event and, on API 25, a null package name for the
                        // reflective query.
                        ai = CoreService.this.packageManager.getApplicationInfo(installedApp.processName,0);
                        if((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            processInfo.isSystem = true;
                        } else {
                            processInfo.isSystem = false;
                        }

                        Drawable appIcon = ai.loadIcon(CoreService.this.packageManager);
                        String appName = ai.loadLabel(CoreService.this.packageManager).toString();

                        processInfo.icon = appIcon;
                        processInfo.appName = appName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // ai is cleared, and a name containing ':' takes its owning app's, if any.
                        ai = null;
                        if(installedApp.processName.indexOf(":") != -1) {
                            // ai may become the owning app's info here, so that app's package name
                            // is what gets published and sized for this entry.
                            ai = CoreService.this.findAppInfo(installedApp.processName.split(":")[0]);
                            if(ai != null) {
                                processInfo.icon = ai.loadIcon(CoreService.this.packageManager);
                            } else {
                                processInfo.icon = CoreService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                            }
                        } else {
                            processInfo.icon = CoreService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                        }

                        processInfo.isSystem = true;
                        processInfo.appName = installedApp.processName;
                    }

                    new File(installedApp.publicSourceDir).length();

                    StorageStatsManager ssm = null;

                    //the package name which we use to get package info
                    String packagenm;
                    //for android versions greater than oreo
                    if (Build.VERSION.SDK_INT >= 26) {
                        // From API 26 the size is read from StorageStatsManager per storage volume
                        // and uid.
                        ssm = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
                        if(ai != null) {
                            try {
                                // Looked up again by package name because ai may have come from a
                                // process name; a missing package throws, the outer catch logs it,
                                // and appSize stays 0.
                                ApplicationInfo app = getPackageManager().getApplicationInfo(ai.packageName, 0);
                                PackageManager pm = getPackageManager();
                                //only query stats for packages that are still installed
                                boolean installed = false;
                                try {
                                    pm.getPackageInfo(app.packageName, 0);
                                    installed = true;
                                } catch (PackageManager.NameNotFoundException e) {
                                }
                                if (installed) {
                                    // Any exception from this query is caught below and leaves
                                    // appSize at 0.
                                    StorageStats storageStats = ssm.queryStatsForUid(app.storageUuid, app.uid);
                                    long cache = storageStats.getCacheBytes();
                                    long data = storageStats.getDataBytes();
                                    // getAppBytes counts the app's code size, not cache or data.
                                    appSize = storageStats.getAppBytes();
                                }
                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                        // packagenm is read only on API 25, where it holds ai's package name or
                        // null.
                        packagenm = null;
                    }

                    else
                    {
                        //we get here for android versions below oreo
                        File root = Environment.getExternalStorageDirectory();
                        StatFs sf = new StatFs(root.getPath());
                        long blockSize = sf.getBlockSize();
                        long blockCount = sf.getBlockCount();
                        long fileSize = 0L;//here we get the external storage size
                        fileSize = blockSize * blockCount / 1024 / 1024;//size in mb

                        if (ai != null)
                            packagenm = ai.packageName;
                        else
                            packagenm = null;
                    }

                    //publish to aid in showing in the dialog
                    try {
                        // Only resolved entries publish, so a name with no owning app adds no
                        // progress event.
                        if(ai != null) {
                            String packageName = ai.packageName;
                            if(packageName != null) {
                                this.publishProgress(new String[]{packageName});
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // API 26 and up already hold appSize; API 25 runs the reflective query and
                    // reads lastCacheSize, which stays 0 when the query fails.
                    if (Build.VERSION.SDK_INT >= 26) {
                        processInfo.memory = appSize;
                    }
                    else
                    {
                        try {
                            //run getPackageSizeInfo, which reports the sizes to the observer on
                            //another thread; the entry waits for them
                            CoreService.this.lastCacheSize = 0L;
                            AppSizeObserver observer = new AppSizeObserver(this);
                            CoreService.this.sizeMethod.invoke(CoreService.this.getPackageManager(), packagenm, observer);
                            observer.await();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        processInfo.memory = CoreService.this.lastCacheSize;
                    }



                    if(!processInfo.appName.equals("Phone Cleaner")) {
                       CoreService.this.processList.add(processInfo);
                    }
                    CoreService.this.scanCount++;
                }
            } else if(Build.VERSION.SDK_INT != 21 && Build.VERSION.SDK_INT != 22 && Build.VERSION.SDK_INT != 23) {
                // Entries keep each running process's pid and uid; a null process list leaves the
                // result empty.
                List runningProcesses = CoreService.this.activityManager.getRunningAppProcesses();
                if(runningProcesses != null) {
                    Iterator processIterator = runningProcesses.iterator();
                    ApplicationInfo appInfo = null;

                    while(processIterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo ai = (ActivityManager.RunningAppProcessInfo)processIterator.next();
                        if(this.isCancelled()) {
                            break;
                        }

                        AppProcessInfo processInfo = new AppProcessInfo(ai.processName, ai.pid, ai.uid);

                        try {
                            // A name that does not resolve clears appInfo below, or gives the
                            // owning app's for a name with ':'.
                            appInfo = CoreService.this.packageManager.getApplicationInfo(ai.processName, 0);
                            // appInfo is declared outside the loop, but both the try and the catch
                            // assign it, so each process uses its own lookup.
                            if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                processInfo.isSystem = true;
                            } else {
                                processInfo.isSystem = false;
                            }

                            Drawable icon = appInfo.loadIcon(CoreService.this.packageManager);
                            String label = appInfo.loadLabel(CoreService.this.packageManager).toString();
                            processInfo.icon = icon;
                            processInfo.appName = label;
                        } catch (PackageManager.NameNotFoundException e) {
                            appInfo = null;
                            //simplest ways to check whether we can still show package info
                            if(ai.processName.indexOf(":") != -1) {
                                appInfo = CoreService.this.findAppInfo(ai.processName.split(":")[0]);
                                if(appInfo != null) {
                                    processInfo.icon = appInfo.loadIcon(CoreService.this.packageManager);
                                } else {
                                    processInfo.icon = CoreService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                                }
                            } else {
                                processInfo.icon = CoreService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                            }

                            processInfo.isSystem = true;
                            processInfo.appName = ai.processName;
                        }
                        // A null appInfo means the name resolved neither directly nor through its
                        // owning app, so no progress event is sent.
                        if(appInfo != null) {
                            try {
                                String packageName = appInfo.packageName;
                                if(packageName != null) {
                                    this.publishProgress(new String[]{packageName});
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Reset per entry, and the size the observer reports on another thread is
                        // waited for, so an entry never takes an earlier entry's size.
                        CoreService.this.lastCacheSize = 0L;
                        // When appInfo is null, reading appInfo.packageName throws inside this
                        // try, so the entry keeps the 0 set just above.
                        try {
                            ProcessSizeObserver observer = new ProcessSizeObserver(this);
                            CoreService.this.sizeMethod.invoke(CoreService.this.getPackageManager(), appInfo.packageName, observer);
                            observer.await();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        processInfo.memory = CoreService.this.lastCacheSize;
                        if(!processInfo.appName.equals("Phone Cleaner")) {
                            CoreService.this.processList.add(processInfo);
                        }
                    }
                }
            } else {//usage stats stuff
                // Covers the last 1,000,000 ms, about 16.7 minutes, up to now; a null or empty
                // result leaves the list empty.
                UsageStatsManager usageStatsManager = (UsageStatsManager)CoreService.this.getSystemService("usagestats");
                long time = System.currentTimeMillis();
                List<UsageStats> stats= usageStatsManager.queryUsageStats(0,time - 1000 * 1000, time);
                if (stats != null && !stats.isEmpty()) {
                    ApplicationInfo appInfo = null;

                    for (int i=0;i<stats.size();i++){
                        // Reset per entry, although this path takes its size from processInfo
                        // rather than this field.
                        CoreService.this.lastCacheSize = 0L;
                        if(this.isCancelled()) {
                            break;
                        }

                        String packagenm = stats.get(i).getPackageName();
                        // Usage stats give only a package name, so pid and uid are passed as 0.
                        AppProcessInfo processInfo = new AppProcessInfo(packagenm, 0, 0);

                        try {
                            appInfo = CoreService.this.packageManager.getApplicationInfo(packagenm, 0);
                            if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                processInfo.isSystem = true;
                            } else {
                                processInfo.isSystem = false;
                            }

                            Drawable icon = appInfo.loadIcon(CoreService.this.packageManager);
                            String appName = appInfo.loadLabel(CoreService.this.packageManager).toString();
                            processInfo.icon = icon;
                            processInfo.appName = appName;
                        } catch (PackageManager.NameNotFoundException e) {
                            appInfo = null;
                            // A name containing ':' borrows the icon of the app matched by the
                            // part before the colon; otherwise the bundled iv_apps drawable is
                            // used.
                            if(packagenm.indexOf(":") != -1) {
                                appInfo = CoreService.this.findAppInfo(packagenm.split(":")[0]);
                                if(appInfo != null) {
                                    processInfo.icon = appInfo.loadIcon(CoreService.this.packageManager);
                                } else {
                                    processInfo.icon = CoreService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                                }
                            } else {
                                processInfo.icon = CoreService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                            }

                            processInfo.isSystem = true;
                            processInfo.appName = packagenm;
                        }

                        if(appInfo != null) {
                            try {
                                String publicDir = appInfo.packageName;
                                if(publicDir != null) {
                                    this.publishProgress(new String[]{publicDir});
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The size query runs only for resolved entries. The observer also
                        // receives processInfo, and writes its size there before the entry is
                        // listed.
                        if(appInfo != null) {
                            // A failed or throwing query is logged and leaves the entry's memory
                            // as the observer left it.
                            try {
                                UsageAppSizeObserver observer = new UsageAppSizeObserver(this, processInfo);
                                CoreService.this.sizeMethod.invoke(CoreService.this.getPackageManager(), appInfo.packageName, observer);
                                observer.await();
                                processInfo.memory = processInfo.memory;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if(!processInfo.appName.equals("Phone Cleaner")) {
                            CoreService.this.processList.add(processInfo);
                        }
                    }
                }
            }

            // Also reached after a cancel break; a cancelled run's list then goes to onCancelled
            // rather than onPostExecute, so the callback gets no finish.
            CoreService.this.scanCount = 0;
            return CoreService.this.processList;
        }

        /**
         * Runs on the main thread with the single package name each publishProgress call passed.
         */
        protected void onProgressUpdate(String[] packageNames) {
            if(CoreService.this.callback != null) {
                CoreService.this.callback.onPackageScanned(CoreService.this, packageNames[0]);
            }

        }

        /**
         * Runs on the main thread, only for runs that were not cancelled.
         */
        protected void onPostExecute(List<AppProcessInfo> result) {
            if(CoreService.this.callback != null) {
                CoreService.this.callback.onFinish(CoreService.this, result);
            }

        }

        /**
         * Runs on the main thread before doInBackground, so the managers fetched here are in place
         * for the background work; a failure is swallowed and keeps the earlier values.
         */
        protected void onPreExecute() {
            if(CoreService.this.callback != null) {
                CoreService.this.callback.onStart(CoreService.this);
            }

            try {
                CoreService.this.activityManager = (ActivityManager)CoreService.this.getSystemService("activity");
                CoreService.this.packageManager = CoreService.this.getApplicationContext().getPackageManager();
            } catch (Exception e) {
                ;
            }

        }
    }

    /**
     * Returned by onBind; a client in the same process casts the IBinder to this type and calls
     * getService to reach the service object.
     */
    public class CacheLocalBinder extends Binder {
        public CacheLocalBinder() {
        }

        public CoreService getService() {
            return CoreService.this;
        }
    }

    /**
     * onStart comes before the background work, onPackageScanned once per resolved entry, and
     * onFinish with the list when the run was not cancelled, all on the main thread.
     */
    public interface CacheCleanCallback {
        void onStart(Context context);

        void onPackageScanned(Context context, String packageName);

        void onFinish(Context context, List<AppProcessInfo> list);
    }
}
