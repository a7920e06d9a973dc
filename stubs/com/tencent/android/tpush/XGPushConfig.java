// Stand-in for the push SDK's XGPushConfig.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enablePullUpOtherApp(Context context, boolean enable) {
        XGPushManager.prefs(context).edit().putBoolean("pullUpOtherApp", enable).apply();
    }

    /** The token of the last successful registration, or "". */
    public static String getToken(Context context) {
        return XGPushManager.prefs(context).getString("token", "");
    }
}
