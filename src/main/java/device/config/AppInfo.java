package device.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.UUID;

import analytics.util.DigestUtils;
import analytics.util.PlayerLog;
import analytics.util.PrefsStore;

/**
 * The app's facts in the reports: its key (the package name), version, install channel, this
 * install's unique key and the ids made from it, and the offset of the server's clock.
 */
public class AppInfo {
    private static String uniqueKey = "";
    private static long deltaTime = 0L;

    public static String getAppKey(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            PlayerLog.warn("getAppVersion", e);
            return "";
        }
    }

    /**
     * The package that installed the app, "" when unknown.
     */
    public static String getChannel(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Throwable e) {
            PlayerLog.warn("getChannel", e);
            return "";
        }
    }

    /**
     * Made once for this install and kept in preferences.
     */
    public static synchronized String getUniqueKey(Context context) {
        if (TextUtils.isEmpty(uniqueKey)) {
            uniqueKey = PrefsStore.getString(context, "uk", "");
            if (TextUtils.isEmpty(uniqueKey)) {
                uniqueKey = UUID.randomUUID().toString().replace("-", "");
                PrefsStore.putString(context, "uk", uniqueKey);
            }
        }
        return uniqueKey;
    }

    public static String getOmgId(Context context) {
        return getUniqueKey(context);
    }

    /**
     * The install's key for this app: md5 of the unique key and the app key.
     */
    public static String getOmgBizId(Context context) {
        return DigestUtils.md5Hex(getUniqueKey(context) + getAppKey(context));
    }

    public static void setDeltaTime(long delta) {
        deltaTime = delta;
    }

    public static long getDeltaTime(Context context) {
        return deltaTime;
    }
}
