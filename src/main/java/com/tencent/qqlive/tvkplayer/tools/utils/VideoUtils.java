package com.tencent.qqlive.tvkplayer.tools.utils;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;

/**
 * Facts about a video's current definition.
 */
public class VideoUtils {

    /**
     * Whether the current definition is one with a picture effect: HDR10 or Dolby Vision.
     */
    public static boolean isEffectVideo(TVKNetVideoInfo info) {
        TVKNetVideoInfo.DefnInfo defn = info == null ? null : info.getCurDefinition();
        return defn != null && ("hdr10".equals(defn.getDefn()) || "dolby".equals(defn.getDefn()));
    }

    /**
     * Whether the current definition is HDR10 with the enhance flag, on a codec other than 3.
     */
    public static boolean isHdr10Enhance(TVKNetVideoInfo info) {
        TVKNetVideoInfo.DefnInfo defn = info == null ? null : info.getCurDefinition();
        return defn != null && "hdr10".equals(defn.getDefn()) && defn.getVideoCodec() != 3 && defn.getHdr10EnHance() == 1;
    }
}
