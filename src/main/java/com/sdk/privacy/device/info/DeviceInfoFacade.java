/*
 * Static entry point that callers use in place of direct Android device-information calls. Each
 * method passes its arguments, plus the calling class name, to one shared DeviceInfoProvider. That
 * provider does the logging, caching and the actual system call. Before forwarding, the device
 * model, MAC address, SSID, subscriber ID and the "android_id" settings key are checked against
 * the privacy-consent flag. Until consent is recorded, those calls get an empty string back. The
 * consent flag is read lazily from KeyValueStore, so it stays false until the store exists;
 * setDelegate swaps in another provider.
 */
package com.sdk.privacy.device.info;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.sdk.privacy.device.info.provider.DeviceInfoProvider;
import com.sdk.privacy.device.info.provider.store.DeviceLogger;
import com.sdk.privacy.device.info.provider.store.KeyValueStore;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

//代替系统API代理类
public class DeviceInfoFacade {

    //设备信息提供者(代理者)
    private static DeviceInfoProvider delegate = new DeviceInfoProvider();
    //隐私权是否同意
    private static volatile boolean privacyAgreed = false;

    /**
     * 设置设备信息代理者
     */
    public static void setDelegate(Context context, DeviceInfoProvider deviceInfoProvider) {
        // A null provider is ignored, so the current one stays in use; at first that is the
        // default built when this class loads.
        if (deviceInfoProvider != null) {
            delegate = deviceInfoProvider;
        }
    }

    /**
     * 获取CDMA基站ID
     */
    public static int getBaseStationId(CdmaCellLocation cdmaCellLocation, String classNameCalledFrom) {
        // Cell, hardware-address, location, launch-intent, scan-result, query and
        // intent-resolution calls are not consent-gated here; they go straight to the provider,
        // which logs and forwards them.
        return delegate.getBaseStationId(cdmaCellLocation, classNameCalledFrom);
    }

    /**
     * 获取GSM小区ID
     */
    public static int getCid(GsmCellLocation gsmCellLocation, String classNameCalledFrom) {
        return delegate.getCid(gsmCellLocation, classNameCalledFrom);
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel(String classNameCalledFrom) {
        if (!isPrivacyAgreed()) {
            DeviceLogger.warn("get deviceModel tips:you have not agreed to the privacy agreement. Return a empty value");
            // The consent check runs before the provider is reached, so without consent the
            // provider neither logs the request nor caches or stores a model.
            return "";
        }
        return delegate.getDeviceModel(classNameCalledFrom);
    }

    /**
     * 获取硬件设备地址
     */
    public static byte[] getHardwareAddress(NetworkInterface networkInterface, String classNameCalledFrom) throws SocketException {
        return delegate.getHardwareAddress(networkInterface, classNameCalledFrom);
    }

    /**
     * 获取位置信息
     */
    public static Location getLastKnownLocation(LocationManager locationManager, String str, String classNameCalledFrom) {
        return delegate.getLastKnownLocation(locationManager, str, classNameCalledFrom);
    }

    /**
     * 获取相关Package的意图
     */
    public static Intent getLaunchIntentForPackage(PackageManager packageManager, String s, String classNameCalledFrom) {
        return delegate.getLaunchIntentForPackage(packageManager, s, classNameCalledFrom);
    }

    /**
     * 获取连接wifi的Mac地址
     */
    public static String getMacAddress(WifiInfo wifiInfo, String classNameCalledFrom) {
        if (!isPrivacyAgreed()) {
            // With no consent the provider is never called, so no MAC address is fetched from
            // WifiInfo, cached in memory or written to the store.
            DeviceLogger.warn("get macAddress tips:you have not agreed to the privacy agreement. Return a empty value");
            return "";
        }
        return delegate.getMacAddress(wifiInfo, classNameCalledFrom);
    }

    /**
     * 获取已连接wifi的名称
     */
    public static String getSsid(WifiInfo wifiInfo, String classNameCalledFrom) {
        if (!isPrivacyAgreed()) {
            DeviceLogger.warn("get ssid tips:you have not agreed to the privacy agreement. Return a empty value");
            return "";
        }
        return delegate.getSsid(wifiInfo, classNameCalledFrom);
    }

    /**
     * 获取扫描到的WiFi列表
     */
    public static List<ScanResult> getScanResults(WifiManager wifiManager, String classNameCalledFrom) {
        return delegate.getScanResults(wifiManager, classNameCalledFrom);
    }

    /**
     * 通过Settings.Secure获取设置值(如android_id)
     */
    public static String getAndroidId(ContentResolver contentResolver, String str, String classNameCalledFrom) {
        // Only the "android_id" key is withheld, matched case-insensitively; any other key, or a
        // null key, reaches the provider even without consent. For example, "ANDROID_ID" without
        // consent returns "", while "bluetooth_name" is forwarded.
        if (!isPrivacyAgreed() && str != null && str.equalsIgnoreCase("android_id")) {
            DeviceLogger.warn("get android_id tips:you have not agreed to the privacy agreement. Return a empty value");
            return "";
        }
        return delegate.getSecureString(contentResolver, str, classNameCalledFrom);
    }

    /**
     * 获取订阅Id
     */
    public static String getSubscriberId(TelephonyManager telephonyManager, String classNameCalledFrom) {
        // The subscriber ID is withheld for every caller, including whitelisted ones, before the
        // provider's whitelist or UUID fallback logic can run.
        if (!isPrivacyAgreed()) {
            DeviceLogger.warn("get subscriberId tips:you have not agreed to the privacy agreement. Return a empty value");
            return "";
        }
        return delegate.getSubscriberId(telephonyManager, classNameCalledFrom);
    }

    /**
     * 通过Settings.System获取设置值(如android_id)
     */
    public static String getSystemAndroidId(ContentResolver contentResolver, String str, String classNameCalledFrom) {
        // Same gate as getAndroidId, but the provider answers from Settings.System instead of
        // Settings.Secure.
        if (!isPrivacyAgreed() && str != null && str.equalsIgnoreCase("android_id")) {
            DeviceLogger.warn("get android_id tips:you have not agreed to the privacy agreement. Return a empty value");
            return "";
        }
        return delegate.getSystemString(contentResolver, str, classNameCalledFrom);
    }

    /**
     * 配合Uri，获取相应的信息
     */
    public static Cursor queryResolver(ContentResolver contentResolver,
                                       Uri uri,
                                       String[] strArr,
                                       String str,
                                       String[] strArr2,
                                       String str2,
                                       String classNameCalledFrom) {
        return delegate.queryResolver(contentResolver, uri, strArr, str, strArr2, str2, classNameCalledFrom);
    }

    /**
     * 根据Intent获取能处理的APP列表
     */
    public static List<ResolveInfo> queryIntentActivities(PackageManager packageManager,
                                                          Intent intent,
                                                          int i,
                                                          String classNameCalledFrom) {
        return delegate.queryIntentActivities(packageManager, intent, i, classNameCalledFrom);
    }

    /**
     * 获取隐私协议是否被同意的状态
     */
    public static boolean isPrivacyAgreed() {
        // Once true, the flag is never re-read, so consent sticks for the life of the process.
        // While it is false, every call re-reads the stored flag; with no store instance it stays
        // false. Clearing the stored flag later has no effect once true has been seen.
        if (!privacyAgreed && KeyValueStore.getInstance() != null) {
            privacyAgreed = KeyValueStore.getInstance().getBoolean("mati_is_agree_policy", false);
        }
        return privacyAgreed;
    }
}
