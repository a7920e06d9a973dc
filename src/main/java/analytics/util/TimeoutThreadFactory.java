/*
 * Names timeout threads player_odk_check_timeout#n, with n starting at 1; ThreadPools uses it for
 * the default TIMEOUT_EXECUTOR.
 */
package analytics.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TimeoutThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "player_odk_check_timeout#" + this.counter.getAndIncrement());
    }
}
