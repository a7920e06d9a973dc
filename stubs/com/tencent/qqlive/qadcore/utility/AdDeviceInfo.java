// Stand-in for the ad SDK's device facts: the platform code sent with reports.
package com.tencent.qqlive.qadcore.utility;

public class AdDeviceInfo {
    public static String getPlatform() {
        return "aphone";
    }
}
