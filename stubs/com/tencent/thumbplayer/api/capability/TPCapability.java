// Stands in for the player engine's device capability queries: the stand-in decodes nothing, so
// it supports no DRM, no HDR and no Dolby audio.
package com.tencent.thumbplayer.api.capability;

public class TPCapability {
    public static boolean isDRMsupport(int drmType) {
        return false;
    }

    public static boolean isHDRsupport(int hdrType, int width, int height) {
        return false;
    }

    public static boolean isDDPlusSupported() {
        return false;
    }
}
