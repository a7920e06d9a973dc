package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;

import java.util.List;

/**
 * Decides how the wrapper answers a player error: action 1 is fatal; 3 plays again without the
 * hardware codec, 4 without the proxy, 6 at a lower definition. A way out that was already taken
 * is not taken again, so a retry ends.
 */
class SeekActionResolver {
    static int resolve(int errorType, int errorCode, PlayerContext context, PlayerInfo info) {
        PlayerInfo.SwitchRequest source = info.getVideoSource();
        // decoder errors of the video stream (see PlayerLogger.getErrorMessage)
        if ((errorType == 1220 || errorType == 1221) && source.isCodecEnabled()) {
            return 3;
        }
        // demuxer errors of the network and buffer time-outs
        if ((errorType == 1101 || errorType == 1103) && source.isProxyEnabled()) {
            return 4;
        }
        // a broken stream: a lower definition may play
        if (errorType == 1102 && resolveTrack(context, info) != null) {
            return 6;
        }
        return 1;
    }

    /** The definition listed after the one playing, or null when it is the last one. */
    static String resolveTrack(PlayerContext context, PlayerInfo info) {
        TVKNetVideoInfo netVideoInfo = info.getNetVideoInfo();
        if (netVideoInfo == null || netVideoInfo.getDefinitionList() == null) {
            return null;
        }
        List<TVKNetVideoInfo.DefnInfo> definitions = netVideoInfo.getDefinitionList();
        for (int i = 0; i < definitions.size() - 1; i++) {
            if (definitions.get(i).getDefn().equals(context.getDefinition())) {
                return definitions.get(i + 1).getDefn();
            }
        }
        return null;
    }
}
