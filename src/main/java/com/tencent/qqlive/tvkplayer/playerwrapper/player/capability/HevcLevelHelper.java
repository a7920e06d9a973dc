package com.tencent.qqlive.tvkplayer.playerwrapper.player.capability;

/**
 * The HEVC level a decoder (101 soft, 102 hardware) plays, for the reports.
 */
public class HevcLevelHelper {
    public static int getLevel(int decoder) {
        return TVKCodecCapability.getMaxLevel(decoder);
    }
}
