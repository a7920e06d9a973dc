// Stand-in for the ad SDK's logger: hands each line to android.util.Log.
package adsdk.common.core.util;

import android.util.Log;

public class QAdLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
