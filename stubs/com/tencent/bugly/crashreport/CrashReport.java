// Stand-in for the Bugly crash reporting SDK: records the app id; nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }
}
