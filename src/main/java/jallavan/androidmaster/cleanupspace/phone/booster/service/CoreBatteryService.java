/*
 * Builds a list of apps with their icon, label, system flag and resident memory on a background
 * AsyncTask. It reports start, progress and the finished list to whichever BatteryCleanCallback is
 * set on the service. A client in the same process binds through BatteryLocalBinder, sets
 * callback, then calls startCleanTask; the CLEAN_AND_EXIT start action does the same with handlers
 * that ignore every event. On API 22 and below the candidates are installed packages whose
 * services field is filled, and from API 23 they are today's usage-stats entries. Each entry's
 * memory comes from memoryOf, and unbinding or destroying the service cancels the running task.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.service;

import model.AppProcessInfo;
import app.ads.UtilsKt;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

public class CoreBatteryService extends Service {
    public ActivityManager activityManager = null;
    /**
     * Set at the start of each run to that run's own list, which fills while the task works, so
     * reading it mid-run shows a partial list.
     */
    public List<AppProcessInfo> processList = null;
    public PackageManager packageManager = null;
    /**
     * Task of the latest startCleanTask call; startCleanTask, onUnbind and onDestroy cancel it.
     */
    public CoreBatteryService.BatteryCleanTask cleanTask;
    /**
     * Read on the main thread at every start, progress and finish event, so the handler set when
     * an event is delivered is the one that gets it; null drops the event.
     */
    public CoreBatteryService.BatteryCleanCallback callback;
    public CoreBatteryService.BatteryLocalBinder binder = new CoreBatteryService.BatteryLocalBinder();
    public Context appContext;
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Caches the managers that the task and memoryOf use; an exception here is swallowed and
     * leaves them null.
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

    public void onDestroy() {
        super.onDestroy();
        if(this.cleanTask != null) {
            this.cleanTask.cancel(true);
        }

    }

    /**
     * Only the CLEAN_AND_EXIT action starts work, and it replaces any callback a bound client had
     * set with handlers that do nothing.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if(action != null && action.equals("com.example.service.cleaner.CLEAN_AND_EXIT")) {
            this.callback = new CoreBatteryService.BatteryCleanCallback() {
                public void onStart(Context context) {
                }

                public void onFinish(Context context, List<AppProcessInfo> list) {
                }

                public void onProgress(Context context, int appSize, int current) {
                }
            };
            this.startCleanTask();
        }

        return 2;
    }

    /**
     * Called when every client has unbound, so the scan and the service end with the last binding.
     */
    public boolean onUnbind(Intent intent) {
        if(this.cleanTask != null) {
            this.cleanTask.cancel(true);
        }

        this.stopSelf();
        return super.onUnbind(intent);
    }

    /**
     * cancel(true) may interrupt the old task's thread, and that task's loop then stops at its
     * next isCancelled check; the new task runs on the shared thread pool rather than the serial
     * default executor, so it does not queue behind other AsyncTasks.
     */
    public void startCleanTask() {
        if(this.cleanTask != null) {
            this.cleanTask.cancel(true);
        }

        this.cleanTask = new CoreBatteryService.BatteryCleanTask();
        this.cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Returns the first installed application whose processName equals the argument, or null when
     * the name is null or nothing matches; the task calls it with the part before ':' of a process
     * name such as "com.app:remote".
     */
    public ApplicationInfo findAppInfo(String packageName) {
        if(packageName == null) {
            return null;
        } else {

                // The full list is fetched on every call, so each lookup is a pass over all
                // installed apps.
                List<ApplicationInfo> installedApplications = this.getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                Iterator<ApplicationInfo> iterator = installedApplications.iterator();

                while(iterator.hasNext()) {
                    ApplicationInfo ai = iterator.next();
                    if(packageName.equals(ai.processName)) {
                        return ai;
                    }
                }


            return null;
        }
    }

    /** Bytes of private dirty memory of the running process with this name; 0 when it is not running. */
    long memoryOf(String processName) {
        List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo process : running) {
                if (process.processName.equals(processName)) {
                    // getTotalPrivateDirty is in kilobytes, so 2,048 becomes 2,097,152 bytes; only
                    // the first process with a matching name counts, and a name with no running
                    // process gives 0.
                    return activityManager.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPrivateDirty() * 1024L;
                }
            }
        }
        return 0L;
    }

    /**
     * One scan run; a task object executes only once, so progressCount starts at 0 for every run.
     */
    public class BatteryCleanTask extends AsyncTask<Void, Integer, List<AppProcessInfo>> {
        public int progressCount;

        private BatteryCleanTask() {
            this.progressCount = 0;
        }


        protected List<AppProcessInfo> doInBackground(Void... params) {
            // A list of this run's own, so a cancelled run still finishing adds nothing to the next.
            List<AppProcessInfo> processList = new ArrayList();
            CoreBatteryService.this.processList = processList;
            List<PackageInfo> packs = new ArrayList<PackageInfo>();

            try {
                // Flag 4 asks for package details including the services field tested below; on
                // failure only API 22 and below, the one branch that reads these packages, fall
                // back to the helper, and otherwise the list stays empty.
                packs = CoreBatteryService.this.getPackageManager().getInstalledPackages(4);
            } catch (Exception e) {
                if(Build.VERSION.SDK_INT <= 22) {
                    packs = UtilsKt.getInstalledPackagesList(CoreBatteryService.this.appContext, 4);
                }

                e.printStackTrace();
            }

            UsageStatsManager usageStatsManager;
            // The manager is fetched only from API 23, matching the branch that reads it; on older
            // versions it stays null and is not used.
            if(Build.VERSION.SDK_INT >= 23) {
                usageStatsManager = (UsageStatsManager)CoreBatteryService.this.getSystemService(UsageStatsManager.class);
            } else {
                usageStatsManager = null;
            }

            ArrayList installedApps = new ArrayList();
            Iterator packIterator = packs.iterator();

            // Packages without a services field are dropped, so they never appear on the API 22
            // branch.
            while(packIterator.hasNext()) {
                PackageInfo pack = (PackageInfo)packIterator.next();
                if(pack.services != null) {
                    installedApps.add(pack.applicationInfo);
                }
            }

            int appCount = installedApps.size();
            if(Build.VERSION.SDK_INT <= 22) {
                List runningProcesses = CoreBatteryService.this.activityManager.getRunningAppProcesses();
                if(runningProcesses != null) {
                    // The total is appCount, as in the per-app events below.
                    this.publishProgress(new Integer[]{Integer.valueOf(0), Integer.valueOf(appCount)});
                }

                Iterator appIterator = installedApps.iterator();

                while(appIterator.hasNext()) {
                    ApplicationInfo aiAnother = (ApplicationInfo)appIterator.next();
                    // Progress is published before the cancel check, so with 3 apps the events are
                    // (0,3), (1,3), (2,3), (3,3), and a cancelled run still reports the entry it
                    // stopped on.
                    this.publishProgress(new Integer[]{Integer.valueOf(++this.progressCount), Integer.valueOf(appCount)});
                    if(this.isCancelled()) {
                        // After cancel, AsyncTask passes the result to onCancelled instead of
                        // onPostExecute, so the callback gets no finish event.
                        return processList;
                    }

                    AppProcessInfo processInfo;
                    processInfo = new AppProcessInfo(aiAnother.processName, 0, aiAnother.uid);

                    try {
                        // A name that does not resolve falls to the catch, which marks the entry
                        // as system and uses the raw process name as its label.
                        ApplicationInfo appInfo = CoreBatteryService.this.packageManager.getApplicationInfo(aiAnother.processName,0);
                        if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            processInfo.isSystem = true;
                        } else {
                            processInfo.isSystem = false;
                        }
                        Drawable icon = appInfo.loadIcon(CoreBatteryService.this.packageManager);
                        String label = appInfo.loadLabel(CoreBatteryService.this.packageManager).toString();

                        processInfo.icon = icon;
                        processInfo.appName = label;
                    } catch (PackageManager.NameNotFoundException e) {
                        // For "com.app:remote" the part "com.app" is matched by process name to
                        // borrow an icon; with no match, or with no colon, the bundled iv_apps
                        // drawable is used.
                        if(aiAnother.processName.indexOf(":") != -1) {
                            ApplicationInfo parentInfo = CoreBatteryService.this.findAppInfo(aiAnother.processName.split(":")[0]);
                            if(parentInfo != null) {
                                processInfo.icon = parentInfo.loadIcon(CoreBatteryService.this.packageManager);
                            } else {
                                processInfo.icon = CoreBatteryService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                            }
                        } else {
                            processInfo.icon = CoreBatteryService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                        }

                        processInfo.isSystem = true;
                        processInfo.appName = aiAnother.processName;
                    }

                    // Memory is matched by process name, so an app with no running process gets 0.
                    processInfo.memory = CoreBatteryService.this.memoryOf(processInfo.processName);
                    //because we do not need our package to show up
                    if(!processInfo.appName.equals("Phone Cleaner")) {
                        processList.add(processInfo);
                    }
                }
            } else {
                // HOUR 0 with AM gives midnight of today while seconds and milliseconds are kept:
                // at 15:42:17.500 the start becomes 00:00:17.500 of the same day.
                Calendar usageStats = Calendar.getInstance();
                usageStats.set(Calendar.HOUR, 0);
                usageStats.set(Calendar.MINUTE, 0);
                usageStats.set(Calendar.AM_PM, Calendar.AM);
                Calendar endTime = Calendar.getInstance();
                // The size of this list is the total in every progress event of this branch,
                // including the first (0, total).
                List statsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, usageStats.getTimeInMillis(), endTime.getTimeInMillis());
                this.publishProgress(new Integer[]{Integer.valueOf(0), Integer.valueOf(statsList.size())});

                for(Iterator statsIterator = statsList.iterator(); statsIterator.hasNext(); ) {
                    UsageStats stats = (UsageStats)statsIterator.next();
                    this.publishProgress(new Integer[]{Integer.valueOf(++this.progressCount), Integer.valueOf(statsList.size())});
                    if(this.isCancelled()) {
                        // Breaking still returns the partial list, but a cancelled task delivers
                        // it to onCancelled, not onPostExecute.
                        break;
                    }

                    AppProcessInfo processInfo;
                    processInfo = new AppProcessInfo(stats.getPackageName(), 0L);

                    try {
                        ApplicationInfo ai = CoreBatteryService.this.packageManager.getApplicationInfo(stats.getPackageName(),0);
                        if((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            processInfo.isSystem = true;
                        } else {
                            processInfo.isSystem = false;
                        }
                        Drawable applicationIcon = ai.loadIcon(CoreBatteryService.this.packageManager);
                        String applicationName = ai.loadLabel(CoreBatteryService.this.packageManager).toString();
                        processInfo.icon = applicationIcon;
                        processInfo.appName = applicationName;
                    } catch (PackageManager.NameNotFoundException e) {
                        if(stats.getPackageName().indexOf(":") != -1) {
                            ApplicationInfo parentInfo = CoreBatteryService.this.findAppInfo(stats.getPackageName().split(":")[0]);
                            if(parentInfo != null) {
                                processInfo.icon = parentInfo.loadIcon(CoreBatteryService.this.packageManager);
                            } else {
                                processInfo.icon = CoreBatteryService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                            }
                        } else {
                            processInfo.icon = CoreBatteryService.this.appContext.getResources().getDrawable(R.drawable.iv_apps);
                        }

                        processInfo.isSystem = true;
                        processInfo.appName = stats.getPackageName();
                    }

                    processInfo.memory = CoreBatteryService.this.memoryOf(processInfo.processName);
                    //we do not need to show our app here
                    if(!processInfo.appName.equals("Phone Cleaner") ) {
                        processList.add(processInfo);
                    }
                }
            }

            return processList;
        }

        /**
         * Runs on the main thread; values[0] is the count processed so far and values[1] the
         * total.
         */
        protected void onProgressUpdate(Integer[] values) {
            if(CoreBatteryService.this.callback != null) {
                CoreBatteryService.this.callback.onProgress(CoreBatteryService.this, values[0].intValue(), values[1].intValue());
            }

        }

        protected void onPostExecute(List<AppProcessInfo> result) {
            if(CoreBatteryService.this.callback != null) {
                CoreBatteryService.this.callback.onFinish(CoreBatteryService.this, result);
            }

        }

        protected void onPreExecute() {
            if(CoreBatteryService.this.callback != null) {
                CoreBatteryService.this.callback.onStart(CoreBatteryService.this);
            }

        }
    }

    /**
     * Returned by onBind; a client in the same process casts the IBinder to this type and calls
     * getService to reach the service object.
     */
    public class BatteryLocalBinder extends Binder {
        public BatteryLocalBinder() {
        }

        public CoreBatteryService getService() {
            return CoreBatteryService.this;
        }

    }

    /**
     * All three run on the main thread: onStart before the background work, onProgress with
     * (processed, total), and onFinish with the list only when the run was not cancelled.
     */
    public interface BatteryCleanCallback {
        void onStart(Context context);

        void onFinish(Context context, List<AppProcessInfo> list);

        void onProgress(Context context, int current, int total);
    }
}
