/*
 * Holds process-wide static ad-core settings: an SDK version override and default string, the host
 * app chosen from APP (VIDEO unless reassigned), and an app code exposed through getAppCode.
 */
package com.tencent.qqlive.qadcore.utility;

public class AdCoreSetting {

    public static String sdkVersionOverride = "";
    public static String defaultSdkVersion = "AdCore_Default_SDKVERSION";
    public static APP currentApp = APP.VIDEO;
    /**
     * Private and not assigned anywhere in this class, so getAppCode returns -1.
     */
    private static int appCode = -1;

    public static int getAppCode() {
        return appCode;
    }

    public enum APP {
        VIDEO, // 视频
        MUSIC, // 音乐
        NEWS, // 新闻
        SPORTS,
        TV,
        WECHAT, // 微信
        WUTUOBANG, // 乌托邦
        SUKAN, // 素看
        QQCOMIC, // qq动漫
        OTHER // 其他app
    }
}
