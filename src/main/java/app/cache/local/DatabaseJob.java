/*
 * Base for store jobs that run as Runnables. run does nothing until the store is ready, then calls
 * the subclass's compute. When storeResult is set, it saves the result in eventIds under the job's
 * key.
 */
package app.cache.local;

import analytics.core.ConfigRepository;
import analytics.util.PlayerLog;
import exception.report.CrashReporter;

/**
 * 数据库操作
 *
 */

abstract class DatabaseJob implements Runnable {

    final LocalStore store;
    private int key = 0;
    /**
     * 是否要存入 map 中
     */
    private boolean storeResult = false;

    public DatabaseJob(LocalStore store, int key, boolean storeResult) {
        this.store = store;
        this.key = key;
        this.storeResult = storeResult;
    }

    public abstract long compute();

    @Override
    public void run() {
        try {
            if (!store.ready) {
                return;
            }
            long result = compute();
            if (storeResult) {
                store.eventIds.put(key, result);
            }
        } catch (Throwable e) {
            // Any Throwable from compute is logged and reported with code 7003 and the current
            // totalCount instead of reaching the thread that runs the job.
            PlayerLog.error("database operator", e);
            CrashReporter.getInstance(ConfigRepository.getContext()).reportError(e, 7003, "database operator " + e.toString(), store.totalCount.get());
        }
    }
}
