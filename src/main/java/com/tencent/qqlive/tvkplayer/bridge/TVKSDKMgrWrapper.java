package com.tencent.qqlive.tvkplayer.bridge;

/**
 * SDK-wide state that the SDK's inner parts read.
 */
public class TVKSDKMgrWrapper {

    /**
     * Whether the SDK runs in debug mode.
     */
    public static volatile boolean isDebug = false;
}
