/*
 * Performs the actual sensitive device lookups for DeviceInfoFacade and logs each sensitive call
 * with the caller's class name. The identifier getters (model, MAC address, subscriber ID,
 * android_id) share one pattern. Whitelisted callers get the stored value. Other callers get the
 * static in-memory value, else the KeyValueStore value, else the system API result, which is then
 * persisted; the last fallback is "unknown" or a generated UUID. Because the fields are static,
 * every provider instance shares them. The constructor copies any already-known values into the
 * store. The remaining methods only log and forward to the platform call.
 */
package com.sdk.privacy.device.info.provider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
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
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.sdk.privacy.device.info.provider.store.DeviceLogger;
import com.sdk.privacy.device.info.provider.store.KeyValueStore;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

//设备信息提供者
public class DeviceInfoProvider {

    /**
     * When null or empty, isWhitelisted returns false for every caller.
     */
    protected static List<String> callerWhitelist;
    /**
     * The identifier fields are static, so all provider instances share them and they survive a
     * setDelegate swap.
     */
    protected static String deviceUuid;
    protected static String deviceId;
    protected static String subscriberId;
    protected static String simSerialNumber;
    protected static String imei;
    protected static String deviceModel;
    protected static String serialNumber;
    protected static String androidId;
    protected static String macAddress;

    public DeviceInfoProvider() {
        // Runs on every construction, including the default provider built by DeviceInfoFacade; if
        // the store is not available yet, nothing is written.
        restoreCachedValues();
    }

    //调用方是否在白名单
    private boolean isWhitelisted(String caller) {
        // An entry matches when it begins with the caller string. With the entry "com.a.Util", the
        // caller "com.a" matches but "com.a.Util.Inner" does not. Empty or null callers never
        // match.
        if (callerWhitelist != null
                && callerWhitelist.size() > 0
                && !TextUtils.isEmpty(caller)) {
            for (String entry : callerWhitelist) {
                //如果entry以caller开头，就认为caller在白名单
                if (!TextUtils.isEmpty(entry) && entry.startsWith(caller)) {
                    return true;
                }
            }
        }
        return false;
    }

