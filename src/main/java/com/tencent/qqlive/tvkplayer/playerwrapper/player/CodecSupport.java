package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;

/**
 * What the device's codecs and display can do.
 */
class CodecSupport {
    static boolean isMediaCodecAvailable(Context context) {
        return new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos().length > 0;
    }

    /** Whether a decoder of HEVC video is on the device. */
    static boolean isHevcSupported() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/hevc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the default display shows HDR. */
    static boolean isHdrDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || Build.VERSION.SDK_INT < 24) {
            return false;
        }
        Display.HdrCapabilities capabilities = windowManager.getDefaultDisplay().getHdrCapabilities();
        return capabilities != null && capabilities.getSupportedHdrTypes().length > 0;
    }

    /** The live stream format to ask for: hls (3), which every player here plays. */
    static int getLivePlayerType(Context context, TVKPlayerVideoInfo videoInfo) {
        return 3;
    }
}
