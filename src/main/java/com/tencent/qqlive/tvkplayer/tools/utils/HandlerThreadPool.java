package com.tencent.qqlive.tvkplayer.tools.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Hands out the SDK's handler threads and ends them when their user is done.
 */
public class HandlerThreadPool {

    private static final HandlerThreadPool INSTANCE = new HandlerThreadPool();

    public static HandlerThreadPool getInstance() {
        return INSTANCE;
    }

    /**
     * A new thread under the name, not started: the caller starts it.
     */
    public HandlerThread obtain(String name) {
        return new HandlerThread(name);
    }

    /**
     * A new thread under the name, started, so its looper is ready.
     */
    public HandlerThread obtainHandlerThread(String name) {
        HandlerThread thread = obtain(name);
        thread.start();
        return thread;
    }

    /**
     * Drops what the handler still has queued and ends the thread's looper.
     */
    public void recycle(HandlerThread thread, Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.quit();
        }
    }
}
