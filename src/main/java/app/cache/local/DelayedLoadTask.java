/*
 * Opens the local event database in the background and decides whether the store may be used. On
 * older SDKs it checks free space, then tests the database; a failed test deletes, reopens and
 * retests it once as a rebuild. On success it sets ready, loads and saves totalCount (zero after a
 * rebuild), and for a kept database recounts and schedules sending. The early failure returns and
 * the null-database branch set ready to false, so store jobs and sending skip their work.
 */
package app.cache.local;

import analytics.core.ConfigRepository;
import analytics.stats.StatisticsManager;
import analytics.util.PlayerLog;
import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;
import device.config.DeviceInfo;
import exception.report.CrashReporter;

/**
 * 加载数据库兜底的工作
 *
 */
class DelayedLoadTask implements Runnable {

    final LocalStore store;

    DelayedLoadTask(LocalStore store) {
        this.store = store;
    }

    @SuppressLint("NewApi")
    private boolean hasLowSpace() {
        /**
         * 数据分区剩余空间不足 32KB 时，认为空间不足，此时不使用数据库，直接舍弃
         */
        StatFs mStatFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize;
        long blockCount;
        // The long-returning StatFs getters exist only from API 18, so older devices fall back to
        // the int versions.
        if (DeviceInfo.getSdkInt() >= 18) {
            blockSize = mStatFs.getBlockSizeLong();
            blockCount = mStatFs.getAvailableBlocksLong();
        } else {
            blockSize = mStatFs.getBlockSize();
            blockCount = mStatFs.getAvailableBlocks();
        }
        // Free bytes are block size times available blocks; e.g. 4096-byte blocks with 7 free give
        // 28672, under 32768, so space counts as low.
        return (blockSize * blockCount) < 32 * 1024;
    }

    @Override
    public void run() {
        try {

            store.openDatabase(store.context);

            // 低于 21 时检查数据分区剩余空间
            if (DeviceInfo.getSdkInt() < 21 && hasLowSpace()) {
                CrashReporter.getInstance(this.store.context).reportWarning(null, 1002, "there is no space in data partition, this will lost all local cache! ");
                store.ready = false;
                return;
            }

            // A failed first test sets dbRebuild and recreates the file; dbRebuild stays true for
            // the rest of run, which forces the count below to zero.
            if (!store.testDatabase(false)) {
                /**
                 * try to rebuild db
                 */
                store.dbRebuild = true;
                store.deleteDatabase(store.context);
                store.openDatabase(store.context);
                if (!store.testDatabase(true)) {
                    /**
                     * rebuild db failed, delete database
                     */
                    store.deleteDatabase(store.context);

                    StatisticsManager.onDbPrepared(ConfigRepository.getContext(), store.dbRebuild, 0);

                    CrashReporter.getInstance(this.store.context).reportWarning(null, 1002, "sqlite db can not use , this will lost all local cache! ");
                    store.ready = false;
                    return;
                }
            }

            if (store.database != null) {
                store.ready = true;
                /**
                 * if rebuild database , the count is 0
                 */
                long count = store.dbRebuild ? 0 : store.countStored();
                PlayerLog.info("init local store has " + count + " records, dbRebuild : " + store.dbRebuild);
                // totalCount is what SendStoredEventsTask uses to decide how many stored events
                // may go out.
                store.totalCount.set(count);

                StatisticsManager.onDbPrepared(ConfigRepository.getContext(), store.dbRebuild, (int) count);

                /**
                 * save count
                 */
                ConfigRepository.getInstance(null).setRecordCount(count);
                // A rebuilt database starts empty, so there is nothing to recount or send.
                if (!store.dbRebuild) {
                    /**
                     * check count is accurately
                     */
                    store.countRecords();
                    /**
                     * send stored event
                     */
                    store.scheduleSend();
                }
            } else {
                PlayerLog.warn("sqlitedao init mdatabase is null");
                StatisticsManager.onDbPrepared(ConfigRepository.getContext(), store.dbRebuild, 0);

                CrashReporter.getInstance(this.store.context).reportWarning(null, 1001, "sqlite dao init database is null");
                store.ready = false;
            }
        } catch (Throwable ex) {
            // Exceptions are only logged and reported here; ready is not touched, so it keeps
            // whatever value it had before.
            PlayerLog.error("DelayedLoadJob", ex);
            CrashReporter.getInstance(ConfigRepository.getContext()).reportError(ex, 7003, "DelayedLoadJob  " + ex.toString(), store.totalCount.get());
        }
    }
}
