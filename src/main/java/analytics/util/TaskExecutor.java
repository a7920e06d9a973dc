/*
 * Wraps an ExecutorService. The String and Boolean constructor builds a single-thread pool whose
 * queue holds up to Integer.MAX_VALUE tasks; the Boolean is passed as createThreadPool's
 * lowPriority flag, so a null value fails on unboxing.
 */
package analytics.util;

import java.util.concurrent.ExecutorService;

public class TaskExecutor {
    private ExecutorService executor;

    public TaskExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public TaskExecutor(String threadName, Boolean isDaemon) {
        this.executor = ThreadPools.createThreadPool(1, 1, Integer.MAX_VALUE, threadName, isDaemon);
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }
}
