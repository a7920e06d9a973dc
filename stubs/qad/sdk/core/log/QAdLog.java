// Stand-in for the ad SDK's core logger: hands each line to android.util.Log.
package qad.sdk.core.log;

import android.util.Log;

public class QAdLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printException(String tag, Throwable e) {
        Log.e(tag, "exception", e);
    }
}
