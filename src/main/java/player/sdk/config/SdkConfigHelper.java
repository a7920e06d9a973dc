/*
 * Keeps process-wide SDK settings in static fields shared by every caller. init should run first:
 * it stores the application context and channel id on the caller's thread, then a pooled task
 * seeds the guid from the Android id and copies a bundled asset directory into the cache directory
 * before publishing that path. getGuid reads the same context, so before init it queries with a
 * null context.
 */
package player.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.ExecutorUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.SdkUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.SystemInfo;
import com.tencent.tvkbeacon.event.open.a_2;
import com.tencent.tvkbeacon.qimei.Qimei;

import java.security.MessageDigest;
import java.util.Map;

// sdk 配置管理;
public class SdkConfigHelper {
    private static Context appContext = null;
    public static String userAgent = "";
    public static Map<String, String> headers = null;
    private static int retryCount = 0;
    private static String guid = "";
    public static int reportFlags = 0;
    private static String channelId = ""; // 渠道号
    private static String token = null; // token
    private static boolean debugMode = false; // 调试模式

    private static TVKSDKMgr.NetworkUtilsListener networkListener = null; // 网络事件通知监听器

    private static int networkType = 0; // 网络类型

    private static String cacheDirPath = ""; // 缓存目录路径

    // context
    public static Context getAppContext() {
        return appContext;
    }

    // isDebug
    public static boolean isDebugMode() {
        return debugMode;
    }

    // set network type
    public static void setNetworkType(int type) {
        networkType = type;
    }

    // set debug mode
    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    // network type
    public static int getNetworkType() {
        return networkType;
    }

    // retryCount
    public static int getRetryCount() {
        return retryCount;
    }

    // networkListener
    public static void setNetworkListener(TVKSDKMgr.NetworkUtilsListener listener) {
        networkListener = listener;
    }

    // cacheDir
    public static String getCacheDirPath() {
        // Stays empty until init's background task has run, so early callers get "".
        return cacheDirPath;
    }

    public static void setChannelId(String channel) {
        channelId = channel;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setToken(String values) {
        token = values;
    }

    // guid;
    public static String getGuid() {
        // Lookup order is the cached field, then the value SystemInfo.getAndroidId returns, then a
        // hash of the Qimei. The result is never empty.
        if (!TextUtils.isEmpty(guid)) {
            return guid;
        }
        // 先尝试直接获取已保存的 guid
        if (!TextUtils.isEmpty(SystemInfo.getAndroidId(appContext))) {
            // This value is returned without being stored in guid, so later calls query
            // SystemInfo.getAndroidId again.
            return SystemInfo.getAndroidId(appContext);
        }
        // 通过 beacon 的 Qimei 生成 guid
        Qimei qimei = a_2.a().b();
        // A null Qimei counts as an empty id, skipping the hash and reaching the constant fallback
        // below.
        String qimeiNew = qimei == null ? "" : qimei.getQimeiNew();
        if (!TextUtils.isEmpty(qimeiNew)) {
            try {
                byte[] md5Bytes = MessageDigest.getInstance("MD5").digest(qimeiNew.getBytes("UTF-8"));
                StringBuilder stringbuilder = new StringBuilder();
                // Each of the 16 MD5 bytes becomes two uppercase hex digits, giving 32 characters;
                // & 0xFF turns byte -1 into "ff", and byte 10 gives "a", padded to "0A".
                for (int i = 0; i < md5Bytes.length; i++) {
                    String tmp = Integer.toHexString(md5Bytes[i] & 0xFF);
                    if (tmp.length() == 1) {
                        tmp = "0" + tmp;
                    }
                    stringbuilder.append(tmp.toUpperCase());
                }

                // Stored in the field, unlike the Android id path, so later calls return it
                // without hashing again.
                guid = stringbuilder.toString();
            } catch (Throwable e) {
                // 捕获 MD5 计算中的所有 Throwable
                TVKLog.error("MediaPlayerMgr[SdkConfigHelper.java]", "init:" + e.toString());
            }
        }
        // Reached when hashing threw or no Qimei id existed; the constant keeps the result
        // non-empty and is itself cached.
        if(TextUtils.isEmpty(guid)){
            guid = "wtfguidisemptyhehehe";
        }
        return guid;
    }


    /**
     * A non-empty mGuid replaces the stored guid only if force is true or none is stored; with
     * guid "A", updateGuid("B", false) keeps "A" while force sets "B". An empty mGuid never
     * changes it.
     */
    public static void updateGuid(String mGuid, boolean force) {
        if ((force || TextUtils.isEmpty(guid)) && !TextUtils.isEmpty(mGuid)) {
            guid = mGuid;
        }
    }


    public static synchronized void init(final Context context,String sourceChannelId) {
        // A null context leaves all earlier state untouched.
        if (context == null) {
            TVKLog.warn("MediaPlayerMgr[SdkConfigHelper.java]", "context is null");
            return;
        }
        appContext = context.getApplicationContext();
        retryCount = 0;
        if(TextUtils.isEmpty(sourceChannelId)){
            channelId = "";
        } else {
            channelId = sourceChannelId;
        }
        try {
            // 放到后台线程执行
            ExecutorUtils.THREAD_POOL.execute(new Runnable() {
                @Override
                public void run() {
                    // Not forced, so a guid stored by updateGuid or getGuid before this task runs
                    // is kept.
                    updateGuid(SystemInfo.getAndroidId(getAppContext()), false);
                    if (getAppContext() != null && getAppContext().getCacheDir() != null) {
                        SdkUtils.copyAssetDir(getAppContext(), "tvk_filterres", getAppContext().getCacheDir().getAbsolutePath());
                        // Set only after copyAssetDir returns, and only when a cache directory
                        // exists.
                        cacheDirPath = getAppContext().getCacheDir().getAbsolutePath();
                    }
                }
            });
        } catch (Exception exception) {
            // Catches failure to submit the task, such as the pool rejecting it; the settings
            // stored above remain in place.
            TVKLog.printException("MediaPlayerMgr[SdkConfigHelper.java]", exception);
        }
    }
}
