// Stand-in for the ad SDK's canvas logger: hands each line to android.util.Log.
package com.tencent.qqlive.qadcore.canvasad.core.util;

import android.util.Log;

public class AdCanvasLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, "exception", e);
    }
}
