// Stand-in for the ad SDK's media-ad logger: hands each line to android.util.Log.
package ad.sdk.media.log;

import android.util.Log;

public class QAdLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, "exception", e);
    }
}
