/*
 * Holds three shared executors, for sending data, database work and timeouts, all created once in
 * the static block. Each one uses the executor ApiConfig supplies when that is non-null and
 * otherwise builds a default. executeTask submits to the send-data executor, and createThreadPool
 * is also used by TaskExecutor.
 */
package analytics.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import analytics.ApiConfig;

public class ThreadPools {

    public static final ExecutorService DB_EXECUTOR;

    public static final ScheduledExecutorService TIMEOUT_EXECUTOR;

    private static final ExecutorService SEND_DATA_EXECUTOR;

    /**
     * A null command is ignored, and a rejected one is logged rather than thrown.
     */
    public static void executeTask(Runnable command) {
        if (command == null) {
            return;
        }
        try {
            SEND_DATA_EXECUTOR.execute(command);
        } catch (RejectedExecutionException e) {
            PlayerLog.error("executeHandleDataJob", e);
        }
    }

    public static ThreadPoolExecutor createThreadPool(int corePoolSize, int maxPoolSize, int size, String namePrefix, boolean lowPriority) {
        ThreadFactory namedThreadFactory = newThreadFactory(namePrefix);
        ThreadPoolExecutor result;
        // When true, keep-alive is 0 and core threads never time out; when false, idle core
        // threads exit after 60 s.
        if (lowPriority) {
            // The pool grows past corePoolSize only once this queue is full; with core and max
            // both 1, extra tasks wait in the queue.
            result = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(size), namedThreadFactory);
        } else {
            result = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(size), namedThreadFactory);

            // This call needs a keep-alive above zero, which is why only this branch enables it.
            result.allowCoreThreadTimeOut(true);
        }
        return result;
    }

    private static ThreadFactory newThreadFactory(String namePrefix) {
        return new NamedThreadFactory(namePrefix);
    }

    static {
        // Runs on the first use of ThreadPools, so any executor set in ApiConfig after that has no
        // effect here.
        ExecutorService tempSendDataExecutor =ApiConfig.getSendDataExecutor();
        SEND_DATA_EXECUTOR = (tempSendDataExecutor == null) ? createThreadPool(1, 1, Integer.MAX_VALUE, "player_odk_send_data_task", false) : tempSendDataExecutor;
        ExecutorService tempDbDataExecutor = ApiConfig.getDbExecutor();
        DB_EXECUTOR = (tempDbDataExecutor == null) ? createThreadPool(1, 1, Integer.MAX_VALUE, "player_odk_db_task", false) : tempDbDataExecutor;
        ScheduledExecutorService tempTimeoutExecutor = ApiConfig.getTimeoutExecutor();
        // The default is a single scheduler thread named by TimeoutThreadFactory.
        TIMEOUT_EXECUTOR =
                (tempTimeoutExecutor == null) ? new ScheduledThreadPoolExecutor(1, new TimeoutThreadFactory()) : tempTimeoutExecutor;
    }
}
