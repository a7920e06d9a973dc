package com.tencent.qqlive.tvkplayer.playerwrapper.player.superres;

/**
 * Super resolution runs in the monet post process, so it needs monet's native library.
 */
public class SuperResolutionChecker {
    public static boolean isSupported() {
        try {
            System.loadLibrary("tpmonet");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
