/*
 * Builds the configuration request URL by adding app, SDK and device parameters to a base URL with
 * ParamsBuilder. Each private getter supplies one parameter value. The values are read from
 * package info, device utilities, SDK config or Android build data each time buildRequestUrl runs.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate;

import android.content.Context;
import android.os.Build;

import com.tencent.qqlive.tvkplayer.tools.utils.DeviceUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.FileUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.ParamsBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import player.sdk.config.SdkConfigHelper;
import player.sdk.config.VersionInfo;

public final class ModuleRequestUrlBuilder {
    private Context context;

    public ModuleRequestUrlBuilder(Context context) {
        this.context = context;
    }

    private String getAppId() {
        return VersionInfo.getChannelCode();
    }

    private String getVersionBuild() {
        return String.valueOf(FileUtils.getVersionCode(DeviceUtils.getPackageInfo(context)));
    }

    private String getVersionName() {
        return FileUtils.getVersionName(DeviceUtils.getPackageInfo(context));
    }

    private String getCpuArch() {
        return String.valueOf(DeviceUtils.getCpuArch());
    }

    /**
     * The value from DeviceUtils.getCpuFreq is divided by 1000 before it is sent.
     */
    private String getCpuFreq() {
        return String.valueOf(DeviceUtils.getCpuFreq() / 1000);
    }

    private String getGuid() {
        return SdkConfigHelper.getGuid();
    }

    private String getMarketId() {
        return String.valueOf(DeviceUtils.getMarketId(context));
    }

    /**
     * URL-encodes the device model as UTF-8. "unknown" is sent only if that encoding is
     * unsupported.
     */
    private String getModel() {
        String model = "unknown";

        try {
            model = URLEncoder.encode(DeviceUtils.getDeviceModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return model;
    }

    private String getCpuCoreCount() {
        return String.valueOf(DeviceUtils.getCpuCoreCount());
    }

    private String getPlatform() {


        return VersionInfo.getBuildNumber();
    }

    private String getQq() {
        return SdkConfigHelper.getChannelId();
    }

    /**
     * A new Math.random value in [0, 1), such as "0.7315...", so two otherwise identical requests
     * give different URLs.
     */
    private String getRandNum() {
        return String.valueOf(Math.random());
    }

    private String getSdkVersion() {
        return VersionInfo.getVersionString();
    }

    private String getSdtFrom() {
        return VersionInfo.getDeviceId();
    }

    /**
     * The Android release string, for example "13".
     */
    private String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Only baseUrl, moduleName and version come from the caller. moduleName and version are sent
     * as so_name and so_ver, and every other parameter is gathered again on each call.
     */
    public String buildRequestUrl(String baseUrl, String moduleName, String version) {
        return new ParamsBuilder()
                .setBaseUrl(baseUrl)
                .addParam("app_version_name", getVersionName())
                .addParam("app_version_build", getVersionBuild())
                .addParam("so_name", moduleName)
                .addParam("so_ver", version)
                .addParam("app_id", getAppId())
                .addParam("sdk_version", getSdkVersion())
                .addParam("numofcpucore", getCpuCoreCount())
                .addParam("cpufreq", getCpuFreq())
                .addParam("cpuarch", getCpuArch())
                .addParam("market_id", getMarketId())
                .addParam("randnum", getRandNum())
                .addParam("model", getModel())
                .addParam("sysver", getSysVersion())
                .addParam("qq", getQq())
                .addParam("guid", getGuid())
                .addParam("platform", getPlatform())
                .addParam("sdtfrom", getSdtFrom())
                .build();
    }
}
