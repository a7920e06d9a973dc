// Stand-in for the ad SDK's event reporter: an ad service is not rebuilt, so each event (its code
// and key/value pairs) is logged and goes nowhere.
package qad.sdk.core.report.event;

import android.util.Log;

import java.util.Arrays;

public class QAdEventReporter {
    public static void reportEvent(String eventCode, String[] keyValues) {
        Log.i("QAdEventReporter", eventCode + " " + Arrays.toString(keyValues));
    }
}
