// Stand-in for the ad SDK's common logger: hands each line to android.util.Log.
package ad.sdk.common.utils;

import android.util.Log;

public class QAdLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
