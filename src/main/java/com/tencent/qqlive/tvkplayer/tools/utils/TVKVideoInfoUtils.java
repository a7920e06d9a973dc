package com.tencent.qqlive.tvkplayer.tools.utils;

import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;

public class TVKVideoInfoUtils {

    public static int getLiveType(TVKLiveVideoInfo liveVideoInfo) {
        return liveVideoInfo.getLiveType();
    }

    /**
     * Names the folder where the download proxy keeps the video's cache, in the video's config
     * map ("cache_save_path"); with saveEnabled false, or no path, any earlier folder is dropped.
     */
    public static void configSavePath(TVKPlayerVideoInfo videoInfo, String savePath, boolean saveEnabled) {
        if (saveEnabled && !TextUtils.isEmpty(savePath)) {
            videoInfo.getConfigMap().put("cache_save_path", savePath);
        } else {
            videoInfo.removeConfigMap("cache_save_path");
        }
    }
}
