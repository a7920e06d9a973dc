// Stands in for the player engine's manager: the engine is present, its download proxy is not.
package com.tencent.thumbplayer.api;

public class TPPlayerMgr {
    public static boolean isThumbPlayerEnable() {
        return true;
    }

    public static boolean isProxyEnable() {
        return false;
    }

    /** No native library is loaded, so every library reports the version "0". */
    public static String getLibVersion(String libName) {
        return "0";
    }
}
