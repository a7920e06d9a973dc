/*
 * Gathers device and app facts as plain values: package info and name, channel id, model, CPU
 * architecture, core count and clock, screen size and network kind. Every method is static and
 * reads the system on each call, so no state is kept between calls. Most methods turn a failure
 * into a neutral value (null, "" or 0) instead of throwing. The screen methods are the exception,
 * as they need a non-null Context.
 */
package com.tencent.qqlive.tvkplayer.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

import player.sdk.config.SdkConfigHelper;

/**
 * Device facts for the SDK's reports and module requests.
 */
public class DeviceUtils {

    private static final String TAG = "TVKPlayer[TVKDeviceUtils]";

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra sections. A failed lookup, such as an unknown package or a
            // null context, is logged and gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            TVKLog.printException(TAG, e);
            return null;
        }
    }

    public static String getAppPackageName() {
        Context context = SdkConfigHelper.getAppContext();
        // When SdkConfigHelper has no app context, the result is "", not null.
        return context == null ? "" : context.getPackageName();
    }

    /**
     * The market the app came from: its channel id.
     */
    public static String getMarketId(Context context) {
        return SdkConfigHelper.getChannelId();
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * 1 x86, 2 mips, 3 armeabi, 6 armeabi-v7a, 7 arm64-v8a, 0 unknown: from the first supported ABI.
     */
    public static int getCpuArch() {
        // Only the first, preferred ABI counts, and a device that lists none gives "" and so 0.
        // "armeabi" is compared exactly, because a prefix test would also take "armeabi-v7a". So
        // "armeabi-v7a" gives 6 and "x86_64" gives 1.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("x86")) {
            return 1;
        } else if (abi.startsWith("mips")) {
            return 2;
        } else if (abi.equals("armeabi")) {
            return 3;
        } else if (abi.equals("armeabi-v7a")) {
            return 6;
        } else if (abi.startsWith("arm64")) {
            return 7;
        }
        return 0;
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The highest CPU clock in kHz, or 0 when the system does not tell it.
     */
    public static long getCpuFreq() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            // The file holds one number. An empty file makes readLine return null, and the trim
            // then throws; like a missing file or non-numeric text, this ends in 0.
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 no network, 1 wifi, 2 mobile, 5 other (ethernet and the like).
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is known but not yet connected counts as no network.
        if (info == null || !info.isConnected()) {
            return 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        // Any other connected type, such as ethernet or bluetooth, lands here.
        return 5;
    }

    /**
     * The mobile network's generation, 2, 3 or 4 (LTE and later count as 4); 0 when not on mobile or unknown.
     */
    public static int getMobileNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi and any other non-mobile network give 0 here, even when connected.
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 0;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            // Every subtype not named above, such as UMTS or HSPA, counts as 3G. A newer subtype
            // that this switch does not list also reports 3.
            default:
                return 3;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A failed lookup, such as a missing network-state permission, is logged and then
            // treated like having no network.
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            TVKLog.printException(TAG, e);
            return null;
        }
    }
}
