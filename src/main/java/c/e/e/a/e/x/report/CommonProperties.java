/*
 * Builds a fresh property set of the fields every report shares: network codes, app and player
 * versions, channel values, device type, OS version as text and API level, the current wall clock
 * time and the guid.
 */
package c.e.e.a.e.x.report;

import android.os.Build;

import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.tools.utils.SystemInfo;

import device.config.DeviceInfo;
import player.sdk.config.SdkConfigHelper;
import player.sdk.config.VersionInfo;

public class CommonProperties {
    public static TVKProperties create() {
        TVKProperties props = new TVKProperties();
        props.put("mcc", String.valueOf(SystemInfo.getMcc(SdkConfigHelper.getAppContext())));
        props.put("mnc", String.valueOf(SystemInfo.getMnc(SdkConfigHelper.getAppContext())));
        props.put("app_ver", SystemInfo.getAppVersion(SdkConfigHelper.getAppContext()));
        props.put("play_ver", VersionInfo.getVersionString());
        props.put("biz_type", VersionInfo.getChannelCode());
        props.put("qq", SdkConfigHelper.getChannelId());
        // Device type is fixed at 2 for every report built here.
        props.put("devtype", 2);
        props.put("os_ver", DeviceInfo.getOsVersion());
        props.put("os_ver_int", Build.VERSION.SDK_INT);
        // Taken at each call, so every report carries the time it was built rather than a cached
        // one.
        props.put("current_time", System.currentTimeMillis());
        props.put("guid", SdkConfigHelper.getGuid());
        props.put("app_package", SystemInfo.getPackageName());
        return props;
    }
}
