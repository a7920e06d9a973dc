/*
 * Chooses two integers before playback. The player strategy comes from
 * PlayerTypeDecider.resolveThumbPlayerType, which the outer resolvePlayerType calls. The decoder
 * strategy comes from PlayerTypeDecider.resolvePlayerType, which the outer resolveThumbPlayerType
 * calls with a requested player strategy. Each decider walks a fixed chain of rules in which a
 * helper returns -1 to pass to the next rule and any other value ends the chain. The rules read
 * the per-play config map, the global TVKMediaPlayerConfig values, the HEVC flag and size of the
 * net video info, the device API level, and ThumbPlayer and MediaCodec availability.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.content.Context;
import android.os.Build;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.ParseUtils;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.thumbplayer.api.TPPlayerMgr;
import player.sdk.config.SdkConfigHelper;

/**
 * Player type decision logic.
 */
class PlayerTypeResolver {

    /**
     * Picks the player strategy (0 auto, 1 thumb only, 2 thumb first, 3 system only, 4 system
     * first), as PlayerLogger.logPlayerStrategy names it.
     */
    static int resolvePlayerType(TVKPlayerVideoInfo playerVideoInfo, TVKNetVideoInfo netVideoInfo) {
        // Delegates across names: the player strategy comes from the decider's
        // resolveThumbPlayerType.
        return PlayerTypeDecider.resolveThumbPlayerType(playerVideoInfo, netVideoInfo);
    }

    /**
     * Picks the decoder strategy (0 auto, 1 MediaCodec only, 2 MediaCodec first, 3 soft only, 4
     * soft first) for the chosen player strategy.
     */
    static int resolveThumbPlayerType(int requestPlayerType, TVKPlayerVideoInfo playerVideoInfo, TVKNetVideoInfo netVideoInfo) {
        // The decoder strategy comes from the decider's resolvePlayerType, which reads
        // requestPlayerType as a player strategy code.
        return PlayerTypeDecider.resolvePlayerType(requestPlayerType, playerVideoInfo, netVideoInfo);
    }

    static class PlayerTypeDecider {
        /**
         * Decoder-strategy chain in priority order: a system-player request, API 19 low-resolution
         * forcing, capture mode, the player_forcetype override, MediaCodec availability, HEVC
         * config, then play-type config.
         */
        static int resolvePlayerType(int requestPlayerType, TVKPlayerVideoInfo playerVideoInfo, TVKNetVideoInfo netVideoInfo) {
            // Both system-player strategies, 3 (system only) and 4 (system first), give 2
            // (MediaCodec first) before any other rule is checked.
            if (requestPlayerType == 3) {
                return 2;
            }
            if (requestPlayerType == 4) {
                return 2;
            }

            int forcedSoft = resolveLowResolutionSoft(netVideoInfo);
            if (forcedSoft != -1) {
                return forcedSoft;
            }

            int videoCaptureType = resolveVideoCaptureSoft(playerVideoInfo);
            if (videoCaptureType != -1) {
                return videoCaptureType;
            }

            int forceType = resolveForceType(playerVideoInfo);
            if (forceType != -1) {
                return forceType;
            }

            // Gives 3 (soft only) unless MediaCodec is available and enabled by config, so the
            // later rules apply only where MediaCodec is allowed.
            int mediaCodecType = resolveMediaCodecType(SdkConfigHelper.getAppContext());
            if (mediaCodecType != -1) {
                return mediaCodecType;
            }

            // For HEVC content this step gives 0 even when no HEVC config value matches. The
            // play-type config below is therefore reached only for non-HEVC content or missing
            // video info.
            int hevcType = resolveHevcPlayerType(playerVideoInfo, netVideoInfo);
            if (hevcType != -1) {
                return hevcType;
            }

            // resolveConfiguredPlayerType falls back to 0 rather than -1, so its result always
            // ends the chain.
            int configType = resolveConfiguredPlayerType(playerVideoInfo);
            if (configType != -1) {
                return configType;
            }

            return 0;
        }

