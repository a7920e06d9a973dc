/*
 * Derives version and identity strings from SdkConfig, substituting defaults when a value is
 * empty. getVersionString builds the version from a fixed template with the channel code as its
 * third part. getChannelCode records whether the channel was non-empty, and getVersionString
 * reuses its cached string only in that case.
 */
package player.sdk.config;

import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import media.player.sdk.core.settings.base.SdkConfig;

public class VersionInfo {

    private static boolean channelValid;
    private static String cachedVersion;


    /**
     * 获得App名称
     *
     * @return App名称
     */
    public static String getAppName() {
        if (TextUtils.isEmpty(SdkConfig.getAppName())) {
            return "";
        }
        return SdkConfig.getAppName();
    }

    /**
     * 获得构建版本号
     *
     * @return Player构建版本号
     */
    public static String getBuildNumber() {
        if (TextUtils.isEmpty(SdkConfig.getBuildNumber())) {
            return "0";
        }
        return SdkConfig.getBuildNumber();
    }

    /**
     * 获得构建版本号
     *
     * @return Player构建版本号
     */
    public static int getBuildCode() {
        int buildNumber = 0;
        try {
            // An empty build number arrives here as "0"; a non-numeric one such as "12a" throws,
            // so the method returns 0.
            buildNumber = Integer.valueOf(VersionInfo.getBuildNumber());
        } catch (NumberFormatException e) {
            TVKLog.printException("TVKPlayer[TVKVersion.java]", e);
        }

        return buildNumber;
    }

    /**
     * 获得渠道号
     *
     * @return 渠道号
     */
    public static String getChannelCode() {

        if (TextUtils.isEmpty(SdkConfig.getChannelId())) {
            channelValid = false;
            TVKLog.warn("TVKPlayer[TVKVersion.java]", "channel id is empty, return \"" + "000"
                    + "\" instead");
            return "000";
        } else {
            channelValid = true;
            return SdkConfig.getChannelId();
        }

    }

    /**
     * 获得播放器版本号
     *
     * @return 播放器版本号
     */
    public static String getVersionString() {
        // While the channel is empty, channelValid stays false and the string is rebuilt on each
        // call, so a channel set later is picked up.
        if (!TextUtils.isEmpty(cachedVersion) && channelValid) {
            return cachedVersion;
        }

        String versionDetail = "V8.4.000.1023";
        // 版本号格式为V1.0.000.1000或者V1.0.00.1000
        String[] str = versionDetail.split("\\.");
        if (4 == str.length) {
            // With channel "123", "V8.4.000.1023" becomes "V8.4.123.1023"; an empty channel keeps
            // "000".
            cachedVersion = str[0] + "." + str[1] + "." + getChannelCode() + "." + str[3];
        } else {
            // 默认返回版本信息中的版本号
            cachedVersion = "V8.4.000.1023";
        }

        return cachedVersion;
    }

    /**
     * 获取设备Id
     *
     * @return 设备Id
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(SdkConfig.getDeviceId())) {
            return "";
        }
        return SdkConfig.getDeviceId();
    }
}
