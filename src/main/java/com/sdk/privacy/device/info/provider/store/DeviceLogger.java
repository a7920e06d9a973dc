package com.sdk.privacy.device.info.provider.store;

import android.util.Log;

//设备信息日志
public class DeviceLogger {

    private static final String TAG = "DeviceInfo";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /**
     * Logs at debug level; always forces the line out even when the tag's debug level is off.
     */
    public static void record(String message, boolean always) {
        if (always || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    /**
     * Like record, and with withStack the call stack that led here, so that the caller of a
     * sensitive read is seen.
     */
    public static void trace(String message, boolean withStack, boolean always) {
        record(withStack ? message + "\n" + Log.getStackTraceString(new Throwable()) : message, always);
    }
}
