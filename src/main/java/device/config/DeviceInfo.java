/*
 * Collects device, system, network and app facts for reporting, mostly as strings, and caches each
 * one in a static field. Most getters follow one pattern: when the cached string is empty or null,
 * they call a worker method or read a Build constant, store the result and return it, so later
 * calls skip the lookup and an empty result is tried again next time. Lookups that need a
 * permission check it through hasPermission first and return an empty string, null or zero when it
 * is missing or the system service throws. Storage and memory figures use the form
 * "available/total" in decimal megabytes. The caches are not synchronized, so two threads making
 * the first call at once may both compute the value.
 */
package device.config;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sdk.privacy.device.info.DeviceInfoFacade;
import analytics.util.CommonUtils;
import analytics.util.CpuInfo;
import analytics.util.PlayerLog;
import analytics.util.RootChecker;

import com.tencent.nba2kol.DeviceInfoHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo {
   private static String cpuAbi = "";
   private static String cpuAbi2 = "";
   private static String cpuInfo = "";
   private static String dpi = "";
   private static String networkName = "";
   private static String osVersion = "";
   private static String screenSize = "";
   private static String deviceModel = "";
   private static String simOperator = "";
   private static String timeZoneId = "";
   private static String language = "";
   private static String manufacturer = "";
   private static String uniqueId = "";
   private static String packageName = "";
   private static String wifiInfo = "";
   private static String cellInfo = "";
   private static String externalStorage = "";
   private static String launcherPackage = "";
   private static String buildDisplay = "";
   private static String processName = "";
   private static String buildProduct = "";
   private static String buildTags = "";
   private static String buildFingerprint = "";
   private static String systemMemory = "";
   /**
    * Has no initializer, so it starts as null; TextUtils.isEmpty treats null as empty, so the
    * first getStorageSize call still computes it.
    */
   private static String storageSize;
   private static String storageSummary = "";
   private static String appSignature = "";
   private static String appChannel = "";
   private static String sdkVersion = "";
   private static String sensorTypes = "";
   /**
    * -1 means the root check has not run yet; isRooted then stores 1 or 0.
    */
   private static long rooted = -1L;
   /**
    * -1 means Build.VERSION.SDK_INT has not been read yet.
    */
   private static int sdkInt = -1;
   /**
    * -1 means /proc/meminfo has not been read; getTotalMemory reuses any positive value.
    */
   private static long totalMemory = -1L;
   /**
    * Holds only the latest result of getNetworkTypeId and is never read as a cache.
    */
   private static long networkTypeId;
   public static final long getFlag(final Context context) {
      // Ignores the context and always returns 1.
      return 1l;
   }
   public static final long getNetworkTypeId(final Context context) {
      // Queries TelephonyManager on every call; if the service is null, the previous stored value
      // is returned, and if the lookup throws, the value is reset to 0.
      try
      {
         final Context context2 = context.getApplicationContext();
         final TelephonyManager manager = (TelephonyManager) context2.getSystemService("phone");
         if (manager != null) {
            DeviceInfo.networkTypeId = manager.getNetworkType();
            return DeviceInfo.networkTypeId;
         }
      } catch (Throwable e) {
         DeviceInfo.networkTypeId = 0l;
      }
      return DeviceInfo.networkTypeId;
   }
   public static final String getBuildDisplay() {
      if (TextUtils.isEmpty(buildDisplay)) {
         // String.valueOf turns a null constant into the text "null", which is not empty and so
         // stays cached.
         buildDisplay = String.valueOf(Build.DISPLAY);
      }
      return buildDisplay;
   }
   public static final String getBuildProduct() {
      if (TextUtils.isEmpty(DeviceInfo.buildProduct)) {
         DeviceInfo.buildProduct = String.valueOf(Build.PRODUCT);
      }
      return DeviceInfo.buildProduct;
   }
   public static final String getBuildFingerprint() {
      if (TextUtils.isEmpty(buildFingerprint)) {
         buildFingerprint = String.valueOf(Build.FINGERPRINT);
      }
      return buildFingerprint;
   }
   public static final String getBuildTags() {
      if (TextUtils.isEmpty(buildTags)) {
         buildTags = String.valueOf(Build.TAGS);
      }
      return buildTags;
   }
   public static final String getStorageSummary(final Context context) {
      // The context is unused; this keeps its own copy of the getStorageSize string.
      if (TextUtils.isEmpty(storageSummary)) {
         storageSummary = getStorageSize();
      }
      return storageSummary;
   }
   public static final String getCpuAbi() {
      if (TextUtils.isEmpty(cpuAbi)) {
         cpuAbi = String.valueOf(Build.CPU_ABI);
      }
      return cpuAbi;
   }
   public static String getStorageSize() {
      if (!TextUtils.isEmpty(storageSize)) {
         return storageSize;
      }
      // Total bytes are divided by 1,000,000 here because getAvailableStorage already returns
      // megabytes; 64,000,000,000 bytes total with 12,500,000,000 free gives "12500/64000".
      final long _totalStorage = getTotalStorage() / 1000000L;
      DeviceInfo.storageSize = String.valueOf(getAvailableStorage()) + "/" + String.valueOf(_totalStorage);
      return DeviceInfo.storageSize;
   }
   public static final String getSimOperator(final Context context) {
      if (TextUtils.isEmpty(simOperator)) {
         simOperator = getSimOperatorName(context);
      }
      return simOperator;
   }
   public static final String getCpuAbi2() {
      if (TextUtils.isEmpty(cpuAbi2)) {
         // When this constant is empty, nothing is cached and it is read again on each call.
         cpuAbi2 = String.valueOf(Build.CPU_ABI2);
      }
      return cpuAbi2;
   }
   public static final String getScreenSize(final Context context) {
      try
      {
         // Reports the default display as width*height in pixels, for example "1080*2340"; on
         // failure it logs and returns whatever is cached, possibly empty.
         if (TextUtils.isEmpty(screenSize)) {
            final DisplayMetrics _dm = new DisplayMetrics();
            ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(_dm);
            screenSize = String.valueOf(_dm.widthPixels) + "*" + String.valueOf(_dm.heightPixels);
            return screenSize;
         } else
         {
            return screenSize;
         }
      } catch (Throwable e)
      {
         PlayerLog.warn("getSr", e);
      }
      return screenSize;
   }
   public static final int getSdkInt() {
      // SDK_INT never changes while the process runs, so it is read once.
      if (sdkInt < 0) {
         sdkInt = Build.VERSION.SDK_INT;
      }
      return sdkInt;
   }
   public static final String getPlatform(final Context context) {
      // Always returns an empty string.
      return "";
   }
   public static final String getCpuInfo(final Context context) {
      if (TextUtils.isEmpty(DeviceInfo.cpuInfo)) {
         // getCpuInfoJson always returns an object, so the cached text is at least "{}" and is
         // never recomputed, even when every CPU query failed.
         final JSONObject _jb = getCpuInfoJson(context);
         DeviceInfo.cpuInfo = _jb.toString();
      }
      return DeviceInfo.cpuInfo;
   }
   public static final String getUniqueId(final Context context) {
      if (TextUtils.isEmpty(uniqueId)) {
         // Delegates to AppInfo.getUniqueKey; an empty result is retried on the next call.
         uniqueId = AppInfo.getUniqueKey(context);
      }
      return uniqueId;
   }
   @SuppressLint("NewApi")
	public static long getAvailableStorage() {
      // Measures the internal data partition and returns free space in decimal megabytes.
      final StatFs _stat = new StatFs(Environment.getDataDirectory().getPath());
      long blockSize = 0L;
      long blockSizeAvailable = 0L;
      // The long-returning StatFs getters exist from API 18; older releases use the int getters,
      // which are widened to long before multiplying, so the product does not overflow int.
      if (getSdkInt() >= 18) {
         blockSize = _stat.getBlockSizeLong();
         blockSizeAvailable = _stat.getAvailableBlocksLong();
      } else {
         blockSize = _stat.getBlockSize();
         blockSizeAvailable = _stat.getAvailableBlocks();
      }
      // For example, 4096-byte blocks with 3,000,000 free give 12,288,000,000 bytes, returned as
      // 12288.
      return blockSize * blockSizeAvailable / 1000000L;
   }
   public static final long isRooted(final Context context) {
      // RootChecker runs at most once per process, and its answer is stored as 1 or 0.
      if (rooted < 0l) {
         if (RootChecker.isRooted()) {
            DeviceInfo.rooted = 1;
         } else {
            DeviceInfo.rooted = 0;
         }
      }
      return rooted;
   }
   @SuppressLint("NewApi")
	public static long getTotalStorage() {
      // Returns raw bytes, unlike getAvailableStorage; getStorageSize does the division to
      // megabytes.
      final StatFs _stat = new StatFs(Environment.getDataDirectory().getPath());
      long blockSize = 0L;
      long blockCount = 0L;
      if (getSdkInt() >= 18) {
         blockSize = _stat.getBlockSizeLong();
         blockCount = _stat.getBlockCountLong();
      } else {
         blockSize = _stat.getBlockSize();
         blockCount = _stat.getBlockCount();
      }
      return blockSize * blockCount;
   }
   public static final String getTimeZoneId(final Context context) {
      // Cached once, so a later change of the device time zone is not seen; the ID looks like
      // "Europe/Berlin".
      if (TextUtils.isEmpty(DeviceInfo.timeZoneId)) {
         final TimeZone _tz = TimeZone.getDefault();
         DeviceInfo.timeZoneId = _tz.getID();
      }
      return timeZoneId;
   }
   /**
    * Has an empty body, so no cached field is reset.
    */
   public static void clear(final Context context) {
   }
   public static long getFreeMemory() {
      // This is free memory in the current JVM heap, not device memory.
      return Runtime.getRuntime().freeMemory();
   }
   public static final String getNetworkName(final Context context) {
      // Not cached: the connection type is looked up again on every call, overwriting the field.
      DeviceInfo.networkName = getNetworkType(context);
      return networkName;
   }
   private static long getTotalMemory() {
      // Only a positive value counts as cached.
      if (DeviceInfo.totalMemory > 0) {
         return totalMemory;
      }
      // Stays 1 when reading or parsing fails, and that 1 is then cached because it is positive.
      long initial_memory = 1;
      try
      {
         final FileReader fileReader = new FileReader("/proc/meminfo");
         final BufferedReader reader = new BufferedReader(fileReader, 8192);
         // Only the first line is read, which is expected to look like "MemTotal: 3870512 kB"; the
         // second token times 1024 gives 3,963,404,288 bytes.
         final String line = reader.readLine();
         if (line != null) {
            final String[] parts = line.split("\\s+");
            // MemTotal is reported in kB
            initial_memory = Integer.valueOf(parts[1]).intValue() * 1024L;
         }
         reader.close();
      } catch (final Exception e) {
         PlayerLog.error("getTotalMemory", e);
      }
      DeviceInfo.totalMemory = initial_memory;
      return initial_memory;
   }
   public static long getAvailableMemory(final Context context) {
      // Returns availMem in bytes as reported by ActivityManager.MemoryInfo.
      final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(memoryInfo);
      return memoryInfo.availMem;
   }
   public static final String getSystemMemory(final Context context) {
      if (TextUtils.isEmpty(systemMemory)) {
         // getSystemMemoryInfo returns null on failure, which keeps the cache empty so the next
         // call tries again.
         systemMemory = getSystemMemoryInfo(context);
      }
      return systemMemory;
   }
   public static final String getDeviceModel(final Context context) {
      if (TextUtils.isEmpty(deviceModel)) {
         // Delegates to DeviceInfoFacade with a fixed string argument.
         deviceModel = DeviceInfoFacade.getDeviceModel("com.tencent.odk.player.client.repository.a.n");
      }
      return deviceModel;
   }
   public static final String getLanguage2(final Context context) {
      if (TextUtils.isEmpty(language)) {
         // Two-letter or three-letter language code of the default locale, such as "en".
         language = Locale.getDefault().getLanguage();
      }
      return language;
   }
   public static final String getSdkVersion(final Context context) {
      if (TextUtils.isEmpty(sdkVersion)) {
         // A fixed constant string; nothing is read from the device.
         sdkVersion = "4.3.0.006";
      }
      return sdkVersion;
   }
   public static final String getSensorTypes(final Context context) {
      // Sensor types are collected only on API 14 or higher; below that the field stays empty.
      if (TextUtils.isEmpty(sensorTypes) && getSdkInt() >= 14) {
         sensorTypes = getSensorTypeList(context);
      }
      return sensorTypes;
   }
   public static final String getManufacturer(final Context context) {
      if (TextUtils.isEmpty(manufacturer)) {
         // Assigned without String.valueOf, so a null constant stays null and is read again next
         // time.
         manufacturer = Build.MANUFACTURER;
      }
      return manufacturer;
   }
   public static final String getAppChannel(final Context context) {
      if (TextUtils.isEmpty(appChannel)) {
         // Delegates to AppInfo.getChannel; an empty result is retried.
         appChannel = AppInfo.getChannel(context);
      }
      return appChannel;
   }
   public static final String getPackageName2(final Context context) {
      if (TextUtils.isEmpty(packageName)) {
         packageName = context.getApplicationContext().getPackageName();
      }
      return packageName;
   }
   public static String getSimOperatorName(final Context context) {
      // READ_PHONE_STATE is checked twice, once through hasPermission and once through
      // hasPhonePermission; any failure returns an empty string instead of throwing.
      try
      {
         if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            if (hasPhonePermission(context)) {
               final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
               if (telephonyManager == null) return "";
               // Returns TelephonyManager.getSimOperator, the MCC+MNC of the SIM provider.
               return telephonyManager.getSimOperator();
            } else return "";
         } else
         {
            PlayerLog.error("Could not get permission of android.permission.READ_PHONE_STATE");
            return "";
         }
      } catch (final Throwable e) {
         PlayerLog.error(e.getMessage(), e);
      }
      return "";
   }
   public static final String getWifiInfoJson(final Context context) {
      // Refreshed only while the active network is WIFI; otherwise the last stored JSON is
      // returned, which may come from an earlier WIFI connection or be empty.
      if (TextUtils.equals(getNetworkName(context), "WIFI")) {
         try
         {
            final JSONObject jw = new JSONObject();
            // putOpt skips null values, so a missing BSSID or SSID leaves its key out, and when
            // both are missing the object stays empty and the stored value is kept.
            jw.putOpt("bs", getWifiBssid(context));
            jw.putOpt("ss", getWifiSsid(context));
            if (jw.length() > 0) {
               wifiInfo = jw.toString();
            }
         } catch (final Throwable e) {
            PlayerLog.error(e.getMessage(), e);
         }
      }
      return wifiInfo;
   }
   public static boolean hasPhonePermission(final Context context) {
      // Same test as hasPermission for READ_PHONE_STATE, but without its own try block, so callers
      // must handle exceptions.
      final PackageManager pm = context.getPackageManager();
      final String permission = "android.permission.READ_PHONE_STATE";
      final int per = pm.checkPermission(permission, context.getPackageName());
      return per == PackageManager.PERMISSION_GRANTED;
   }
   public static final String getCellInfoJson(final Context context) {
      if (TextUtils.isEmpty(cellInfo)) {
         // Asks for at most 10 cells; a null or empty array leaves the cache empty so the next
         // call tries again.
         final JSONArray array = getCellInfos(context, 10);
         if (array == null || array.length() <= 0) return cellInfo;
         cellInfo = array.toString();
      }
      return cellInfo;
   }
   public static JSONObject getCpuInfoJson(final Context context) {
      // Keys: "n" core count, "na" CPU description, "fx" and "fn" maximum and minimum frequency.
      // Keys written before an exception stay in the object.
      final JSONObject jobj = new JSONObject();
      try
      {
         jobj.put("n", CpuInfo.getCpuCoreCount());
         final String s = CpuInfo.getCpuInfo();
         if (s != null && s.length() > 0) {
            jobj.put("na", s);
         }
         final long cpuMax = CpuInfo.getCpuMaxFreq();
         if (cpuMax > 0) {
            // Divided by 1,000,000, so a reading of 2,400,000,000 is stored as 2400; non-positive
            // readings are left out.
            jobj.put("fx", cpuMax / 1000000);
         }
         final long cpuMin = CpuInfo.getCpuMinFreq();
         if (cpuMin > 0) {
            jobj.put("fn", cpuMin / 1000000);
         }
      } catch (final Throwable e) {
         PlayerLog.error("get cpu error", e);
      }
      return jobj;
   }
   public static final String getExternalStorageInfo(final Context context) {
      if (TextUtils.isEmpty(externalStorage)) {
         // getExternalStorageSpace returns null without permission or media, leaving the cache
         // empty for a later retry.
         externalStorage = getExternalStorageSpace(context);
      }
      return externalStorage;
   }
   public static String getNetworkType(final Context context) {
      String strNetworkType = "";
      try
      {
         // Both INTERNET and ACCESS_NETWORK_STATE must be granted; otherwise the result is an
         // empty string.
         if (hasPermission(context, "android.permission.INTERNET") && hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active or connected network gives an empty string.
            if (networkInfo != null && networkInfo.isConnected()) {
               final String typeName = networkInfo.getTypeName();
               final String extraInfo = networkInfo.getExtraInfo();
               if (typeName != null) {
                  if (typeName.equalsIgnoreCase("WIFI")) {
                     strNetworkType = "WIFI";
                  } else if (typeName.equalsIgnoreCase("MOBILE")) {
                     strNetworkType = "MOBILE";
                  } else if (extraInfo != null && extraInfo.trim().length() > 0) {
                     strNetworkType = extraInfo;
                  } else {
                     strNetworkType = typeName;
                  }
               }
            }
         } else
         {
            PlayerLog.error("can not get the permission of android.permission.ACCESS_WIFI_STATE");
         }
      } catch (final Throwable e) {
         PlayerLog.error(e.getMessage(), e);
      }
      return strNetworkType;
   }
   public static final String getProcessName(final Context context) {
      if (TextUtils.isEmpty(processName)) {
         // getCurrentProcessName may return an empty string, which is retried on the next call.
         processName = getCurrentProcessName(context);
      }
      return processName;
   }
   public static String getSensorTypeList(final Context context) {
      final StringBuilder sb = new StringBuilder();
      try
      {
         final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
         if (sensorManager == null) return "";
         final List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
         if (sensorList == null) return "";
         // Reserves roughly ten characters per sensor for the joined list.
         sb.ensureCapacity(sensorList.size() * 10);
         for (int i = 0; i < sensorList.size(); i++) {
            final Sensor sensor = sensorList.get(i);
            // Produces the numeric sensor types joined by commas, for example "1,2,4"; an empty
            // list gives "".
            sb.append(sensor.getType());
            if (i != sensorList.size() - 1) {
               sb.append(",");
            }
         }
         final String str = sb.toString();
         return str;
      } catch (final Throwable e) {
         PlayerLog.error(e.getMessage(), e);
      }
      return "";
   }
   public static boolean hasPermission(final Context context, final String str) {
      // Returns false on any throwable, so a failing PackageManager reads as a missing permission.
      boolean z = false;
      try
      {
         final PackageManager pm = context.getPackageManager();
         if (pm.checkPermission(str, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            z = true;
         }
      } catch (final Throwable e) {
         PlayerLog.error("checkPermission error", e);
      }
      return z;
   }
   public static WifiInfo getConnectionInfo(final Context contex) {
      WifiInfo ws = null;
      // Returns null without ACCESS_WIFI_STATE, when WifiManager is unavailable, or when the
      // lookup throws.
      if (hasPermission(contex, "android.permission.ACCESS_WIFI_STATE")) {
         final Context appContext = contex.getApplicationContext();
         try
         {
            WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
               ws = wm.getConnectionInfo();
            } else {
               return null;
            }
         } catch (final Throwable e) {
            PlayerLog.error("getWifiInfo", e);
         }
         return ws;
      } else
      {
         return ws;
      }
   }
   public static String getWifiBssid(final Context context) {
      try
      {
         final WifiInfo t = getConnectionInfo(context);
         if (t != null) {
            // Returns null when there is no connection info.
            return t.getBSSID();
         }
      } catch (final Throwable e) {
         PlayerLog.error("encode error", e);
      }
      return null;
   }
   public static String getSystemMemoryInfo(final Context context) {
      try
      {
         // Both figures are in decimal megabytes, for example 1,500,000,000 available and
         // 3,963,404,288 total give "1500/3963"; null on failure.
         final long systemMemory = getAvailableMemory(context) / 1000000L;
         final long totalMemory = getTotalMemory() / 1000000L;
         return String.valueOf(systemMemory) + "/" + String.valueOf(totalMemory);
      } catch (final Throwable e) {
         PlayerLog.error("getSystemMemory", e);
      }
      return null;
   }
   public static String getWifiSsid(final Context context) {
      try
      {
         final WifiInfo t = getConnectionInfo(context);
         if (t != null) {
            // Reads the SSID through DeviceInfoFacade with a fixed string argument.
            return DeviceInfoFacade.getSsid(t, "com.tencent.odk.player.client.repository.a.H");
         }
      } catch (final Throwable e) {
         PlayerLog.error("encode error", e);
      }
      return null;
   }
   @SuppressLint("NewApi")
		public static String getExternalStorageSpace(final Context context) {
      try
      {
         // Requires WRITE_EXTERNAL_STORAGE and a "mounted" state; in any other case, or on an
         // exception, it returns null.
         if (!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PlayerLog.warn("can not get the permission of android.permission.WRITE_EXTERNAL_STORAGE");
            return null;
         }
         final String state = Environment.getExternalStorageState();
         if (state != null && state.equals("mounted")) {
            final String path = Environment.getExternalStorageDirectory().getPath();
            if (path != null) {
               final StatFs stat = new StatFs(path);
               long totalSpace = 0L;
               if (getSdkInt() >= 18) {
                  totalSpace = stat.getBlockCountLong() * stat.getBlockSizeLong() / 1000000L;
               } else {
                  // Casting to long before multiplying keeps the int block count times block size
                  // from overflowing.
                  totalSpace = (long) stat.getBlockCount() * stat.getBlockSize() / 1000000L;
               }
               // Free space comes from getExternalAvailableStorage, which repeats the permission
               // and mount checks, and the result has the form "free/total" in megabytes.
               return String.valueOf(getExternalAvailableStorage(context)) + "/" + String.valueOf(totalSpace);
            }
         }
      } catch (final Throwable e) {
         PlayerLog.error(e.getMessage(), e);
      }
      return null;
   }
   @SuppressLint("NewApi")
		public static long getExternalAvailableStorage(final Context context) {
      try
      {
         // Returns 0 without the permission, when the storage is not mounted, or on failure, so 0
         // also means "unknown".
         if (!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PlayerLog.warn("can not get the permission of android.permission.WRITE_EXTERNAL_STORAGE");
            return 0L;
         }
         final String state = Environment.getExternalStorageState();
         if (state != null && state.equals("mounted")) {
            final String path = Environment.getExternalStorageDirectory().getPath();
            if (path != null) {
               final StatFs stat = new StatFs(path);
               long availableStorage = 0L;
               if (getSdkInt() >= 18) {
                  availableStorage = stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1000000L;
               } else {
                  availableStorage = (long) stat.getAvailableBlocks() * stat.getBlockSize() / 1000000L;
               }
               return availableStorage;
            }
         }
      } catch (final Throwable e) {
         PlayerLog.error(e.getMessage(), e);
      }
      return 0L;
   }
   public static String getCurrentProcessName(final Context context) {
      final int pid = android.os.Process.myPid();
      try
      {
         final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
         // Matches this process's pid against the running-process list from DeviceInfoHelper; a
         // null list falls back to parsing shell "ps" output.
         final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = DeviceInfoHelper.getRunningAppProcesses(am, "com.tencent.odk.player.client.repository.a.K");
         if (runningAppProcesses == null) {
            final String processName = getProcessNameByShell(context, String.valueOf(pid));
            return processName;
         }
         for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == pid) {
               return runningAppProcessInfo.processName;
            }
         }
      } catch (final Exception e) {
         PlayerLog.error("getCurProcessName", e);
      }
      return "";
   }
   // Falls back to the package name when no line of the "ps" output has the pid in its PID column.
   private static String getProcessNameByShell(final Context context, final String pid) {
      Process process = null;
      BufferedReader reader = null;
      // Starts as the package name, which is returned when no row matches or the command fails.
      String result = context.getPackageName();
      try
      {
         process = Runtime.getRuntime().exec("ps");
         reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
         String line;
         while ((line = reader.readLine()) != null) {
            final String[] columns = line.trim().split("\\s+");
            // Expects the PID in the second whitespace-separated column of each "ps" row.
            if (columns.length > 1 && columns[1].equals(pid)) {
               // Takes the text after the last space, which is the last column of that row.
               result = line.substring(line.lastIndexOf(" ")).trim();
               break;
            }
         }
      } catch (Throwable e) {
         PlayerLog.error("getCurProcessNameByShell", e);
      } finally {
         // Runs on every exit path so the child process is ended and the stream closed.
         if (process != null) {
            process.destroy();
         }
         CommonUtils.closeQuietly(reader);
      }
      return result;
   }
   public static String getReservedChannel(final Context context) {
      // Always returns an empty string.
      return "";
   }
   public static String getLauncherPackage(final Context context) {
      if (TextUtils.isEmpty(launcherPackage)) {
         launcherPackage = getLauncherPackageName(context);
      }
      return launcherPackage;
   }
   public static String getLauncherPackageName(final Context context) {
      try
      {
         if (context == null) {
            return null;
         }
         // Resolves the default handler for the HOME intent.
         final Intent intent = new Intent(Intent.ACTION_MAIN);
         intent.addCategory(Intent.CATEGORY_HOME);
         final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
         if (resolveInfo == null) return null;
         if (resolveInfo.activityInfo == null) return null;
         // When no single home app is the default, the system chooser in package "android"
         // answers, so null is returned instead.
         if (resolveInfo.activityInfo.packageName.equals("android")) return null;
         return resolveInfo.activityInfo.packageName;
      } catch (final Throwable e) {
         PlayerLog.warn("getLauncherPackageName", e);
      }
      return null;
   }
   public static final String getDpi(final Context context) {
      try
      {
         // Formats horizontal and vertical physical pixel density as floats, such as
         // "440.0*440.0"; on failure it returns the cached value.
         if (TextUtils.isEmpty(dpi)) {
            final DisplayMetrics _dm = new DisplayMetrics();
            ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(_dm);
            dpi = String.valueOf(_dm.xdpi) + "*" + String.valueOf(_dm.ydpi);
         }
      } catch (final Throwable e) {
         PlayerLog.warn("getDpi", e);
      }
      return dpi;
   }
   public static String getAppSignature(final Context context) {
      if (TextUtils.isEmpty(appSignature)) {
         // getSha1Signature returns an empty string on failure, so the digest is retried on the
         // next call.
         appSignature = getSha1Signature(context);
      }
      return appSignature;
   }
   public static String getSha1Signature(final Context context) {
      final Context appContext = context.getApplicationContext();
      try
      {
         final PackageManager pm = appContext.getPackageManager();
         final PackageInfo pkg = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
         if (pkg == null) {
            PlayerLog.error("packageInfo is null ");
            return "";
         }
         final Signature[] ss = pkg.signatures;
         if (ss == null || ss.length == 0) {
            PlayerLog.error("signatures is null");
            return "";
         }
         // Only the first signing certificate is hashed.
         final byte[] sign = ss[0].toByteArray();
         final MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
         final byte[] publicKey = messageDigest.digest(sign);
         final StringBuffer hexString = new StringBuffer();
         for (int i = 0; i < publicKey.length; i++) {
            // Each byte becomes two uppercase hex digits, with a zero added when needed, so 0x0A
            // gives "0A"; a 20-byte SHA-1 digest becomes 59 characters with colons between the
            // bytes.
            final String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
            if (appendString.length() == 1) {
               hexString.append("0");
            }
            hexString.append(appendString);
            if (i != publicKey.length - 1) {
               hexString.append(":");
            }
         }
         return hexString.toString();
      } catch (final PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
         PlayerLog.error("getCurAppSHA1Signature", e);
      } catch (final Throwable e) {
         PlayerLog.error("getCurAppSHA1Signature", e);
      }
      return "";
   }
   public static final String getOsVersion() {
      if (TextUtils.isEmpty(osVersion)) {
         // Version string such as "13"; String.valueOf keeps null as the text "null".
         osVersion = String.valueOf(Build.VERSION.RELEASE);
      }
      return osVersion;
   }
   public static JSONArray getCellInfos(Context context, int maxCellCount) {
      return null;
   }
}