    //获取设备唯一id
    protected static String getDeviceUuid() {
        // The UUID is created at most once while the store keeps it: memory is checked first, then
        // the store, and only when both are empty is a random UUID generated and persisted for
        // later runs.
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = getStoredValue("mati_device_uuid", "");
            if (TextUtils.isEmpty(deviceUuid)) {
                deviceUuid = UUID.randomUUID().toString();
                saveValue("mati_device_uuid", deviceUuid);
            }
        }
        return emptyIfNull(deviceUuid);
    }

    //如果字符串为空，返回空字符串
    public static String emptyIfNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    //获取本地存储值
    public static String getStoredValue(String str, String str2) {
        // An empty key or a missing store both yield the caller's default, which lets callers pass
        // their in-memory value as the fallback.
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        if (KeyValueStore.getInstance() == null) {
            DeviceLogger.warn("get " + str + " from mmkv  failed because context is null return default value");
            return str2;
        }
        return KeyValueStore.getInstance().getString(str, str2);
    }


    //记录敏感信息获取日志
    private static void logSensitive(String str) {
        DeviceLogger.trace(" \n>>>>>>the sensitive info now get is " + str,
                true, true);
    }

    //将已缓存的值保存到本地存储
    private void restoreCachedValues() {
        // Non-empty static values are copied into the store. Values equal to "unknown" are skipped
        // for most fields, so the placeholder is not persisted. deviceId and subscriberId are
        // checked only for emptiness.
        if (KeyValueStore.getInstance() != null) {
            if (!TextUtils.isEmpty(androidId) && !"unknown".equals(androidId)) {
                saveValue("mati_android_id", androidId);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                saveValue("mati_device_id", deviceId);
            }
            if (!TextUtils.isEmpty(subscriberId)) {
                saveValue("mati_subscriber_id", subscriberId);
            }
            if (!TextUtils.isEmpty(simSerialNumber) && !"unknown".equals(simSerialNumber)) {
                saveValue("mati_simSerialNumber_id", simSerialNumber);
            }
            if (!TextUtils.isEmpty(deviceModel) && !"unknown".equals(deviceModel)) {
                saveValue("mati_device_model", deviceModel);
            }
            if (!TextUtils.isEmpty(serialNumber) && !"unknown".equals(serialNumber)) {
                saveValue("mati_serial", serialNumber);
            }
            if (!TextUtils.isEmpty(macAddress) && !"unknown".equals(macAddress)) {
                saveValue("mati_mac_address", macAddress);
            }
            if (!TextUtils.isEmpty(imei) && !"unknown".equals(imei)) {
                saveValue("mati_imei", imei);
            }
        }
    }

    //将键值对保存到本地存储
    public static void saveValue(String str, String obj) {
        String str2;
        // With no store the value is dropped, but the outcome is still recorded through
        // DeviceLogger; on success the recorded message includes the value itself.
        if (KeyValueStore.getInstance() == null) {
            str2 = "save " + str + " in mmkv failed because context is null";
        } else {
            KeyValueStore.getInstance().putString(str, obj);
            str2 = "save " + str + " in mmkv success with value = " + obj;
        }
        DeviceLogger.record(str2, true);
    }

    public int getBaseStationId(CdmaCellLocation cdmaCellLocation, String classNameCalledFrom) {
        // Pass-through: logs the caller, then calls the platform method directly, with no caching
        // or consent check; a null location argument throws NullPointerException here.
        logSensitive("getBaseStationId  callFrom:" + classNameCalledFrom);
        return cdmaCellLocation.getBaseStationId();
    }

    public int getCid(GsmCellLocation gsmCellLocation, String classNameCalledFrom) {
        logSensitive("getCid callFrom:" + classNameCalledFrom);
        return gsmCellLocation.getCid();
    }

    /**
     * Synchronized, so only one thread at a time on this provider instance runs the check, fetch
     * and save steps; the fields themselves are static and shared across instances.
     */
    public synchronized String getDeviceModel(String classNameCalledFrom) {
        // The call is logged before the whitelist check, so whitelisted lookups are still
        // recorded.
        logSensitive("model  callFrom:" + classNameCalledFrom);
        // Whitelisted callers skip the fetch path and read the stored model, defaulting to the
        // in-memory one or "".
        if (isWhitelisted(classNameCalledFrom)) {
            return getStoredValue("mati_device_model", emptyIfNull(deviceModel));
        }
        // Example: on a first call with nothing cached, Build.MODEL (say "Pixel 7") is read, saved
        // and kept in memory, and later calls return it without touching the store. If Build.MODEL
        // were empty, "" is saved while memory holds "unknown", which is what gets returned.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = getStoredValue("mati_device_model", "");
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = Build.MODEL;
                saveValue("mati_device_model", deviceModel);
            }
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = "unknown";
            }
        }
        DeviceLogger.info("invokeGetDeviceModel  sDeviceModel == " + deviceModel);
        return emptyIfNull(deviceModel);
    }

    public byte[] getHardwareAddress(NetworkInterface networkInterface, String classNameCalledFrom) throws SocketException {
        logSensitive("getHardwareAddress callFrom:" + classNameCalledFrom);
        return networkInterface.getHardwareAddress();
    }

    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation(LocationManager locationManager, String str, String classNameCalledFrom) {
        logSensitive("getLastKnownLocation callFrom:" + classNameCalledFrom + " \nwith params：\n" + "   provider = " + str);
        return locationManager.getLastKnownLocation(str);
    }

    public Intent getLaunchIntentForPackage(PackageManager packageManager, String packageName, String classNameCalledFrom) {
        logSensitive("getLaunchIntentForPackage callFrom:" + classNameCalledFrom + " \nwith params：\n" + "   packageName = " + packageName);
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    public String getMacAddress(WifiInfo wifiInfo, String classNameCalledFrom) {
        logSensitive("invokeGetMacAddress callFrom:" + classNameCalledFrom);
        if (isWhitelisted(classNameCalledFrom)) {
            return getStoredValue("mati_mac_address", emptyIfNull(macAddress));
        }
        // Same memory, store, system order as getDeviceModel. The WifiInfo is only dereferenced
        // when both memory and store are empty, so a null WifiInfo is tolerated once a MAC is
        // known.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getStoredValue("mati_mac_address", "");
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = wifiInfo.getMacAddress();
                saveValue("mati_mac_address", macAddress);
            }
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "unknown";
            }
        }
        DeviceLogger.info("invokeGetMacAddress  sMacAddress == " + macAddress);
        return emptyIfNull(macAddress);
    }

    public String getSsid(WifiInfo wifiInfo, String classNameCalledFrom) {
        logSensitive("getSsid callFrom:" + classNameCalledFrom);
        return wifiInfo.getSSID();
    }

    public List<ScanResult> getScanResults(WifiManager wifiManager, String classNameCalledFrom) {
        logSensitive("getScanResults  callFrom:" + classNameCalledFrom);
        return wifiManager.getScanResults();
    }

    public synchronized String getSecureString(ContentResolver contentResolver, String str, String classNameCalledFrom) {
        // The whitelist short-circuit applies only to the android_id key; whitelisted callers
        // asking for any other key go through the normal path below.
        if (isWhitelisted(classNameCalledFrom) && str != null && str.equalsIgnoreCase("android_id")) {
            return getStoredValue("mati_android_id", emptyIfNull(androidId));
        }
        // Non-android_id keys, including null, are read straight from Settings.Secure with an info
        // log, but without a sensitive-call log or any caching.
        if (str == null || !str.equalsIgnoreCase("android_id")) {
            DeviceLogger.info("getSecureString:" + str);
            return Settings.Secure.getString(contentResolver, str);
        }
        logSensitive("get android_id callFrom:" + classNameCalledFrom);
        // Shares the androidId field and store key with getSystemString, so whichever answers
        // first fixes the value both return afterwards.
        if (TextUtils.isEmpty(androidId)) {
            androidId = getStoredValue("mati_android_id", "");
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(contentResolver, str);
                saveValue("mati_android_id", androidId);
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = "unknown";
            }
        }
        DeviceLogger.info("(getSecureString)getAndroidID:" + androidId);
        // Returned without emptyIfNull, so the result is "unknown" rather than empty when no ID
        // was found.
        return androidId;
    }

    @SuppressLint("MissingPermission")
    public synchronized String getSubscriberId(TelephonyManager telephonyManager, String classNameCalledFrom) {
        logSensitive("getSubscriberId callFrom:" + classNameCalledFrom);
        if (isWhitelisted(classNameCalledFrom)) {
            return getStoredValue("mati_subscriber_id", emptyIfNull(subscriberId));
        }
        // Without a TelephonyManager, only the in-memory value is returned, or "" if there is
        // none; the store is not consulted.
        if (telephonyManager == null) {
            DeviceLogger.warn("invokeGetSubscriberId telephonyManager == null");
            return emptyIfNull(subscriberId);
        }
        try {
            // Fetch order is memory, store, then platform. An empty platform result is replaced by
            // the device UUID, and whichever value results is persisted under the subscriber key.
            if (TextUtils.isEmpty(subscriberId)) {
                subscriberId = getStoredValue("mati_subscriber_id", "");
                if (TextUtils.isEmpty(subscriberId)) {
                    subscriberId = telephonyManager.getSubscriberId();
                    if (TextUtils.isEmpty(subscriberId)) {
                        subscriberId = getDeviceUuid();
                    }
                    saveValue("mati_subscriber_id", subscriberId);
                }
                DeviceLogger.info("invokeGetSubscriberId  sSubscriberId == " + subscriberId);
            }
        } catch (Exception e) {
            DeviceLogger.error("", e);
            // Any failure, such as a SecurityException from the platform call, sets the device
            // UUID in memory only; it is not saved under the subscriber key on this path.
            subscriberId = getDeviceUuid();
            DeviceLogger.info("invokeGetSubscriberId getDeviceUUID  sSubscriberId == " + subscriberId);
        }
        return emptyIfNull(subscriberId);
    }

    public synchronized String getSystemString(ContentResolver contentResolver, String str, String classNameCalledFrom) {
        if (isWhitelisted(classNameCalledFrom) && str != null && str.equalsIgnoreCase("android_id")) {
            return getStoredValue("mati_android_id", emptyIfNull(androidId));
        }
        if (str == null || !str.equalsIgnoreCase("android_id")) {
            DeviceLogger.info("getSystemString:" + str);
            return Settings.System.getString(contentResolver, str);
        }
        logSensitive("get android_id callFrom:" + classNameCalledFrom);
        // Same flow as getSecureString, but read from Settings.System; non-android_id keys are
        // likewise passed straight through.
        if (TextUtils.isEmpty(androidId)) {
            androidId = getStoredValue("mati_android_id", "");
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.System.getString(contentResolver, str);
                saveValue("mati_android_id", androidId);
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = "unknown";
            }
        }
        DeviceLogger.info("(getSystemString)getAndroidID:" + androidId);
        return androidId;
    }

    public Cursor queryResolver(ContentResolver contentResolver,
                                Uri uri,
                                String[] strArr,
                                String str,
                                String[] strArr2,
                                String str2,
                                String classNameCalledFrom) {
        // Every query argument is logged, with arrays expanded by Arrays.toString (a null array
        // prints as "null"), before the call is forwarded unchanged to ContentResolver.query.
        logSensitive("query(what information is obtained according to the URI)  callFrom:" + classNameCalledFrom
                + "\nwith params：\n"
                + "   uri = " + uri
                + "\n   projection = " + Arrays.toString(strArr)
                + "\n   selection = " + str
                + "\n   selectionArgs = " + Arrays.toString(strArr2)
                + "\n   sortOrder = " + str2);
        return contentResolver.query(uri, strArr, str, strArr2, str2);
    }

    public List<ResolveInfo> queryIntentActivities(
            PackageManager packageManager,
            Intent intent,
            int i,
            String classNameCalledFrom) {
        logSensitive("queryIntentActivities callFrom:" + classNameCalledFrom
                + " \nwith params：\n"
                + "   intent = " + intent
                + "\n   flags = " + i);
        // The intent and flags go through unchanged to PackageManager, and the result is not
        // cached.
        return packageManager.queryIntentActivities(intent, i);
    }
}
