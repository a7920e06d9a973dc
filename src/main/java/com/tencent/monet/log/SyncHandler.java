package com.tencent.monet.log;

import android.os.Handler;
import android.os.Looper;

public class SyncHandler extends Handler {
    private static final String TAG = "[Monet]TPMonetHandler";

    private Object lock = new Object();

    public SyncHandler(Looper looper) {
        super(looper);
    }

    // Runs the task on the handler thread and waits up to two seconds for it to finish.
    public synchronized boolean postAndWait(final Runnable r) {
        if (post(new Runnable() {
            @Override
            public void run() {
                r.run();

                synchronized (lock){
                    lock.notifyAll();
                }
            }
        })) {
            synchronized(lock){
                try{
                    lock.wait(2000);
                }catch(InterruptedException e){
                    Logger.error(TAG, e.toString());
                }
            }
            return true;
        }
        return false;
    }
}