        /**
         * Player-strategy chain in priority order: ThumbPlayer availability, capture mode,
         * player_forcetype, HEVC config, then play-type config, with the same -1 pass-through.
         */
        static int resolveThumbPlayerType(TVKPlayerVideoInfo playerVideoInfo, TVKNetVideoInfo netVideoInfo) {
            // With ThumbPlayer disabled the answer is 3 (system only), whatever the config says.
            if (!TPPlayerMgr.isThumbPlayerEnable()) {
                return 3;
            }

            int videoCaptureType = resolveVideoCaptureThumb(playerVideoInfo);
            if (videoCaptureType != -1) {
                return videoCaptureType;
            }

            int forceType = resolveForceTypeSoft(playerVideoInfo);
            if (forceType != -1) {
                return forceType;
            }

            int hevcType = resolveHevcThumbPlayerType(playerVideoInfo, netVideoInfo);
            if (hevcType != -1) {
                return hevcType;
            }

            // resolveConfiguredThumbPlayerType also falls back to 0, never -1, so its result
            // always ends the chain.
            int configType = resolveConfiguredThumbPlayerType(playerVideoInfo);
            if (configType != -1) {
                return configType;
            }

            return 0;
        }

        /**
         * A result of -1 means MediaCodec may be used and the decision continues. A result of 3
         * forces soft decoding when the codec is unavailable or is_use_mediacodec is off.
         */
        private static int resolveMediaCodecType(Context context) {
            if (CodecSupport.isMediaCodecAvailable(context) && TVKMediaPlayerConfig.PlayerConfig.is_use_mediacodec.getValue()) {
                return -1;
            }
            return 3;
        }

        /**
         * Reads player_forcetype from the config map, with 0 as the fallback passed to
         * ParseUtils.parseInt. A value of 1 or 2 gives 2 (MediaCodec first), 3 gives 3 (soft
         * only), and anything else passes with -1.
         */
        private static int resolveForceType(TVKPlayerVideoInfo playerVideoInfo) {
            int type = ParseUtils.parseInt(playerVideoInfo.getConfigMapValue("player_forcetype", String.valueOf(0)), 0);
            if ((type == 1) || (type == 2)) {
                return 2;
            }
            if (type == 3) {
                return 3;
            }
            return -1;
        }

        /**
         * Reads the same key for the player strategy: 2 or 3 give 1 (ThumbPlayer only), 1 gives 3
         * (system only), and anything else gives -1. For example, forcetype 3 gives player
         * strategy 1 here and decoder strategy 3 in resolveForceType.
         */
        private static int resolveForceTypeSoft(TVKPlayerVideoInfo playerVideoInfo) {
            int type = ParseUtils.parseInt(playerVideoInfo.getConfigMapValue("player_forcetype", String.valueOf(0)), 0);
            if ((type == 2) || (type == 3)) {
                return 1;
            }
            if (type == 1) {
                return 3;
            }
            return -1;
        }

