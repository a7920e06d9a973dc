// Stand-in for the ad SDK's utilities: hardware drawing applies clipPath from API 18 on, so older
// systems need a software layer.
package com.tencent.qqlive.utils;

import android.os.Build;

public class QQLiveUtils {
    public static boolean needSoftwareLayer() {
        return Build.VERSION.SDK_INT < 18;
    }
}
