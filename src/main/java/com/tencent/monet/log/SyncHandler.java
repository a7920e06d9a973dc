/*
 * Handler bound to a given Looper whose postAndWait runs a task on that looper's thread and blocks
 * the caller until the task finishes or two seconds pass, coordinating through a private lock and
 * an atomic done flag.
 */
package com.tencent.monet.log;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncHandler extends Handler {
    private static final String TAG = "[Monet]TPMonetHandler";

    /**
     * Monitor the posted task notifies after running; the caller holds it while checking done, so
     * the notify cannot slip in between the check and the wait.
     */
    private Object lock = new Object();

    public SyncHandler(Looper looper) {
        super(looper);
    }

    // Runs the task on the handler thread and waits up to two seconds for it to finish.
    public synchronized boolean postAndWait(final Runnable r) {
        final AtomicBoolean done = new AtomicBoolean(false);
        if (post(new Runnable() {
            @Override
            public void run() {
                r.run();

                synchronized (lock){
                    done.set(true);
                    lock.notifyAll();
                }
            }
        })) {
            synchronized(lock){
                try{
                    long deadline = System.currentTimeMillis() + 2000;
                    long remaining = 2000;
                    // Loops because wait can return early or spuriously; remaining shrinks toward
                    // the fixed deadline, e.g. a wake after 500 ms leaves about 1500 ms.
                    while (!done.get() && remaining > 0) {
                        lock.wait(remaining);
                        remaining = deadline - System.currentTimeMillis();
                    }
                }catch(InterruptedException e){
                    Logger.error(TAG, e.toString());
                }
            }
            // True only if the task finished in time; after a timeout or interrupt the task may
            // still run later, but false is returned.
            return done.get();
        }
        return false;
    }
}
