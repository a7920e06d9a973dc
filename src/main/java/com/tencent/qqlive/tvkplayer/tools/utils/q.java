package com.tencent.qqlive.tvkplayer.tools.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device facts. (device.config.DeviceInfo holds most of these, but needs the statistics library
 * that is not in the build yet; here they are read from Android, or from DeviceUtils.)
 */
public class q {

    /**
     * The app's version name.
     */
    public static String b(Context context) {
        return TVKVersionUtils.getAppVersion(context);
    }

    /**
     * The BSSID of the Wi-Fi network in use, or "" when there is none.
     */
    public static String c(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * The SSID of the Wi-Fi network in use, or "" when there is none.
     */
    public static String C(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    /**
     * The screen's height and width in pixels.
     */
    public static int D(Context context) {
        return DeviceUtils.getScreenHeight(context);
    }

    public static int E(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    /**
     * Whether a network is connected.
     */
    public static boolean F(Context context) {
        return DeviceUtils.getNetworkType(context) != 0;
    }

    /**
     * The mobile country and network codes of the SIM's operator, or "" when unknown.
     */
    public static String r(Context context) {
        String operator = simOperator(context);
        return operator.length() >= 5 ? operator.substring(0, 3) : "";
    }

    public static String s(Context context) {
        String operator = simOperator(context);
        return operator.length() >= 5 ? operator.substring(3) : "";
    }

    /**
     * The market the app came from.
     */
    public static String t(Context context) {
        return DeviceUtils.getMarketId(context);
    }

    /**
     * The network kind (0 none, 1 Wi-Fi, 2 mobile, 5 other) and the mobile generation (2, 3, 4).
     */
    public static int v(Context context) {
        return DeviceUtils.getNetworkType(context);
    }

    public static int x(Context context) {
        return DeviceUtils.getMobileNetworkType(context);
    }

    /**
     * The Android release, e.g. "15".
     */
    public static String z() {
        return Build.VERSION.RELEASE;
    }

    public static String A() {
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

    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return manager == null ? null : manager.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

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
