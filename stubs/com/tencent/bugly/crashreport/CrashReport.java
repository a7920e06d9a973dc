// Stand-in for the Bugly crash reporting SDK (a reporting service, not rebuilt): logs its set-up;
// nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("Bugly", "initCrashReport appId=" + appId);
    }
}