        /**
         * Maps the configured player name for the play type to a decoder strategy. Play types 2
         * and 3 read vod_player, 1 reads live_player and 8 reads loop_player. The name "self"
         * gives 2, "self_soft" 3 and "auto" 0, and only in the vod case "system" gives 1
         * (MediaCodec only). Unmatched names and other play types give 0.
         */
        private static int resolveConfiguredPlayerType(TVKPlayerVideoInfo playerVideoInfo) {
            int playType = playerVideoInfo.getPlayType();
            if (playType == 2 || playType == 3) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                    return 2;
                }
                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                    return 3;
                }
                if ("system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                    return 1;
                }
                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                    return 0;
                }
            } else if (playType == 1) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_player.getValue())) {
                    return 2;
                }
                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_player.getValue())) {
                    return 3;
                }
                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_player.getValue())) {
                    return 0;
                }
            } else if (playType == 8) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.loop_player.getValue())) {
                    return 2;
                }
                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.loop_player.getValue())) {
                    return 3;
                }
                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.loop_player.getValue())) {
                    return 0;
                }
            }
            return 0;
        }

        /**
         * Maps the same names to a player strategy: "self" and "self_soft" both give 1
         * (ThumbPlayer only), "system" gives 3 (system only), and "auto" or anything unmatched
         * gives 0. The self/self_soft split matters only in the decoder mapping.
         */
        private static int resolveConfiguredThumbPlayerType(TVKPlayerVideoInfo playerVideoInfo) {
            int playType = playerVideoInfo.getPlayType();
            if (playType == 2 || playType == 3) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                    return 1;
                }
                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                    return 1;
                }
                if ("system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                    return 3;
                }
                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                    return 0;
                }
            } else if (playType == 1) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_player.getValue())) {
                    return 1;
                }
                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_player.getValue())) {
                    return 1;
                }
                if ("system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_player.getValue())) {
                    return 3;
                }
                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_player.getValue())) {
                    return 0;
                }
            } else if (playType == 8) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.loop_player.getValue())) {
                    return 1;
                }
                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.loop_player.getValue())) {
                    return 1;
                }
                if ("system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.loop_player.getValue())) {
                    return 3;
                }
                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_player.getValue())) {
                    return 0;
                }
            }
            return 0;
        }

        /**
         * Gives -1 only when either info is null or the content is not HEVC. Otherwise it reads
         * hevc_player for play types 2 and 3, or live_hevc_player for play type 1. The name "self"
         * gives 2, "self_soft" 3, and "auto", unmatched names or other play types give 0.
         */
        private static int resolveHevcPlayerType(TVKPlayerVideoInfo playerVideoInfo, TVKNetVideoInfo netVideoInfo) {
            if (playerVideoInfo == null || netVideoInfo == null) {
                return -1;
            }

            if (!netVideoInfo.isHevc()) {
                return -1;
            }

            int playType = playerVideoInfo.getPlayType();
            if (playType == 2 || playType == 3) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.hevc_player.getValue())) {
                    return 2;
                }

                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.hevc_player.getValue())) {
                    return 3;
                }

                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.hevc_player.getValue())) {
                    return 0;
                }
            } else if (playType == 1) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_hevc_player.getValue())) {
                    return 2;
                }

                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_hevc_player.getValue())) {
                    return 3;
                }

                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_hevc_player.getValue())) {
                    return 0;
                }
            }
            return 0;
        }

        /**
         * Player-strategy counterpart, with the same -1 cases: "self" and "self_soft" give 1,
         * "system" gives 3, and anything else gives 0.
         */
        private static int resolveHevcThumbPlayerType(TVKPlayerVideoInfo playerVideoInfo, TVKNetVideoInfo netVideoInfo) {
            if (playerVideoInfo == null || netVideoInfo == null) {
                return -1;
            }

            if (!netVideoInfo.isHevc()) {
                return -1;
            }

            int playType = playerVideoInfo.getPlayType();
            if (playType == 2 || playType == 3) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.hevc_player.getValue())) {
                    return 1;
                }

                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.hevc_player.getValue())) {
                    return 1;
                }

                if ("system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.hevc_player.getValue())) {
                    return 3;
                }

                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.hevc_player.getValue())) {
                    return 0;
                }
            } else if (playType == 1) {
                if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_hevc_player.getValue())) {
                    return 1;
                }

                if ("self_soft".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_hevc_player.getValue())) {
                    return 1;
                }

                if ("system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_hevc_player.getValue())) {
                    return 3;
                }

                if ("auto".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.live_hevc_player.getValue())) {
                    return 0;
                }
            }
            return 0;
        }

        /**
         * Only on API 19, and only when is_api19_480p_below_force_soft is set, this gives 3 (soft
         * only) for videos below 921600 pixels. For example, 854x480 is 409920 pixels, so the
         * result is 3, while 1280x720 is exactly 921600, which is not below, so the result is -1.
         * A zero width or height, or info that is not a TVKVideoInfo, passes with -1.
         */
        private static int resolveLowResolutionSoft(TVKNetVideoInfo netVideoInfo) {
            if (TVKMediaPlayerConfig.PlayerConfig.is_api19_480p_below_force_soft.getValue()) {
                if (19 == Build.VERSION.SDK_INT) {
                    int videoWidth = 0;
                    int videoHeight = 0;
                    if (netVideoInfo != null && netVideoInfo instanceof TVKVideoInfo) {
                        TVKVideoInfo videoInfo = (TVKVideoInfo) netVideoInfo;
                        videoWidth = videoInfo.getVideoWidth();
                        videoHeight = videoInfo.getVideoHeight();
                    }
                    if ((videoWidth != 0) && (videoHeight != 0)) {
                        int videoSize = videoWidth * videoHeight;
                        if (videoSize < 921600) {
                            return 3;
                        }
                    }
                }
            }
            return -1;
        }

        /**
         * The playmode "video_capture" in the config map forces the decoder strategy to 3 (soft
         * only).
         */
        private static int resolveVideoCaptureSoft(TVKPlayerVideoInfo playerVideoInfo) {
            if ("video_capture".equals(playerVideoInfo.getConfigMapValue("playmode", ""))) {
                return 3;
            }
            return -1;
        }

        /**
         * The same capture mode selects 1 (ThumbPlayer only) as the player strategy.
         */
        private static int resolveVideoCaptureThumb(TVKPlayerVideoInfo playerVideoInfo) {
            if ("video_capture".equals(playerVideoInfo.getConfigMapValue("playmode", ""))) {
                return 1;
            }
            return -1;
        }
    }
}
