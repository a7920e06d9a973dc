/*
 * Thread factory that names threads prefix#n, with n starting at 1 and drawn from an atomic
 * counter so concurrent pools never reuse a number; ThreadPools.createThreadPool uses it.
 */
package analytics.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    final String prefix;
    private final AtomicInteger counter;

    NamedThreadFactory(String prefix) {
        this.prefix = prefix;
        this.counter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, this.prefix + "#" + this.counter.getAndIncrement());
    }
};
