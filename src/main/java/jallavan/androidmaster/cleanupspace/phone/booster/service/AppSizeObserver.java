/*
 * Receives package sizes from the system on a binder thread and hands them to CoreService's scan,
 * which waits with await(). The two-argument form writes into the app's memory, and the
 * one-argument form writes into the service's lastCacheSize. The subclasses only fix which form a
 * branch uses.
 */
package jallavan.androidmaster.cleanupspace.phone.booster.service;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.AppProcessInfo;

/**
 * The size an older Android reports for one package (cache + code + data), for CoreService's scan:
 * into the service's last size, or, given an app, into that app's memory.
 */
class AppSizeObserver extends IPackageStatsObserver.Stub {
    private final CoreService service;
    private final AppProcessInfo app;
    /**
     * The count is one, so each observer takes a single result, and await() on a used observer
     * returns at once.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    AppSizeObserver(CoreService.CacheCleanTask task) {
        this(task, null);
    }

    AppSizeObserver(CoreService.CacheCleanTask task, AppProcessInfo app) {
        this.service = task.service();
        this.app = app;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // For example, a cache of 2,000, code of 10,000 and data of 3,000 bytes gives 15,000.
        long size = stats.cacheSize + stats.codeSize + stats.dataSize;
        if (app != null) {
            app.memory = size;
        } else {
            service.lastCacheSize = size;
        }
        done.countDown();
    }

    /** Waits for the size, which arrives on a binder thread, for at most five seconds. */
    void await() throws InterruptedException {
        // After five seconds it returns without saying whether the size came, and the old value
        // stays in place.
        done.await(5, TimeUnit.SECONDS);
    }
}

/** CoreService's running-process branch reads the same size. */
class ProcessSizeObserver extends AppSizeObserver {
    ProcessSizeObserver(CoreService.CacheCleanTask task) {
        super(task);
    }
}

/** CoreService's usage-stats branch writes the size into the app. */
class UsageAppSizeObserver extends AppSizeObserver {
    UsageAppSizeObserver(CoreService.CacheCleanTask task, AppProcessInfo app) {
        super(task, app);
    }
}
