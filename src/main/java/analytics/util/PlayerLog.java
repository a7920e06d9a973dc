/*
 * Logging facade under one tag. info and error always write to logcat, while warn and debug reach
 * logcat only when ApiConfig.isLogEnabled() is true. Every level is also forwarded to the
 * PlayerLogSink whenever one is set, regardless of that flag.
 */
package analytics.util;

import android.util.Log;

import analytics.ApiConfig;
import analytics.PlayerLogSink;

public class PlayerLog {
    private static final String TAG = "PLAYER_ODK";
    /**
     * While this is null, messages reach logcat only.
     */
    private static PlayerLogSink logger;

    public static void info(String message) {
        Log.i(TAG, message);
        if (logger != null) {
            logger.info(TAG, message);
        }
    }

    public static void error(String description, Throwable error) {
        Log.e(TAG, description, error);
        if (logger != null) {
            logger.error(TAG, description, error);
        }
    }

    public static void error(String description) {
        Log.e(TAG, description);
        if (logger != null) {
            logger.error(TAG, description);
        }
    }

    public static void warn(String d, Throwable t) {
        // The flag gates logcat output only; the sink below still receives the warning.
        if (ApiConfig.isLogEnabled()) {
            Log.w(TAG, d, t);
        }
        if (logger != null) {
            logger.warn(TAG, d, t);
        }
    }

    public static void warn(String d) {
        if (ApiConfig.isLogEnabled()) {
            Log.w(TAG, d);
        }
        if (logger != null) {
            logger.warn(TAG, d);
        }
    }

    public static void debug(String d) {
        if (ApiConfig.isLogEnabled()) {
            Log.d(TAG, d);
        }
        if (logger != null) {
            logger.debug(TAG, d);
        }
    }
}
