package com.tencent.qqlive.tvkplayer.tools.utils;

import android.os.Handler;
import android.os.Looper;

public class TVKThreadUtils {

    private static Handler mainHandler;

    /**
     * Posts the runnable to the main thread; it runs after what is already queued there.
     */
    public static synchronized void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
