package com.tencent.qqlive.tvkplayer.tools.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts. (device.config.DeviceInfo holds most of these; join when it is in the build.)
 */
public class q {

    /**
     * The device's id (Android ID), or "" when there is none.
     */
    public static String p(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device's model name.
     */
    public static String n() {
        return Build.MODEL;
    }
}
