package com.tencent.qqlive.tvkplayer.tools.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device facts that device.config.DeviceInfo does not hold, read from Android or DeviceUtils.
 */
public class SystemInfo {

    /**
     * The app's version name.
     */
    public static String getAppVersion(Context context) {
        return TVKVersionUtils.getAppVersion(context);
    }

    /**
     * The screen's height and width in pixels.
     */
    public static int getScreenHeight(Context context) {
        return DeviceUtils.getScreenHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    /**
     * Whether a network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        return DeviceUtils.getNetworkType(context) != 0;
    }

    /**
     * The mobile country and network codes of the SIM's operator, or "" when unknown.
     */
    public static String getMcc(Context context) {
        String operator = simOperator(context);
        return operator.length() >= 5 ? operator.substring(0, 3) : "";
    }

    public static String getMnc(Context context) {
        String operator = simOperator(context);
        return operator.length() >= 5 ? operator.substring(3) : "";
    }

    /**
     * The market the app came from.
     */
    public static String getMarketId(Context context) {
        return DeviceUtils.getMarketId(context);
    }

    /**
     * The network kind (0 none, 1 Wi-Fi, 2 mobile, 5 other) and the mobile generation (2, 3, 4).
     */
    public static int getNetworkType(Context context) {
        return DeviceUtils.getNetworkType(context);
    }

    public static int getMobileNetworkType(Context context) {
        return DeviceUtils.getMobileNetworkType(context);
    }

    public static String getPackageName() {
        return DeviceUtils.getAppPackageName();
    }

    private static String simOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = manager == null ? null : manager.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device's id (Android ID), or "" when there is none.
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device's model name.
     */
    public static String getModel() {
        return Build.MODEL;
    }
}
