/*
 * Reads the app's version name from the package manager for the context's own package; any failure
 * is logged and yields an empty string.
 */
package com.tencent.qqlive.tvkplayer.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class TVKVersionUtils {

    /**
     * The app's version name, or "" without a context or package info.
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package may have no version name set, so null is mapped to "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            TVKLog.printException("TVKPlayer[TVKVersionUtils.java]", e);
            return "";
        }
    }
}
