/*
 * Every public method funnels into one private log method that picks a level (error, warn or info)
 * and writes there; e/error, w/warn and i/info are aliases of each other, and the exception
 * helpers turn a throwable into its stack-trace text and log it at error level. The listener is
 * looked up again on each call, so setting or clearing it on TVKSDKMgr takes effect from the next
 * line on.
 */
package com.tencent.qqlive.tvkplayer.tools.utils;

import android.util.Log;

import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;

/**
 * The player SDK's one logger: each line goes to the log listener that the app set on
 * {@link TVKSDKMgr}, or to android.util.Log when none is set.
 */
public class TVKLog {

    /**
     * Private level codes that only choose between the e, w and i methods; any value other than
     * ERROR and WARN is logged as info.
     */
    private static final int ERROR = 0;
    private static final int WARN = 1;
    private static final int INFO = 2;

    public static void e(String tag, String msg) {
        log(ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(ERROR, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(WARN, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(WARN, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(INFO, tag, msg);
    }

    public static void printException(String tag, Throwable e) {
        log(ERROR, tag, Log.getStackTraceString(e));
    }

    public static void logException(String tag, Throwable e) {
        printException(tag, e);
    }

    /**
     * The message comes first, then a newline, then the trace; a null msg turns into the text
     * "null" through string concatenation.
     */
    public static void logException(String tag, Throwable e, String msg) {
        log(ERROR, tag, msg + "\n" + Log.getStackTraceString(e));
    }

    private static void log(int level, String tag, String msg) {
        TVKSDKMgr.OnLogListener listener = TVKSDKMgr.getOnLogListener();
        // Replacing null here means listeners and Log always receive a non-null message.
        if (msg == null) {
            msg = "null";
        }
        if (listener != null) {
            if (level == ERROR) {
                listener.e(tag, msg);
            } else if (level == WARN) {
                listener.w(tag, msg);
            } else {
                listener.i(tag, msg);
            }
        } else if (level == ERROR) {
            Log.e(tag, msg);
        } else if (level == WARN) {
            Log.w(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }
}
