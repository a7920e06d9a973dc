package com.tencent.qqlive.tvkplayer.playerwrapper.player;

/**
 * The HDR exceptions that decide what the video info request asks for. This player keeps no block
 * or allow lists, so no device or video is an exception.
 */
class HdrConfig {
    static class HdrSupport {
        /** HDR asked for without the display checks. */
        static boolean isHdrDisabled() {
            return false;
        }

        /** This device is blocked from HDR. */
        static boolean isHdrBlocked() {
            return false;
        }

        /** This device takes no HDR enhancement. */
        static boolean isHdrExcluded() {
            return false;
        }

        /** The vid takes no HDR enhancement. */
        static boolean isVidExcluded(String vid) {
            return false;
        }

        /** This device always takes HDR enhancement. */
        static boolean isHdrDeviceSupported() {
            return false;
        }
    }
}
