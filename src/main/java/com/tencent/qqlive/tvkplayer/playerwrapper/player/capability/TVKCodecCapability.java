package com.tencent.qqlive.tvkplayer.playerwrapper.player.capability;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * What the device's decoders can do.
 */
public class TVKCodecCapability {
    /**
     * The highest HEVC level (MediaCodecInfo.CodecProfileLevel) of the hardware decoders (102), or
     * 0 when there is none. The soft decoder (101) is the engine's, which reports no level here.
     */
    public static int getMaxLevel(int decoder) {
        int max = 0;
        if (decoder != 102) {
            return max;
        }
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/hevc".equalsIgnoreCase(type)) {
                    for (MediaCodecInfo.CodecProfileLevel level : info.getCapabilitiesForType(type).profileLevels) {
                        max = Math.max(max, level.level);
                    }
                }
            }
        }
        return max;
    }
}
