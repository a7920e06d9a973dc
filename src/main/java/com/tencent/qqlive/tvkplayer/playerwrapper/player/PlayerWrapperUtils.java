/*
 * Gathers the helpers a player wrapper uses around one playback: nested classes translate player
 * track lists and codes, fill a business report, format diagnostic logs, write extra parameters
 * into a TVKPlayerVideoInfo before a video-info request, turn the returned TVKNetVideoInfo into
 * PlayerInfo fields, media sources and download parameters, and check open arguments. Most members
 * are static and keep no state. The exceptions are the class-wide logTag, which setLogTag swaps
 * for every logger at once, PlayerLogger's per-message last-warning times, and the fields of each
 * ReportHelper instance. Order matters in a few places: ReportHelper.setOpenInfo has to run before
 * setNetVideoInfo, and PlayerSourceFactory's fallback source building reads the dl type and DRM
 * type that updateDlType and setDrmType store on PlayerInfo.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.content.Context;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.HdrConfig.HdrSupport;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.ParseUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKVersionUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKVideoInfoUtils;
import com.tencent.qqlive.tvkplayer.view.ITVKPlayerView;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.vod.TVKCGIVideoInfo;
import com.tencent.thumbplayer.api.TPPlayerMgr;
import com.tencent.thumbplayer.api.TPTrackInfo;
import com.tencent.thumbplayer.api.capability.TPCapability;
import com.tencent.thumbplayer.api.composition.ITPMediaDRMAsset;
import com.tencent.thumbplayer.api.composition.ITPMediaTrack;
import com.tencent.thumbplayer.api.composition.ITPMediaTrackClip;
import com.tencent.thumbplayer.api.composition.TPMediaCompositionFactory;
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;
import com.tencent.thumbplayer.api.report.ITPBusinessReportManager;
import com.tencent.thumbplayer.api.report.TPDefaultReportInfo;
import com.tencent.thumbplayer.api.report.TPLiveReportInfo;
import com.tencent.thumbplayer.api.report.TPVodReportInfo;

import c.e.e.a.e.x.report.HlsDelayCalculator;
import player.sdk.config.SdkConfigHelper;
import player.sdk.config.VersionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayerWrapperUtils {
    /**
     * Shared by every nested helper that logs without a tag argument, so one setLogTag call
     * changes the tag for all of them.
     */
    private static String logTag = "TVKPlayer[TVKPlayerWrapper]";

    /**
     * Replaces the class-wide tag with the one LogConfig.getTag derives from the given config;
     * later log lines from any nested helper use it.
     */
    public static void setLogTag(LogConfig logConfig) {
        logTag = LogConfig.getTag(logConfig);
    }

    /**
     * Translates player-side codes into wrapper codes and searches TPTrackInfo arrays. The audio
     * lookups match track type 3 and the subtitle lookups match track type 2; each lookup returns
     * the first match in array order, so duplicate names resolve to the lowest index.
     */
    static class TrackAndErrorMapper {
        /**
         * Static lookup table filled once by the initializer below and read only through
         * mapInfoCode.
         */
        private static Map<Integer, Integer> errorCodeMap = new HashMap<>();
        static {
            // An explicit -1 entry gives the same 0 that mapInfoCode returns for any key missing
            // from the table.
            errorCodeMap.put(-1, 0);
            errorCodeMap.put(3, 111);
            errorCodeMap.put(4, 130);
            errorCodeMap.put(101, 100);
            // Both 102 here and 107 below map to 106, so a mapped value cannot always be traced
            // back to a single source code.
            errorCodeMap.put(102, 106);
            errorCodeMap.put(103, 102);
            errorCodeMap.put(104, 103);
            errorCodeMap.put(105, 104);
            errorCodeMap.put(106, 105);
            errorCodeMap.put(107, 106);
            errorCodeMap.put(150, 107);
            errorCodeMap.put(151, 108);
            errorCodeMap.put(152, 109);
            errorCodeMap.put(154, 110);
            errorCodeMap.put(200, 112);
            errorCodeMap.put(201, 113);
            errorCodeMap.put(203, 114);
            errorCodeMap.put(204, 115);
            errorCodeMap.put(205, 116);
            errorCodeMap.put(206, 117);
            errorCodeMap.put(207, 118);
            errorCodeMap.put(208, 119);
            errorCodeMap.put(501, 123);
            errorCodeMap.put(500, 122);
            errorCodeMap.put(1000, 124);
            errorCodeMap.put(1001, 201);
            errorCodeMap.put(1002, 203);
            errorCodeMap.put(1003, 204);
            errorCodeMap.put(1004, 206);
            errorCodeMap.put(1005, 205);
            errorCodeMap.put(1006, 207);
            errorCodeMap.put(1007, 208);
            errorCodeMap.put(1008, 209);
            errorCodeMap.put(5001, 526);
            errorCodeMap.put(5002, 527);
            errorCodeMap.put(1009, 210);
        }

        /**
         * Maps the player's audio decoder id: 1 gives AUDIO_FFMPEG, 2 gives AUDIO_MEDIACODEC, and
         * every other value, -1 included, gives UNKNOWN.
         */
        static int getAudioDecoderType(int decoder) {
            if (decoder == 1) {
                return DecoderType.AUDIO_FFMPEG;
            } else if (decoder == 2) {
                return DecoderType.AUDIO_MEDIACODEC;
            } else if (decoder == -1) {
                // The -1 branch returns the same UNKNOWN as the final else.
                return DecoderType.UNKNOWN;
            } else {
                return DecoderType.UNKNOWN;
            }
        }

        /**
         * Looks the code up in errorCodeMap and falls back to 0; for example 3 yields 111, while
         * an unlisted code such as 2 yields 0.
         */
        static int mapInfoCode(int errorCode) {
            Integer mappedCode = errorCodeMap.get(errorCode);
            return mappedCode != null ? mappedCode : 0;
        }

        /**
         * Passes player types 1 and 2 through unchanged and folds every other value into 0;
         * logVideoSettings reads 1 as the Android player and 2 as the thumb player.
         */
        static int getPlayerTypeCode(int playerType) {
            if (playerType == 1) {
                return 1;
            } else if (playerType == 2) {
                return 2;
            } else {
                return 0;
            }
        }

        /**
         * Video decoder ids differ from the audio ones: 101 gives VIDEO_FFMPEG, 102 gives
         * VIDEO_MEDIACODEC, and anything else gives UNKNOWN.
         */
        static int getVideoDecoderType(int decoder) {
            if (decoder == 101) {
                return DecoderType.VIDEO_FFMPEG;
            } else if (decoder == 102) {
                return DecoderType.VIDEO_MEDIACODEC;
            } else if (decoder == -1) {
                return DecoderType.UNKNOWN;
            } else {
                return DecoderType.UNKNOWN;
            }
        }

        /**
         * Returns the index of the first type 2 track whose name equals trackName, or -1 for a
         * null or empty array or no match; null entries and entries with a null name are skipped.
         */
        static int findSubtitleTrackIndex(String trackName, TPTrackInfo[] tracks) {
            if (tracks == null || tracks.length == 0) {
                return -1;
            }
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i] != null && tracks[i].getName() != null) {
                    if (tracks[i].getTrackType() == 2) {
                        if (tracks[i].getName().equals(trackName)) {
                            return i;
                        } else if (isDefaultTrackName(trackName) && tracks[i].isInternal) {
                            // When the caller asks for the marker that isDefaultTrackName checks,
                            // the first internal type 2 track matches even though its name
                            // differs.
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        /**
         * Returns the public name field of the first internal type 2 track, or "" when none
         * exists; unlike the index searches, entries with a null name are not filtered out here.
         */
        static String getInternalTrackName(TPTrackInfo[] tracks) {
            if (tracks == null || tracks.length == 0) {
                return "";
            }
            for (TPTrackInfo track : tracks) {
                if (track != null && track.getTrackType() == 2 && track.isInternal) {
                    return track.name;
                }
            }
            return "";
        }

        /**
         * Scans type 3 tracks and uses the first selected one: its name, or the default marker
         * when it is internal. Empty input or no selection also gives the marker.
         */
        static String getCurrentAudioTrackName(TPTrackInfo[] tracks) {
            if (tracks == null || tracks.length == 0) {
                return "tvk_original_audio_track_name";
            }
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i] != null && tracks[i].getName() != null) {
                    if (tracks[i].getTrackType() == 3) {
                        if (tracks[i].isSelected && tracks[i].isInternal) {
                            return "tvk_original_audio_track_name";
                        } else if (tracks[i].isSelected) {
                            return tracks[i].getName();
                        }
                    }
                }
            }
            return "tvk_original_audio_track_name";
        }

        /**
         * Index of the first type 3 track flagged as selected, or -1; an internal selected track
         * still counts, unlike in getCurrentAudioTrackName.
         */
        static int getSelectedAudioIndex(TPTrackInfo[] tracks) {
            if (tracks == null || tracks.length == 0) {
                return -1;
            }
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i] != null && tracks[i].getName() != null) {
                    if (tracks[i].getTrackType() == 3 && tracks[i].isSelected) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Same search as getSelectedAudioIndex but returns the name field, so an internal selected
         * track yields its real name rather than the marker; "" when nothing is selected.
         */
        static String getSelectedAudioName(TPTrackInfo[] tracks) {
            if (tracks == null || tracks.length == 0) {
                return "";
            }
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i] != null && tracks[i].getName() != null) {
                    if (tracks[i].getTrackType() == 3 && tracks[i].isSelected) {
                        return tracks[i].name;
                    }
                }
            }
            return "";
        }

        /**
         * Exact, case-sensitive match on a type 3 track's name; the default marker gets no special
         * treatment, so asking for it finds nothing unless a track really has that name.
         */
        static int findAudioTrackIndex(String trackName, TPTrackInfo[] tracks) {
            if (tracks == null || tracks.length == 0) {
                return -1;
            }
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i] != null && tracks[i].getName() != null) {
                    if (tracks[i].getTrackType() == 3 && tracks[i].getName().equals(trackName)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * True only for the two codes 206 and 207; every other code gives false.
         */
        static boolean isHevcError(int errorCode) {
            return errorCode == 206 || errorCode == 207;
        }

        /**
         * trackName must be non-null because equals is called on it; a null current track in
         * PlayerInfo simply compares unequal.
         */
        static boolean isSameTrack(String trackName, PlayerInfo playerInfo) {
            return trackName.equals(playerInfo.getCurrentAudioTrack());
        }

        /**
         * Picks the subtitle's display key with mName taking priority over mLang, falling back to
         * the audio marker; a subtitle with name "English" and lang "en" compares "English"
         * against PlayerInfo's current subtitle.
         */
        static boolean isSameSubtitle(TVKNetVideoInfo.SubTitle subtitle, PlayerInfo playerInfo) {
            String name = "tvk_original_audio_track_name";
            if (subtitle != null && !TextUtils.isEmpty(subtitle.getmLang())) {
                name = subtitle.getmLang();
            }
            if (subtitle != null && !TextUtils.isEmpty(subtitle.getmName())) {
                name = subtitle.getmName();
            }
            return name.equals(playerInfo.getCurrentSubtitle());
        }

        /**
         * Checks only the audio marker string; a null argument gives false, and the subtitle
         * marker used by normalizeSubtitleTrackName does not match.
         */
        static boolean isDefaultTrackName(String trackName) {
            return "tvk_original_audio_track_name".equals(trackName);
        }

        /**
         * Decides whether playback has passed the allowed preview window, and only when net video
         * info exists and either exem is 3 or st is not 2; otherwise the answer is always false.
         */
        static boolean isPreviewTimeout(PlayerInfo playerInfo, long playerProgress) {
            TVKNetVideoInfo vinfo = playerInfo.getNetVideoInfo();
            if (vinfo != null && (vinfo.getExem() == 3 || 2 != vinfo.getSt())) {
                if (!TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
                    // Without the dolby preview switch only an upper bound applies: with a preplay
                    // time of 360, a progress of 360000 or more returns true.
                    return playerProgress >= vinfo.getPrePlayTime() * 1000L;
                } else if (playerProgress >= vinfo.getPrePlayEndPos() * 1000L || playerProgress < vinfo.getPrePlayStartPos() * 1000L) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The player's speed setting is kept as the player reports it.
         */
        static int mapSpeedSetting(int speed) {
            return speed;
        }

        /**
         * Turns the audio marker into "" for callers that expect an empty name for the original
         * track; any other value, null included, is returned unchanged.
         */
        static String toTrackNameOrEmpty(String trackName) {
            return "tvk_original_audio_track_name".equals(trackName) ? "" : trackName;
        }

        /**
         * Inverse of toTrackNameOrEmpty: null and "" both become the audio marker, so "" passed
         * through both methods comes back as "".
         */
        static String normalizeAudioTrackName(String trackName) {
            if (trackName == null) {
                return "tvk_original_audio_track_name";
            } else if ("".equals(trackName)) {
                return "tvk_original_audio_track_name";
            } else {
                return trackName;
            }
        }

        /**
         * Same normalisation as for audio but with its own marker string, so audio and subtitle
         * defaults stay distinguishable.
         */
        static String normalizeSubtitleTrackName(String subtitleName) {
            if (subtitleName == null) {
                return "tvk_original_subtitle_track_name";
            } else if ("".equals(subtitleName)) {
                return "tvk_original_subtitle_track_name";
            } else {
                return subtitleName;
            }
        }
    }

    /**
     * Holds one playback's report state and pushes it into a TPDefaultReportInfo subclass that the
     * report manager reads. setOpenInfo creates that object and must run before setNetVideoInfo or
     * updateExtraInfo can add to it.
     */
    static class ReportHelper {
        private ITPBusinessReportManager reportManager;
        private TVKUserInfo userInfo;
        private TVKPlayerVideoInfo playerVideoInfo;
        private TVKNetVideoInfo netVideoInfo;
        private TVKLiveVideoInfo liveVideoInfo;
        private TVKVideoInfo videoInfo;
        /**
         * Null until setOpenInfo runs; its concrete class follows the play type: TPLiveReportInfo
         * for 1, TPVodReportInfo for 2 and 3, TPDefaultReportInfo otherwise.
         */
        private TPDefaultReportInfo reportInfo;
        /**
         * Last text passed to updateExtraInfo, from which the live delay is computed.
         */
        private String liveTimeText;
        /**
         * Wall-clock start of the pending video-info request; 0 means no request is pending, which
         * suppresses reportVideoInfoResult.
         */
        private long startTime;

        /**
         * Starts with empty user and video info objects so the private getters can be called
         * before setOpenInfo; the report object itself stays null until then.
         */
        ReportHelper(ITPBusinessReportManager itpBusinessReportManager) {
            reportManager = itpBusinessReportManager;
            userInfo = new TVKUserInfo();
            playerVideoInfo = new TVKPlayerVideoInfo();
            netVideoInfo = new TVKNetVideoInfo();
            liveVideoInfo = null;
            videoInfo = null;
            reportInfo = null;
        }

        private String getAppVersion() {
            return TVKVersionUtils.getAppVersion(SdkConfigHelper.getAppContext());
        }

        /**
         * Derives a free-type code from SdkConfigHelper.headers, returning 0 when there is no
         * headers map or no recognised header.
         */
        private int getFreeType() {
            Map<String, String> map = SdkConfigHelper.headers;
            if (map == null) return 0;

            // A non-empty unicomtype header decides the result on its own: 0 or 3 give 10, 1 gives
            // 11, 2 gives 12; any other value, including one that fails to parse, gives 0 without
            // looking at telcom or cmcc.
            String unicomType = map.get("unicomtype");
            if (unicomType != null && !TextUtils.isEmpty(unicomType)) {
                // An unparseable value becomes -1, which falls through to the final else and
                // returns 0.
                int type = ParseUtils.optInt(unicomType, -1);
                if (type == 0) {
                    return 10;
                } else if (type == 1) {
                    return 11;
                } else if (type == 2) {
                    return 12;
                } else if (type == 3) {
                    return 10;
                } else {
                    return 0;
                }
            }
            // Only reached without a unicomtype header; telcom is checked before cmcc, so both
            // present gives 20.
            String telcom = SdkConfigHelper.headers.get("telcom");
            if (telcom != null && !TextUtils.isEmpty(telcom)) {
                return 20;
            }
            String cmcc = SdkConfigHelper.headers.get("cmcc");
            if (cmcc != null && !TextUtils.isEmpty(cmcc)) {
                return 30;
            }
            return 0;
        }

        /**
         * Prefers a livepid entry in the extra request params, else the live info's program id,
         * else "0"; for example livepid "123" gives 123, and a non-numeric value parses to 0.
         */
        private int getProgramId() {
            String livePid;
            if (playerVideoInfo.getExtraRequestParamsMap() == null || !playerVideoInfo.getExtraRequestParamsMap().containsKey("livepid")) {
                livePid = liveVideoInfo == null ? "0" : liveVideoInfo.getProgramId();
                return ParseUtils.optInt(livePid, 0);
            } else {
                livePid = playerVideoInfo.getExtraRequestParamsMap().get("livepid");
                return ParseUtils.optInt(livePid, 0);
            }
        }

        /**
         * QQ login gives 1 and WX login gives 3; without either, a non-empty open id gives 2,
         * otherwise 0.
         */
        private int getLoginType() {
            int loginType = 0;
            if (userInfo.getLoginType() == TVKUserInfo.LoginType.LOGIN_QQ) {
                loginType = 1;
            } else if (userInfo.getLoginType() == TVKUserInfo.LoginType.LOGIN_WX) {
                loginType = 3;
            } else if (!TextUtils.isEmpty(userInfo.getOpenId())) {
                loginType = 2;
            }
            return loginType;
        }

        /**
         * A live stream counts as look-back once a playbacktime extra parameter exists, the key
         * that VideoInfoConfigurer.configLivePlayback writes.
         */
        private boolean isLookBack() {
            return playerVideoInfo.getExtraRequestParamsMap() != null && playerVideoInfo.getExtraRequestParamsMap().containsKey("playbacktime");
        }

        /**
         * Play types 1, 2 and 5 count as online; every other type is reported as not online.
         */
        private boolean isOnlinePlay() {
            return playerVideoInfo.getPlayType() == 2 || playerVideoInfo.getPlayType() == 1 || playerVideoInfo.getPlayType() == 5;
        }

        /**
         * Records the request start only for play types 2 and 3, the same types
         * reportVideoInfoResult reports on, so the two calls form a pair.
         */
        void onVideoInfoRequest() {
            if (playerVideoInfo == null) {
                return;
            }
            if (playerVideoInfo.getPlayType() == 2 || playerVideoInfo.getPlayType() == 3) {
                startTime = System.currentTimeMillis();
            }
        }

        /**
         * Reports how long the video-info request took, with vod sent as "ip" and s as "code";
         * null values become "" and "0".
         */
        void reportVideoInfoResult(PlayerState playerState, String vod, String s) {
            if (playerVideoInfo == null) {
                return;
            }
            if (playerVideoInfo.getPlayType() == 2 || playerVideoInfo.getPlayType() == 3) {
                // A start time of 0 means no matching onVideoInfoRequest, so nothing is sent.
                if (startTime > 0 && reportManager != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("stime", startTime);
                    params.put("etime", System.currentTimeMillis());
                    params.put("ip", vod == null ? "" : vod);
                    params.put("code", s == null ? "0" : s);
                    reportManager.reportEvent(1000, params);
                    // A second event, 1100 with reason 3, is sent only for a non-empty code other
                    // than "0" and only while the player state is 2 or 3.
                    if (!TextUtils.isEmpty(s) && !"0".equalsIgnoreCase(s)) {
                        if (playerState.getState() == 2 || playerState.getState() == 3) {
                            HashMap<String, Object> errorParams = new HashMap<>();
                            errorParams.put("etime", System.currentTimeMillis());
                            errorParams.put("reason", 3);
                            errorParams.put("code", s == null ? "0" : s);
                            reportManager.reportEvent(1100, errorParams);
                        }
                    }
                    // Clearing the start time makes a repeated result without a new request report
                    // nothing.
                    startTime = 0;
                }
            }
        }

        /**
         * Stores the user and video info, substituting empty objects for null, then builds the
         * report object for the play type and registers it with the report manager.
         */
        public void setOpenInfo(TVKUserInfo tvkUserInfo, TVKPlayerVideoInfo tvkPlayerVideoInfo) {
            playerVideoInfo = tvkPlayerVideoInfo != null ? tvkPlayerVideoInfo : new TVKPlayerVideoInfo();
            userInfo = tvkUserInfo != null ? tvkUserInfo : new TVKUserInfo();
            // Live reports get the program id, look-back flag and report properties from the video
            // info right away; the program id is recomputed later in setNetVideoInfo.
            if (this.playerVideoInfo.getPlayType() == 1) {
                reportInfo = new TPLiveReportInfo();
                ((TPLiveReportInfo) reportInfo).programId = getProgramId();
                ((TPLiveReportInfo) reportInfo).isLookBack = isLookBack();
                ((TPLiveReportInfo) reportInfo).reportInfoProperties = playerVideoInfo.getReportInfoProperties().getProperties();
            } else if (playerVideoInfo.getPlayType() == 2 || playerVideoInfo.getPlayType() == 3) {
                reportInfo = new TPVodReportInfo();
            } else {
                reportInfo = new TPDefaultReportInfo();
            }
            // Fields common to every report type come from SDK config and the stored user info;
            // platform is the build number parsed as a long, or 0 when it does not parse.
            reportInfo.configId = SdkConfigHelper.getNetworkType();
            reportInfo.freeType = getFreeType();
            reportInfo.platform = ParseUtils.optLong(VersionInfo.getBuildNumber(), 0L);
            reportInfo.isOnline = isOnlinePlay();
            reportInfo.guid = SdkConfigHelper.getGuid();
            reportInfo.appVersion = getAppVersion();
            reportInfo.loginType = getLoginType();
            reportInfo.uin = userInfo.getUin();
            reportInfo.qqOpenId = userInfo.getOpenId();
            reportInfo.wxOpenId = userInfo.getWxOpenID();
            // The manager receives the same object that later setters change in place, so fields
            // filled after this call are still seen when it reads them.
            reportManager.setReportInfoGetter(reportInfo);
        }

        /**
         * Keeps the text and, for live reports only, turns a non-empty text into an int delay
         * through HlsDelayCalculator; empty text leaves the previous delay in place.
         */
        void updateExtraInfo(String liveTimeText) {
            this.liveTimeText = liveTimeText;
            if (reportInfo != null && reportInfo instanceof TPLiveReportInfo && !TextUtils.isEmpty(liveTimeText)) {
                ((TPLiveReportInfo) reportInfo).liveDelay = (int) HlsDelayCalculator.calcDelay(this.liveTimeText);
            }
        }

        /**
         * Resets the cached live and vod views, then copies stream fields into the report object;
         * a null argument is replaced by an empty TVKNetVideoInfo that fills only the common
         * fields.
         */
        void setNetVideoInfo(TVKNetVideoInfo tvkNetVideoInfo) {
            netVideoInfo = tvkNetVideoInfo;
            liveVideoInfo = null;
            videoInfo = null;
            if (tvkNetVideoInfo == null) {
                netVideoInfo = new TVKNetVideoInfo();
            }
            // A live info needs a TPLiveReportInfo, which exists only if setOpenInfo saw play type
            // 1, since the lines below cast the report object to it.
            if (netVideoInfo instanceof TVKLiveVideoInfo) {
                liveVideoInfo = (TVKLiveVideoInfo) netVideoInfo;
                ((TPLiveReportInfo) reportInfo).programId = getProgramId();
                // The stream id is only overwritten when a current definition exists.
                if (liveVideoInfo.getCurDefinition() != null) {
                    ((TPLiveReportInfo) reportInfo).streamId = liveVideoInfo.getCurDefinition().getDefnId();
                }
                ((TPLiveReportInfo) reportInfo).playTime = (int) liveVideoInfo.getPlayTime();
                ((TPLiveReportInfo) reportInfo).liveType = TVKVideoInfoUtils.getLiveType(liveVideoInfo);
                ((TPLiveReportInfo) reportInfo).isUserPay = liveVideoInfo.getIsPay() > 0;
                reportInfo.enableP2p = netVideoInfo.getHlsp2p() != 0;
            } else if (netVideoInfo instanceof TVKVideoInfo) {
                // VOD info supplies CDN id from the first refer URL, dl type, p2p flag, duration,
                // a width*height resolution string and bitrate parsed to int (0 if unparseable).
                videoInfo = (TVKVideoInfo) netVideoInfo;
                if (videoInfo.getReferUrlList() != null && videoInfo.getReferUrlList().size() > 0) {
                    reportInfo.cdnId = videoInfo.getReferUrlList().get(0).getCdnId();
                }
                reportInfo.dlType = videoInfo.getDlType();
                reportInfo.enableP2p = ((TVKVideoInfo) netVideoInfo).getP2p() != 0;
                reportInfo.mediaDuration = videoInfo.getDuration();
                // A 1920 by 1080 stream is reported as "1920*1080".
                reportInfo.mediaResolution = videoInfo.getWidth() + "*" + videoInfo.getHeight();
                reportInfo.mediaRate = ParseUtils.optInt(videoInfo.getBitrate(), 0);
            }
            // Vid and test id are copied for every info type; the media format takes the current
            // definition's id only when one is set.
            reportInfo.vid = netVideoInfo.getVid();
            reportInfo.testId = netVideoInfo.getTestId();
            if (netVideoInfo.getCurDefinition() != null) {
                reportInfo.mediaFormat = netVideoInfo.getCurDefinition().getDefnId();
            }
        }
    }

    /**
     * Formats diagnostic log lines for the wrapper. All members are static, and the only mutable
     * state is the per-message time map used to throttle warnings.
     */
    static class PlayerLogger {
        /**
         * Maps an exception message to the time it was last logged as a warning, so repeated
         * category 1 messages can be rate-limited; entries are never removed.
         */
        private static Map<String, Long> lastErrorTimes = new HashMap<>(10);
        /**
         * Maps API ids to a lambda that logs the API's name; dispatchApi looks ids up here.
         */
        private static Map<Integer, ApiCall> apiCallbacks;

        static {
            apiCallbacks = new HashMap<>();
            apiCallbacks.put(2, () -> {
                TVKLog.i(logTag, "api call : open media");
            });
            apiCallbacks.put(3, () -> {
                TVKLog.i(logTag, "api call : update view");
            });
            apiCallbacks.put(4, () -> {
                TVKLog.i(logTag, "api call : update user info");
            });
            apiCallbacks.put(5, () -> {
                TVKLog.i(logTag, "api call : set view param");
            });
            apiCallbacks.put(6, () -> {
                TVKLog.i(logTag, "api call : set play speed");
            });
            apiCallbacks.put(7, () -> {
                TVKLog.i(logTag, "api call : start");
            });
            apiCallbacks.put(8, () -> {
                TVKLog.i(logTag, "api call : pause");
            });
            apiCallbacks.put(9, () -> {
                TVKLog.i(logTag, "api call : stop");
            });
            apiCallbacks.put(10, () -> {
                TVKLog.i(logTag, "api call : switch subtitle");
            });
            apiCallbacks.put(11, () -> {
                TVKLog.i(logTag, "api call : switch definition");
            });
            apiCallbacks.put(12, () -> {
                TVKLog.i(logTag, "api call : switch audio track");
            });
            apiCallbacks.put(13, () -> {
                TVKLog.i(logTag, "api call : release");
            });
            apiCallbacks.put(14, () -> {
                TVKLog.i(logTag, "api call : seek to");
            });
            apiCallbacks.put(16, () -> {
                TVKLog.i(logTag, "api call : set loop back");
            });
            apiCallbacks.put(17, () -> {
                TVKLog.i(logTag, "api call : set audio gain");
            });
            apiCallbacks.put(18, () -> {
                TVKLog.i(logTag, "api call : pause download");
            });
            apiCallbacks.put(19, () -> {
                TVKLog.i(logTag, "api call : resume download");
            });
            apiCallbacks.put(31, () -> {
                TVKLog.i(logTag, "api call : capture img");
            });
            apiCallbacks.put(33, () -> {
                TVKLog.i(logTag, "api call : prepare");
            });
            apiCallbacks.put(15, () -> {
                TVKLog.i(logTag, "api call : set outPutMute");
            });
        }

        /**
         * Names a format code: 1 http, 3 hls, 4 5min_mp4, 5 20min_mp4, anything else auto;
         * VideoInfoConfigurer.getPlayerType returns codes from this set.
         */
        static String getFormatName(int format) {
            switch (format) {
                case 1:
                return "http";
                case 3:
                return "hls";
                case 4:
                return "5min_mp4";
                case 5:
                return "20min_mp4";
                default:
                return "auto";
            }
        }

        /**
         * Logs the definition the context asks for, after the caller's label.
         */
        static void setDefinition(String label, PlayerContext playerContext) {
            TVKLog.i(logTag, label + " , definition : " + playerContext.getDefinition());
        }

        /**
         * Logs the configured player and decoder strategies as two lines; a value outside 0 to 4
         * leaves that line with only its prefix.
         */
        static void logPlayerStrategy(int player, int decoder) {
            StringBuilder sbPlayer = new StringBuilder();
            StringBuilder sbDecoder = new StringBuilder();
            sbPlayer.append("player config : player  choose ");
            sbDecoder.append("player config : decoder choose ");
            if (player == 0) {
                sbPlayer.append("auto strategy");
            } else if (player == 1) {
                sbPlayer.append("thumb only strategy");
            } else if (player == 2) {
                sbPlayer.append("thumb first strategy");
            } else if (player == 3) {
                sbPlayer.append("system only strategy");
            } else if (player == 4) {
                sbPlayer.append("system first strategy");
            }
            if (decoder == 0) {
                sbDecoder.append("auto strategy");
            } else if (decoder == 1) {
                sbDecoder.append("mediaCodec only");
            } else if (decoder == 2) {
                sbDecoder.append("mediaCodec first");
            } else if (decoder == 3) {
                sbDecoder.append("soft decoder only");
            } else if (decoder == 4) {
                sbDecoder.append("soft decoder first");
            }
            TVKLog.i(logTag, sbPlayer.toString());
            TVKLog.i(logTag, sbDecoder.toString());
        }

        /**
         * Names a recovery action code from 2 to 6; any other value gives "action_call_error".
         */
        static String getActionErrorName(int actionError) {
            switch (actionError) {
                case 4:
                return "action_disable_drm";
                case 3:
                return "action_disable_dolby";
                case 2:
                return "action_disable_h265";
                case 6:
                return "action_decrease_definition";
                case 5:
                return "action_disable_hdr";
                default:
                return "action_call_error";
            }
        }

        /**
         * Builds a tip from a category label plus the code and impact; code 1220 with impact 2
         * yields "player [thumb decoder.video.not supported] [1220-2]error", and an unlisted code
         * gets the "[unknown]" label.
         */
        static String getErrorMessage(int errorCode, int impact) {
            StringBuilder sbTip = new StringBuilder();
            if (errorCode == 1001) {
                sbTip.append("player [thumb genera] [");
            } else if (errorCode == 1200) {
                sbTip.append("player [thumb decoder.others] [");
            } else if (errorCode == 1300) {
                sbTip.append("player [thumb render] [");
            } else if (errorCode == 1500) {
                sbTip.append("player [thumb audio process] [");
            } else if (errorCode == 3000) {
                sbTip.append("player [general] [");
            } else if (errorCode == 1210) {
                sbTip.append("player [thumb decoder.audio.not supported] [");
            } else if (errorCode == 1211) {
                sbTip.append("player [thumb decoder.audio.stream] [");
            } else if (errorCode == 1220) {
                sbTip.append("player [thumb decoder.video.not supported] [");
            } else if (errorCode == 1221) {
                sbTip.append("player [thumb decoder.video.stream] [");
            } else if (errorCode == 1230) {
                sbTip.append("player [thumb decoder.subtitle.not supported] [");
            } else if (errorCode == 1231) {
                sbTip.append("player [thumb decoder.subtitle.stream] [");
            } else if (errorCode == 2000) {
                sbTip.append("player [system others] [");
            } else if (errorCode == 2001) {
                sbTip.append("player [system network] [");
            } else if (errorCode == 1100) {
                sbTip.append("player [thumb demuxer.others] [");
            } else if (errorCode == 1101) {
                sbTip.append("player [thumb dumuxer.network] [");
            } else if (errorCode == 1102) {
                sbTip.append("player [thumb dumuxer.stream] [");
            } else if (errorCode == 1103) {
                sbTip.append("player [thumb dumxer.buffer.timeout] [");
            } else {
                sbTip.append("player [unknown] [");
            }

            // The code and impact are appended for every branch, including unknown codes, so the
            // raw numbers always appear in the tip.
            sbTip.append(errorCode).append("-").append(impact).append("]");
            sbTip.append("error");
            return sbTip.toString();
        }

        /**
         * The returned text is built from model alone: model "x" gives "CGI : [ x] error".
         */
        static String getCgiErrorMessage(int playType, int errorCode, int errorType, String model, String errorDetail) {
            String tipCan = "CGI : [ " + model + "] error";
            StringBuilder sbTip = new StringBuilder(tipCan);
            return sbTip.toString();
        }

        /**
         * Prints a boxed summary of media info; the fields logged depend on whether a URL is
         * present.
         */
        static void logMediaInfo(PlayerInfo.MediaInfo mediaInfo) {
            TVKLog.i(logTag, "media info : ******************************************");
            TVKLog.i(logTag, "media info : ******************************************");
            TVKLog.i(logTag, "media info : *************** MediaInfo ***************");
            TVKLog.i(logTag, "media info : ******************************************");
            // An empty URL selects the short system-player block with only size and duration;
            // otherwise codec, profile, bitrate, channel and sample-rate details are printed.
            if (TextUtils.isEmpty(mediaInfo.getUrl())) {
                TVKLog.i(logTag, "media info : " + "obtain from system player");
                TVKLog.i(logTag, "media info : " + "video_width  : " + mediaInfo.getWidth());
                TVKLog.i(logTag, "media info : " + "video_height : " + mediaInfo.getHeight());
                TVKLog.i(logTag, "media info : " + "duration     : " + mediaInfo.getDuration());
            } else {
                TVKLog.i(logTag, "media info : " + "obtain from thumb player");
                TVKLog.i(logTag, "media info : " + "##container");
                TVKLog.i(logTag, "media info : " + "container format : " + mediaInfo.getContainerFormat());
                TVKLog.i(logTag, "media info : " + "duration         : " + mediaInfo.getDuration());
                TVKLog.i(logTag, "media info : " + "##video info");
                TVKLog.i(logTag, "media info : " + "video_codec      : " + mediaInfo.getVideoCodec());
                TVKLog.i(logTag, "media info : " + "video_profile    : " + mediaInfo.getVideoProfile());
                TVKLog.i(logTag, "media info : " + "video_width      : " + mediaInfo.getWidth());
                TVKLog.i(logTag, "media info : " + "video_height     : " + mediaInfo.getHeight());
                TVKLog.i(logTag, "media info : " + "video_bitrate    : " + mediaInfo.getVideoBitrate());
                TVKLog.i(logTag, "media info : " + "##audio info");
                TVKLog.i(logTag, "media info : " + "audio_codec      : " + mediaInfo.getAudioCodec());
                TVKLog.i(logTag, "media info : " + "audio_profile    : " + mediaInfo.getAudioProfile());
                TVKLog.i(logTag, "media info : " + "audio_bitrate    : " + mediaInfo.getAudioBitrate());
                TVKLog.i(logTag, "media info : " + "audio_channels   : " + mediaInfo.getAudioChannels());
                TVKLog.i(logTag, "media info : " + "audio_sampleRate : " + mediaInfo.getAudioSampleRate());
            }
            TVKLog.i(logTag, "media info : ******************************************");
        }

        /**
         * Logs which player and decoders are in use and records the outcome on the DecoderInfo
         * through setUsed; a null or disabled DecoderInfo is left untouched.
         */
        static void logVideoSettings(PlayerInfo.DecoderInfo decoderInfo) {
            if (decoderInfo == null) {
                return;
            }
            if (decoderInfo.isDisabled()) {
                return;
            }
            // Logging goes ahead when the video decoder, audio decoder and player type are all
            // non-zero, or when the player type is 1 on its own; any other mix marks the info
            // unused and returns.
            if (!(decoderInfo.getVideoDecoder() != 0
                    && decoderInfo.getAudioDecoder() != 0
                    && decoderInfo.getPlayerType() != 0)
                    && !(decoderInfo.getPlayerType() == 1)) {
                decoderInfo.setUsed(false);
                return;
            }
            TVKLog.i(logTag, "player use  : " + "******************************************");
            decoderInfo.setUsed(true);
            // Player type 1 prints only the Android player line; decoder lines are printed only
            // for the other player types.
            if (decoderInfo.getPlayerType() == 1) {
                TVKLog.i(logTag, "player use  : " + "PlayerType : Android Player");
            } else {
                if (decoderInfo.getPlayerType() == 2) {
                    TVKLog.i(logTag, "player use  : " + "PlayerType : Thumb Player");
                }
                if (decoderInfo.getVideoDecoder() == 0) {
                    TVKLog.i(logTag, "player use  : " + "VideoDecoder : Unknown Decoder");
                }

                if (decoderInfo.getVideoDecoder() == DecoderType.VIDEO_FFMPEG) {
                    TVKLog.i(logTag, "player use  : " + "VideoDecoder : FFMPEG Decoder");
                }
                if (decoderInfo.getVideoDecoder() == DecoderType.VIDEO_MEDIACODEC) {
                    TVKLog.i(logTag, "player use  : " + "VideoDecoder : MediaCodec Decoder");
                }
                if (decoderInfo.getAudioDecoder() == 0) {
                    TVKLog.i(logTag, "player use  : " + "#AudioDecoder : Unknown Decoder");
                }
                if (decoderInfo.getAudioDecoder() == DecoderType.AUDIO_FFMPEG) {
                    TVKLog.i(logTag, "player use  : " + "AudioDecoder : FFMPEG Decoder");
                }
                if (decoderInfo.getAudioDecoder() == DecoderType.AUDIO_MEDIACODEC) {
                    TVKLog.i(logTag, "player use  : " + "AudioDecoder : MediaCodec Decoder");
                }
            }
            TVKLog.i(logTag, "player use  : " + "******************************************");
        }

        /**
         * Logs the state, reason and position at stop time, but returns without output when the
         * state matches 1, 10 or 12.
         */
        static void logStopInfo(String tag, PlayerInfo playerInfo, PlayerState playerState) {
            if (playerState.isState(1, 10, 12)) {
                return;
            }
            TVKLog.i(tag, "stop info : **************************************************");
            TVKLog.i(tag, "stop info : " + "state when stop : " + playerState);
            // The reason comes from isStateIn 105 for live play back and 102 for a definition
            // re-open; any other state is put down to user action.
            if (playerState.isStateIn(105)) {
                TVKLog.i(tag, "stop info : " + "stop reason : live play back");
            } else if (playerState.isStateIn(102)) {
                TVKLog.i(tag, "stop info : " + "stop reason : switch definition re open");
            } else {
                TVKLog.i(tag, "stop info : " + "stop reason : user action");
            }
            TVKLog.i(tag, "stop info : " + "position when stop : " + playerInfo.getPosition());
            TVKLog.i(tag, "stop info : **************************************************");
        }

        /**
         * Logs which of three live seek cases applies, keyed on whether a position other than -1
         * is given and whether live back play is active; position -1 outside back play logs
         * nothing.
         */
        static void logSeekForLive(String tag, long playterTime, PlayerInfo playerInfo) {
            if (playterTime != -1 && playerInfo.isLiveBackPlay()) {
                TVKLog.i(tag, "seek for live : position :" + playterTime);
                TVKLog.i(tag, "seek for live : current is live back play , and seek to other position , no need request video info");
            } else if (playterTime == -1 && playerInfo.isLiveBackPlay()) {
                TVKLog.i(tag, "seek for live : position :" + playterTime);
                TVKLog.i(tag, "seek for live : current is live back play and back to original live play, need request video info");
            } else if (playterTime != -1 && !playerInfo.isLiveBackPlay()) {
                TVKLog.i(tag, "seek for live : position :" + playterTime);
                TVKLog.i(tag, "seek for live : current is original live play , first seek for live , need request video info");
            }
        }

        /**
         * Logs a boxed summary of the latest video-info response held by PlayerInfo, with
         * "unknown" kept for fields the info type does not fill.
         */
        static void logVideoInfoResponse(int requestType, PlayerInfo playerInfo) {
            String tag = logTag;
            TVKLog.i(tag, "****************************************************************");
            TVKLog.i(tag, "CGI : " + "** videoInfo Response **");
            StringBuilder sb;
            sb = new StringBuilder();
            if (playerInfo.getNetVideoInfo() == null) {
                TVKLog.i(tag, "CGI : response : null");
            } else {
                String vid = "unknown";
                String codec = "unknown";
                String format = "unknown";
                String curDef = "unknown";
                TVKNetVideoInfo videoInfo = playerInfo.getNetVideoInfo();
                // Live format comes from the stream format (2 hls, 1 flv); the definitions are
                // joined as "(defn:name) " pairs.
                if (videoInfo instanceof TVKLiveVideoInfo) {
                    TVKLiveVideoInfo liveinfo = (TVKLiveVideoInfo)videoInfo;
                    vid = liveinfo.getVid();
                    if (liveinfo.getStreamFormat() == 2) {
                        format = "hls";
                    } else if (liveinfo.getStreamFormat() == 1) {
                        format = "flv";
                    }
                    List<TVKNetVideoInfo.DefnInfo> defnInfoList = liveinfo.getDefinitionList();
                    for (TVKNetVideoInfo.DefnInfo defnInfo : defnInfoList) {
                        sb.append("(").append(defnInfo.getDefn()).append(":").append(defnInfo.getDefnName()).append(") ");
                    }
                    codec = liveinfo.isHevc() ? "h265" : "h264";
                    curDef = liveinfo.getCurDefinition() == null ? "" : liveinfo.getCurDefinition().getDefn() + ":" + liveinfo.getCurDefinition().getDefnName();
                }
                // VOD format comes from the dl type: 3 and 8 are hls, 1 http, 4 5min_mp4, 5
                // 20min_mp4.
                if (videoInfo instanceof TVKVideoInfo) {
                    TVKVideoInfo vodinfo = (TVKVideoInfo)videoInfo;
                    vid = vodinfo.getVid();
                    if (3 == vodinfo.getDlType() || 8 == vodinfo.getDlType()) {
                        format = "hls";
                    } else if (1 == vodinfo.getDlType()) {
                        format = "http";
                    } else if (4 == vodinfo.getDlType()) {
                        format = "5min_mp4";
                    } else if (5 == vodinfo.getDlType()) {
                        format = "20min_mp4";
                    }
                    List<TVKNetVideoInfo.DefnInfo> defnInfoList = vodinfo.getDefinitionList();
                    for (TVKNetVideoInfo.DefnInfo defnInfo : defnInfoList) {
                        sb.append("(").append(defnInfo.getDefn()).append(":").append(defnInfo.getDefnName()).append(") ");
                    }
                    codec = vodinfo.isHevc() ? "h265" : "h264";
                    curDef = vodinfo.getCurDefinition() == null ? "" : vodinfo.getCurDefinition().getDefn() + ":" + vodinfo.getCurDefinition().getDefnName();
                }

                TVKLog.i(tag, "CGI : response type :" + getRequestTypeName(requestType));
                TVKLog.i(tag, "CGI : response values : vid    :" + vid);
                TVKLog.i(tag, "CGI : response values : format :" + format);
                TVKLog.i(tag, "CGI : response values : codec  :" + codec);
                TVKLog.i(tag, "CGI : response values : cur definition :" + curDef);
                TVKLog.i(tag, "CGI : response values : definitions :" + sb.toString());
                TVKLog.i(tag, "CGI : response values : duration:" + videoInfo.getDuration());
                // The extra lines appear when PlayerInfo holds a DRM type other than -1 or an HDR
                // type other than 0, the values setDrmType and setHdr10Flag store.
                if (playerInfo.getDrmType() != -1) {
                    TVKLog.i(tag, "CGI : response values : special params : Drm");
                }
                if (playerInfo.getHdrType() != 0) {
                    TVKLog.i(tag, "CGI : response values : special params : HDR10");
                }
            }
            TVKLog.i(tag, "****************************************************************");
        }

        /**
         * Runs the logging lambda registered for the id; ids without an entry, such as 1 or 20,
         * log as an unknown API with the number.
         */
        static void dispatchApi(int apiName) {
            ApiCall apiCall = apiCallbacks.get(apiName);
            if (apiCall != null) {
                apiCall.execute();
            } else {
                TVKLog.i(logTag, "api call : unknown api : " + apiName);
            }
        }

        /**
         * Names a player callback id from 101 to 112; ids outside the listed set log as unknown.
         */
        static void logPlayerCallback(int whatInfo) {
            String tag = logTag;
            if (whatInfo == 101) {
                TVKLog.i(tag, "player call, what : on player prepared ");
            } else if (whatInfo == 102) {
                TVKLog.i(tag, "player call, what : on player complete ");
            } else if (whatInfo == 104) {
                TVKLog.i(tag, "player call, what : on player error ");
            } else if (whatInfo == 103) {
                TVKLog.i(tag, "player call, what : on player info ");
            } else if (whatInfo == 106) {
                TVKLog.i(tag, "player call, what : on player video size change ");
            } else if (whatInfo == 105) {
                TVKLog.i(tag, "player call, what : on player seek complete ");
            } else if (whatInfo == 111) {
                TVKLog.i(tag, "player call, what : on player view changed");
            } else if (whatInfo == 107) {
                TVKLog.i(tag, "player call, what : on player data output");
            } else if (whatInfo == 110) {
                TVKLog.i(tag, "player call, what : on player view create");
            } else if (whatInfo == 112) {
                TVKLog.i(tag, "player call, what : on player view destroy");
            } else if (whatInfo == 109) {
                TVKLog.i(tag, "player call, what : on player video cgied");
            } else {
                TVKLog.i(tag, "player call, what : unknown callback");
            }
        }

        /**
         * Logs an exception according to its category. Categories 2 and 3 print at error level, 4
         * and 5 at info and warning, and 1 as a throttled warning; a closing error-level separator
         * follows only when showLog was set.
         */
        static void logPlayerException(TVKPlayerWrapperException exception) {
            boolean showLog = false;
            switch (exception.info.category) {
                case 3:
                    showLog = true;
                    TVKLog.e(logTag, "**************************************************************");
                    TVKLog.e(logTag, "player exception");
                    TVKLog.e(logTag, "player exception" + " : level : fatal" + " (ps : active crash app)");
                    TVKLog.e(logTag, "player exception : cause : " + exception.info.message);
                    TVKLog.e(logTag, "player exception" + " : state : " + exception.info.state);
                    break;
                case 2:
                    showLog = true;
                    TVKLog.e(logTag, "**************************************************************");
                    TVKLog.e(logTag, "player exception");
                    TVKLog.e(logTag, "player exception" + " : level : error" + " (ps : need notify error to app)");
                    TVKLog.e(logTag, "player exception : cause : " + exception.info.message);
                    TVKLog.e(logTag, "player exception : state : " + exception.info.state);
                    TVKLog.e(logTag, "player exception : error.model : " + exception.cgi.errorType);
                    TVKLog.e(logTag, "player exception : error.type  : " + exception.cgi.errorCode);
                    TVKLog.e(logTag, "player exception" + " : error.code  : " + exception.cgi.subErrorCode);
                    break;
                case 4:
                    TVKLog.i(logTag, "**************************************************************");
                    TVKLog.i(logTag, "player exception");
                    TVKLog.i(logTag, "player exception" + " : level : retry (ps : need retry CGI or retry other player)");
                    TVKLog.i(logTag, "player exception : cause : " + exception.info.message);
                    TVKLog.i(logTag, "player exception : state : " + exception.info.state);
                    TVKLog.i(logTag, "player exception : error.model : " + exception.cgi.errorType);
                    TVKLog.i(logTag, "player exception : error.type  : " + exception.cgi.errorCode);
                    TVKLog.i(logTag, "player exception : error.code  : " + exception.cgi.subErrorCode);
                    // Retry action 1 lists the retry state, while action 2 throws a
                    // RuntimeException from inside the logger.
                    if (exception.retry.action == 1) {
                        TVKLog.i(logTag, "player exception : retryInfo.audioTrack :" + exception.retry.retryState.getTrackName());
                        TVKLog.i(logTag, "player exception : retryInfo.definition :" + exception.retry.retryState.getDefinition());
                        TVKLog.i(logTag, "player exception : retryInfo.switchEnable :" + exception.retry.retryState.isSwitchEnabled());
                        TVKLog.i(logTag, "player exception : retryInfo.codecEnable :" + exception.retry.retryState.isCodecEnabled());
                        TVKLog.i(logTag, "player exception : retryInfo.proxyEnable :" + exception.retry.retryState.isProxyEnabled());
                    }
                    if (exception.retry.action == 2) {
                        throw new RuntimeException("mode : player retry can not supported currently");
                    }
                    TVKLog.i(logTag, "**************************************************************");
                    break;
                case 1:
                    TVKPlayerWrapperException.Info exceptionInfo = exception.info;
                    // With no previous entry the last time counts as 0, so the interval equals the
                    // current time and the first warning for a message always passes the throttle.
                    long interval = System.currentTimeMillis() - (lastErrorTimes.get(exceptionInfo.message) == null ? 0L : lastErrorTimes.get(exceptionInfo.message));
                    int frequency = exceptionInfo.logFrequency;
                    // Modes 1 and 2 throttle the warning to once per 1 s and 10 s; mode 3 suppresses it.
                    boolean canLog = frequency == 0
                            || (frequency == 1 && interval >= 1000L)
                            || (frequency == 2 && interval >= 10000L)
                            || (frequency != 1 && frequency != 2 && frequency != 3);
                    // Frequency 0 and any value other than 1, 2 or 3 always log; for example
                    // frequency 1 with the same message 400 ms after the last one is skipped, and
                    // after 1200 ms it is logged and the time refreshed.
                    if (canLog) {
                        showLog = true;
                        lastErrorTimes.put(exceptionInfo.message, System.currentTimeMillis());
                        TVKLog.w(logTag, "**************************************************************");
                        TVKLog.w(logTag, "player exception");
                        TVKLog.w(logTag, "player exception" + " : level : warning (ps : just log or notify)");
                        TVKLog.w(logTag, "player exception : cause : " + exception.info.message);
                        TVKLog.w(logTag, "player exception : state : " + exception.info.state);
                    }
                    break;
                case 5:
                    TVKLog.i(logTag, "**************************************************************");
                    TVKLog.w(logTag, "player exception");
                    TVKLog.w(logTag, "player exception" + " : level : warning (ps : normal reopen)");
                    TVKLog.w(logTag, "player exception : cause : " + exception.info.message);
                    TVKLog.w(logTag, "player exception : state : " + exception.info.state);
                    TVKLog.i(logTag, "**************************************************************");
                    break;
                default:
                    break;
            }
            // Categories 4 and 5 print their own separators and never set showLog, so they do not
            // get the trailing error-level line.
            if (!showLog) {
                return;
            }
            TVKLog.e(logTag, "**************************************************************");
        }

        /**
         * Names a video-info request type; ids other than 0, 1, 3, 4, 5 and 7 give "".
         */
        static String getRequestTypeName(int requestType) {
            if (requestType == 0) {
                return "normal request";
            } else if (requestType == 4) {
                return "loop play request";
            } else if (requestType == 3) {
                return "switch audio track request";
            } else if (requestType == 1) {
                return "switch definition request";
            } else if (requestType == 7) {
                return "live back play";
            } else if (requestType == 5) {
                return "high rail request";
            }
            return "";
        }

        /**
         * Single-method callback type for the logging lambdas in apiCallbacks.
         */
        interface ApiCall {
            void execute();
        }
    }

    /**
     * Writes extra request parameters into a TVKPlayerVideoInfo before the video-info request and
     * reads settings back from it. Several helpers combine capability bits into one integer
     * parameter, read the current value first and write the result back.
     */
    public static class VideoInfoConfigurer {
        /**
         * Maps the config-map keys accepted from callers to the request parameter names
         * copyConfigToExtra writes; wrapped as unmodifiable after filling.
         */
        private static Map<String, String> vinfoKeyMap;
        static {
            Map<String, String> keyMap = new HashMap<String, String>();
            keyMap.put("vinfo_key_previd", "previd");
            keyMap.put("vinfo_key_toushe", "toushe");
            keyMap.put("vinfo_key_from_platform", "from_platform");
            keyMap.put("vinfo_key_sptest", "sptest");
            keyMap.put("vinfo_key_drm", "drm");
            keyMap.put("vinfo_key_spvideo", "spvideo");
            keyMap.put("vinfo_key_spaudio", "spaudio");
            vinfoKeyMap = Collections.unmodifiableMap(keyMap);
        }

        /**
         * Returns the caller-supplied "track" config value, or "" when it is absent.
         */
        static String getTrackParam(TVKPlayerVideoInfo videoInfo) {
            return videoInfo.getConfigMapValue("track", "");
        }

        /**
         * Builds the "drm" request parameter as a bit set of supported DRM schemes, using
         * TPPlayerMgr and TPCapability for support checks and config switches for permission.
         */
        public static void configDrm(TVKPlayerVideoInfo videoInfo, boolean shouldSet) {
            TVKLog.i(logTag, "configVideoInfoDRM, videoInfo:" + videoInfo + ", runTimeEnable:" + shouldSet);
            if (videoInfo == null) {
                return;
            }
            int drmCap = 0;
            // Bit 8 is set whenever the proxy is enabled, logged as HLS encryption support; the
            // second check further down ORs the same bit again, which leaves the value unchanged.
            if (TPPlayerMgr.isProxyEnable()) {
                TVKLog.i(logTag, "hls encrypt support.");
                drmCap |= 8;
            }
            // When runtime setting is off, only the proxy bit is considered and the value is
            // written even if 0, so "drm" becomes "0" or "8".
            if (shouldSet) {
                // Widevine support adds 0x20 and self ChinaDRM support adds 0x40, each needing
                // both its config switch and TPCapability support; proxy plus Widevine gives
                // 8|0x20 = 40.
                boolean widevineEnabled = TVKMediaPlayerConfig.PlayerConfig.widevine_drm_enable.getValue();
                if (widevineEnabled && TPCapability.isDRMsupport(0)) {
                    TVKLog.i(logTag, "widevine support.");
                    drmCap |= 0x20;
                }
                boolean chinadrmEnabled = TVKMediaPlayerConfig.PlayerConfig.self_chinadrm_enable.getValue();
                if (chinadrmEnabled && TPCapability.isDRMsupport(3)) {
                    TVKLog.i(logTag, "self ChinaDRM support.");
                    drmCap |= 0x40;
                }
                if (TPPlayerMgr.isProxyEnable()) {
                    drmCap |= 8;
                }
                // A zero result removes any earlier "drm" entry instead of sending "0".
                if (drmCap > 0) {
                    videoInfo.addExtraRequestParamsMap("drm", String.valueOf(drmCap));
                } else {
                    videoInfo.getExtraRequestParamsMap().remove("drm");
                }
            } else {
                videoInfo.addExtraRequestParamsMap("drm", String.valueOf(drmCap));
                return;
            }
            TVKLog.i(logTag, "getvinfo field, drmCap:" + drmCap);
        }

        /**
         * Builds the "spaudio" capability bits from config and keeps the parameter only for live
         * requests that allow it.
         */
        static void configAudio(TVKPlayerVideoInfo videoInfo, boolean isLive) {
            int spAudioCap = 0;
            boolean onlySupportAudio = TVKMediaPlayerConfig.PlayerConfig.is_only_audio_support.getValue();
            if (onlySupportAudio) {
                spAudioCap |= 1;
            }
            boolean dolbyAudioEnabled = TVKMediaPlayerConfig.PlayerConfig.is_support_dolby_audio.getValue();
            if (dolbyAudioEnabled) {
                // Dolby support adds 2, 4 and 8 together; with audio-only support as well the
                // value is 1|2|4|8 = 15, sent as "15".
                spAudioCap |= 2 | 4 | 8;
            }
            videoInfo.addExtraRequestParamsMap("spaudio", String.valueOf(spAudioCap));
            // For non-live requests the value is written and then removed, so no spaudio entry
            // remains.
            if (!isLive) {
                videoInfo.getExtraRequestParamsMap().remove("spaudio");
            }
            // Play type 1 also needs the live dolby switch; with it off the entry is removed even
            // when isLive is true.
            if (videoInfo.getPlayType() == 1) {
                boolean liveDolbyAudio = TVKMediaPlayerConfig.PlayerConfig.live_dolbyaudio_enable.getValue();
                if (!liveDolbyAudio) {
                    videoInfo.getExtraRequestParamsMap().remove("spaudio");
                }
            }
        }

        /**
         * Sets "defnpayver" to "5" when Dolby Vision is supported, else "1", and adds "spvideo" =
         * "8" only when HEVC is supported.
         */
        static void configVideoFormat(TVKPlayerVideoInfo videoInfo) {
            boolean playerSupportDolbyVision = TVKMediaPlayerConfig.PlayerConfig.is_support_dolby_vision.getValue();
            videoInfo.addExtraRequestParamsMap("defnpayver", playerSupportDolbyVision ? "5" : "1");
            if (CodecSupport.isHevcSupported()) {
                videoInfo.addExtraRequestParamsMap("spvideo", "8");
            }
        }

        /**
         * Chooses a format code in the same numbering getFormatName reads: live requests defer to
         * CodecSupport, and VOD goes by the configured format, which player is in use and the play
         * mode.
         */
        public static int getPlayerType(TVKPlayerVideoInfo videoInfo) {
            if (videoInfo.getPlayType() == 1) {
                return CodecSupport.getLivePlayerType(SdkConfigHelper.getAppContext(), videoInfo);
            }
            String playerType = TVKMediaPlayerConfig.PlayerConfig.vod_fmt.getValue();
            String format = playerType == null ? "" : playerType;
            // The system player is used when the thumb player is disabled or vod_player is
            // "system".
            boolean sysPlayer = !(TPPlayerMgr.isThumbPlayerEnable() && !TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue().equals("system"));
            // Proxy is available whenever the thumb player is enabled, or for the system player on
            // SDK 14 and above.
            boolean proxy = TPPlayerMgr.isThumbPlayerEnable() || (sysPlayer && Build.VERSION.SDK_INT >= 14);
            boolean _waterMarkPlayback = "hls".equalsIgnoreCase(format) || "auto".equalsIgnoreCase(format);
            // Only the system player without proxy reaches this, that is thumb disabled on SDK
            // below 14; it always gets 1.
            if (sysPlayer && !proxy) {
                return 1;
            }
            // The system player with an "hls" or "auto" format gets 3; any other format with the
            // system player gets 1 from the next check.
            if (sysPlayer && _waterMarkPlayback) {
                return 3;
            }
            if (sysPlayer) {
                return 1;
            }
            // From here on the thumb player is in use; cache play modes force 1 unless caching of
            // split video is enabled.
            boolean _enableCacheMP4 = TVKMediaPlayerConfig.PlayerConfig.is_cache_video_fenpian.getValue();
            boolean _compatible_cache_video = videoInfo.getConfigMapValue("playmode", "").equals("cache_extend_video") || videoInfo.getConfigMapValue("playmode", "").equals("cache_video");
            if (_compatible_cache_video && false == _enableCacheMP4) {
                return 1;
            }
            // Format names map case-insensitively: "hls" 3, "mp4" 1, "5min_mp4" 4, "20min_mp4" 5,
            // and anything else, including "auto" or an empty value, 0.
            if ("hls".equalsIgnoreCase(format)) {
                return 3;
            } else if ("mp4".equalsIgnoreCase(format)) {
                return 1;
            } else if ("5min_mp4".equalsIgnoreCase(format)) {
                return 4;
            } else if ("20min_mp4".equalsIgnoreCase(format)) {
                return 5;
            } else {
                return 0;
            }
        }

        /**
         * Passes the negated record-compatible flag on to TVKVideoInfoUtils.configSavePath
         * together with the save path.
         */
        public static void configProxyCache(TVKPlayerVideoInfo tvkPlayerVideoInfo, String savePath, boolean isRecordCompatible) {
            TVKVideoInfoUtils.configSavePath(tvkPlayerVideoInfo, savePath, !isRecordCompatible);
        }

        /**
         * Sets or clears bit 4 of the "spvideo" parameter for play type 2 only, based on SDK
         * level, HDR and HEVC switches, HEVC support and format, a SurfaceView or absent view, and
         * display support.
         */
        public static void configHdrVideo(Context context, TVKPlayerVideoInfo videoInfo, ITVKPlayerView drawableView, boolean supportHevc, boolean isHevc){
            if (videoInfo.getPlayType() != 2) {
                return;
            }
            // A missing or non-numeric spvideo value starts the bit set at 0.
            int spVideo = ParseUtils.optInt(videoInfo.getExtraRequestParamValue(
                    "spvideo",
                    String.valueOf(0)), 0);
            if ((Build.VERSION.SDK_INT >= 24)
                    && TVKMediaPlayerConfig.PlayerConfig.hdr_enable.getValue()
                    && TVKMediaPlayerConfig.PlayerConfig.hdr_decode_enable.getValue()
                    && supportHevc
                    && TVKMediaPlayerConfig.PlayerConfig.is_use_hevc.getValue()
                    && (drawableView == null || drawableView.getCurrentDisplayView() instanceof SurfaceView)
                    && isHevc
            ) {
                // The isHdrDisabled check short-circuits the display checks and sets bit 4
                // directly.
                if (HdrSupport.isHdrDisabled()) {
                    spVideo |= 4;
                } else {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    // Every display check must pass: a WindowManager, HDR10 support on the default
                    // display, no block, TPCapability HDR support and CodecSupport's display
                    // check.
                    if (windowManager != null
                            && isHdrSupported(windowManager)
                            && !HdrSupport.isHdrBlocked()
                            && TPCapability.isHDRsupport(0, 0, 0)
                            && CodecSupport.isHdrDisplay(context)) {
                        spVideo |= 4;
                    } else {
                        // The mask keeps bit 7, so the enhance bit from configHdrEnhance survives;
                        // 12 becomes 8 and 140 becomes 136.
                        spVideo &= 0xfa;
                    }
                }
            } else {
                // Clears the HDR bits and everything above the low byte.
                spVideo &= 0xfa;
            }
            // Removing before putting writes the new value directly into the map, without going
            // through addExtraRequestParamsMap.
            videoInfo.getExtraRequestParamsMap().remove("spvideo");
            videoInfo.getExtraRequestParamsMap().put("spvideo", String.valueOf(spVideo));
        }

        /**
         * Sets bit 0x80 of "spvideo" when HDR enhance applies; device support alone is enough
         * because it is ORed with the other switch and version conditions.
         */
        static void configHdrEnhance(TVKPlayerVideoInfo videoInfo) {
            boolean shouldEnhance = (TVKMediaPlayerConfig.PlayerConfig.hdr_enable.getValue()
                    && TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_decode_enable.getValue()
                    && videoInfo.getPlayType() == 2
                    && !HdrSupport.isHdrExcluded()
                    && !HdrSupport.isVidExcluded(videoInfo.getVid())
                    && Build.VERSION.SDK_INT >= 23)
                    || HdrSupport.isHdrDeviceSupported();
            // Reads the current value so bits set by configVideoFormat or configHdrVideo are kept;
            // for example 12 becomes 140 when enhancing.
            int spVideo = ParseUtils.optInt(videoInfo.getExtraRequestParamValue("spvideo", String.valueOf(0)), 0);
            if (shouldEnhance) {
                spVideo |= 0x80;
            } else {
                // Clearing masks with 0x7f, which keeps bit 4 from configHdrVideo: 140 becomes 12.
                spVideo &= 0x7f;
            }
            videoInfo.getExtraRequestParamsMap().remove("spvideo");
            videoInfo.getExtraRequestParamsMap().put("spvideo", String.valueOf(spVideo));
        }


        /**
         * Always requests watermark support value "2".
         */
        static void configWatermark(TVKPlayerVideoInfo videoInfo) {
            videoInfo.addExtraRequestParamsMap("spwm", String.valueOf(2));
        }



        /**
         * Copies caller config entries whose keys appear in vinfoKeyMap into the extra request
         * params under the mapped names; a config entry "vinfo_key_drm" = "40" becomes "drm" =
         * "40".
         */
        static void copyConfigToExtra(TVKPlayerVideoInfo videoInfo) {
            if (videoInfo == null) {
                return;
            }
            Map<String, String> sourceMap = videoInfo.getConfigMap();
            Map<String, String> targetMap = videoInfo.getExtraRequestParamsMap();
            if (sourceMap.isEmpty()) {
                return;
            }
            // The intersection of known keys and present keys limits copying to keys both sides
            // have; unrelated config entries are never copied.
            Set<String> commonKeys = new HashSet<>();
            commonKeys.addAll(vinfoKeyMap.keySet());
            commonKeys.retainAll(sourceMap.keySet());
            for (String key : commonKeys) {
                String mappedKey = vinfoKeyMap.get(key);
                targetMap.put(mappedKey, sourceMap.get(key));
            }
        }

        /**
         * Does nothing unless multi audio track support is configured; then always sends "spau" =
         * "1" and, for a non-empty track name, the start time and track.
         */
        public static void configMultiAudio(TVKPlayerVideoInfo videoInfo, String trackName, long startTime) {
            boolean multiAudioEnabled = TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue();
            if (!multiAudioEnabled) {
                return;
            }
            videoInfo.addExtraRequestParamsMap("spau", String.valueOf(1));
            if (!TextUtils.isEmpty(trackName)) {

                // The millisecond start is sent in whole seconds: 90500 gives "90".
                videoInfo.addExtraRequestParamsMap("atime", String.valueOf(startTime / 1000));
                videoInfo.addExtraRequestParamsMap("track", trackName);
            }
        }

        /**
         * Moves a live playback time from the config map into the "playbacktime" request parameter
         * and consumes the config entry so later calls do not repeat it.
         */
        static void configLivePlayback(TVKPlayerVideoInfo videoInfo) {
            if (videoInfo == null) {
                return;
            }
            if (videoInfo.getPlayType() != 1) {
                return;
            }
            if (!videoInfo.configMapContainsKey("live_playbacktime")) {
                return;
            }
            String playbackTime = videoInfo.getConfigMapValue("live_playbacktime", "");
            // Millisecond timestamps are converted to seconds.
            if (playbackTime.length() > 10) {
                // A 13-digit value such as 1234567890123 becomes "1234567890"; a longer value that
                // is not all digits makes Long.parseLong throw NumberFormatException.
                playbackTime = String.valueOf(Long.parseLong(playbackTime) / 1000);
            }
            // The old value is removed first so the new one replaces any previous playback time.
            videoInfo.getExtraRequestParamsMap().remove("playbacktime");
            videoInfo.addExtraRequestParamsMap("playbacktime", playbackTime);
            videoInfo.removeConfigMap("live_playbacktime");
        }

        /**
         * Copies a non-empty or empty previd config value into "previd" whenever the config key
         * exists; clearPreviousId removes both again.
         */
        static void configPreviousId(TVKPlayerVideoInfo videoInfo) {
            if (videoInfo.configMapContainsKey("vinfo_key_previd")) {
                String previousId = videoInfo.getConfigMapValue("vinfo_key_previd", "");
                videoInfo.addExtraRequestParamsMap("previd", previousId);
            }
        }

        /**
         * Sends the last dot-separated segment of the SDK version as "incver": "1.2.345" gives
         * "345", and a version with no dot is sent whole.
         */
        static void configIncrementVersion(TVKPlayerVideoInfo videoInfo) {
            String fullVersion = VersionInfo.getVersionString();
            String incrementVersion;
            if (!TextUtils.isEmpty(fullVersion)) {
                // The regex "[.]" matches a literal dot; a version made only of dots splits to an
                // empty array, which the length check skips.
                String[] versionParts = fullVersion.split("[.]");
                if (versionParts.length > 0) {
                    incrementVersion = versionParts[versionParts.length - 1];
                    videoInfo.addExtraRequestParamsMap("incver", incrementVersion);
                }
            }
        }

        /**
         * True only when the compatible_mode config value is exactly "cache_record_video"; null
         * info gives false.
         */
        static boolean isRecordCompatible(TVKPlayerVideoInfo videoInfo) {
            if (videoInfo == null) {
                return false;
            }
            String compatibleMode = videoInfo.getConfigMapValue("compatible_mode", "");
            return "cache_record_video".equals(compatibleMode);
        }

        /**
         * Keeps PlayerInfo's live back play flag in step with the "playbacktime" parameter for
         * live requests, after the response says whether playback starts.
         */
        static void updatePlayback(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo netVideoInfo, PlayerInfo playerInfo) {
            if (videoInfo == null || netVideoInfo == null) {
                return;
            }
            if (videoInfo.getPlayType() != 1) {
                return;
            }
            // A response with playback start 0 drops the playbacktime parameter, so the check
            // below then clears the flag.
            if (netVideoInfo.getPlayBackStart() == 0) {
                videoInfo.getExtraRequestParamsMap().remove("playbacktime");
                playerInfo.setLiveBackPlay(false);
            }
            // The flag always ends up matching whether the parameter is present, whatever the
            // earlier branch set.
            if (videoInfo.getExtraRequestParamsMap().containsKey("playbacktime")) {
                playerInfo.setLiveBackPlay(true);
            } else {
                playerInfo.setLiveBackPlay(false);
            }
        }

        /**
         * After a response, a request made with a previous id adopts the vid the server returned;
         * VOD responses also hand their session id to the video info.
         */
        static void configStub(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo netVideoInfo) {
            if (videoInfo == null || netVideoInfo == null) {
                return;
            }
            String previousId = videoInfo.getConfigMapValue("vinfo_key_previd", "");
            if (!TextUtils.isEmpty(previousId)) {
                videoInfo.setVid(netVideoInfo.getVid());
            }
            if (netVideoInfo instanceof TVKVideoInfo) {
                String sessionId = ((TVKVideoInfo) netVideoInfo).getSessionId();
                videoInfo.setSessionId(sessionId);
            }
        }

        /**
         * Removes the previous id from both the request parameters and the config map, undoing
         * configPreviousId.
         */
        static void clearPreviousId(TVKPlayerVideoInfo videoInfo) {
            if (videoInfo == null) {
                return;
            }
            videoInfo.getExtraRequestParamsMap().remove("previd");
            videoInfo.removeConfigMap("vinfo_key_previd");
        }

        /**
         * Works out the start position and skip-end position for the player context from the
         * response's start and end points, history settings and preview limits.
         */
        static void configSeekPosition(PlayerContext context, TVKNetVideoInfo videoInfo) {
            if (context.getPlayerVideoInfo() == null) {
                return;
            }
            long endValue = 0;
            // Non-VOD play types start at 0 and, through endValue staying 0, get no skip end
            // either.
            if (context.getPlayerVideoInfo().getPlayType() != 2) {
                context.setStartPosition(0);
            } else {
                long startValue = context.getStartPosition();
                long skipEndValue = context.getSkipEndPos();
                // Server start and end positions are in seconds and are scaled to milliseconds, so
                // 90 becomes 90000.
                long configStartTime = videoInfo.getStartPos() * 1000L;
                long configEndTime = videoInfo.getEndPos() * 1000L;
                boolean previousIdSet = hasPreviousId(context.getPlayerVideoInfo());
                boolean isPreviewLimited = PlayerSourceFactory.isPreviewLimited(videoInfo);
                String historyVid = context.getPlayerVideoInfo().getConfigMapValue("historyVid", "");
                boolean skipStartEnd = context.getPlayerVideoInfo().getConfigMapValue("skip_start_end", "").equals("true");
                boolean isHistoryVid = historyVid.equals(videoInfo.getVid());
                // Same vid as the history with skipping on: server values fill only positions the
                // caller left at 0.
                if (previousIdSet && isHistoryVid && skipStartEnd) {
                    if (startValue == 0 && configStartTime != 0) {
                        startValue = configStartTime;
                    }
                    if (skipEndValue == 0 && configEndTime != 0) {
                        skipEndValue = configEndTime;
                    }
                } else if (previousIdSet && !isHistoryVid && skipStartEnd) {
                    // A different vid with skipping on always takes the server values.
                    startValue = configStartTime;
                    skipEndValue = configEndTime;
                } else if (previousIdSet && !isHistoryVid) {
                    // A different vid without skipping clears both positions.
                    startValue = 0;
                    skipEndValue = 0;
                }
                // When st is not 2 and the caller's original start is at or past the preview end
                // (preplay 360 gives 360000 ms), playback restarts from 0.
                if (videoInfo.getSt() != 2
                        && context.getStartPosition() >= videoInfo.getPrePlayTime() * 1000L) {
                    startValue = 0;
                }
                // Preview-limited content never gets a skip end.
                endValue = isPreviewLimited ? 0 : skipEndValue;
                context.setStartPosition(startValue);
            }
            context.setSkipEndPos(endValue);
        }

        /**
         * True only on SDK 24 and above when the default display lists HDR_TYPE_HDR10 among its
         * HDR types; earlier SDKs always give false.
         */
        static boolean isHdrSupported(WindowManager windowManager){
            Display display = windowManager.getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= 24) {
                Display.HdrCapabilities mHdrCapabilities = display.getHdrCapabilities();
                if(mHdrCapabilities != null){
                    for (int i : mHdrCapabilities.getSupportedHdrTypes()) {
                        if (i == Display.HdrCapabilities.HDR_TYPE_HDR10){
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * True when the play mode config is exactly "gaotie_LAN"; null info gives false.
         */
        static boolean isGaotieLan(TVKPlayerVideoInfo videoInfo) {
            return videoInfo != null && "gaotie_LAN".equals(videoInfo.getConfigMapValue("playmode", ""));
        }

        /**
         * Needs a non-null info; true for any non-empty previd config value.
         */
        static boolean hasPreviousId(TVKPlayerVideoInfo videoInfo) {
            String previousId = videoInfo.getConfigMapValue("vinfo_key_previd", "");
            return !TextUtils.isEmpty(previousId);
        }

        /**
         * Null info or a null extra map gives false rather than throwing.
         */
        static boolean hasPlaybackTime(TVKPlayerVideoInfo videoInfo) {
            if (videoInfo == null) {
                return false;
            }
            if (videoInfo.getExtraRequestParamsMap() == null) {
                return false;
            }
            return videoInfo.getExtraRequestParamsMap().containsKey("playbacktime");
        }

        /**
         * Compares the live_type config case-insensitively with "QAGame".
         */
        static boolean isQAGame(TVKPlayerVideoInfo videoInfo) {
            return videoInfo != null && "QAGame".equalsIgnoreCase(videoInfo.getConfigMapValue("live_type", ""));
        }

        /**
         * Settles the definition to request on both PlayerInfo's video source and the context,
         * applying the configured forced definition and a fallback for one VOD case.
         */
        static void chooseForceDefinition(PlayerContext playerContext, PlayerInfo playerInfo) {
            if (playerContext == null) {
                return;
            }
            if (playerInfo == null) {
                return;
            }
            if (playerContext.getPlayerVideoInfo() == null) {
                return;
            }
            String defaultDefinition = TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue();
            if (defaultDefinition == null) {
                defaultDefinition = "";
            }
            String lastDefinition = playerInfo.getVideoSource().getDefinition();
            // A non-empty forced definition wins when TVKUtils.compareDefinition of the last and
            // forced definitions returns a positive value; the source and context both take the
            // forced one.
            if (!TextUtils.isEmpty(defaultDefinition) && TVKUtils.compareDefinition(lastDefinition, defaultDefinition) > 0) {
                playerInfo.getVideoSource().setDefinition(defaultDefinition);
                playerContext.setDefinition(defaultDefinition);
                return;
            }
            // An empty last definition is copied to the context as is, and no fallback is tried.
            if (TextUtils.isEmpty(lastDefinition)) {
                playerContext.setDefinition(lastDefinition);
                return;
            }
            // For play types 2 and 3, "hd" on a source whose player type is 1 switches to "mp4";
            // in every other case the context keeps its definition.
            boolean needFallback = (playerContext.getPlayerVideoInfo().getPlayType() == 2
                    || playerContext.getPlayerVideoInfo().getPlayType() == 3);
            if (needFallback && lastDefinition.equalsIgnoreCase("hd")) {
                int drmType = playerInfo.getVideoSource().getPlayerType();
                if (drmType == 1) {
                    playerInfo.getVideoSource().setDefinition("mp4");
                    playerContext.setDefinition("mp4");
                }
            }
        }

        /**
         * Requests subtitles with "spsrt" = "1" only when subtitle use is configured; nothing is
         * removed when it is off.
         */
        static void configSubtitle(TVKPlayerVideoInfo videoInfo) {
            boolean subtitleEnabled = TVKMediaPlayerConfig.PlayerConfig.is_use_subtitle.getValue();
            if (subtitleEnabled) {
                videoInfo.addExtraRequestParamsMap("spsrt", "1");
            }
        }
    }

    /**
     * Turns context and response data into PlayerSource objects and download parameters, and
     * derives PlayerInfo fields such as dl type, DRM type, HDR flag, pay limit and preview range
     * from a TVKNetVideoInfo.
     */
    public static class PlayerSourceFactory {
        /**
         * Builds a source from the context's own source description alone and stores it in
         * PlayerInfo; player type 0 or any other unlisted type returns null without touching
         * PlayerInfo.
         */
        static PlayerSource createSource(PlayerInfo playerInfo, PlayerContext context) {
            boolean isGaotieLan = VideoInfoConfigurer.isGaotieLan(context.getPlayerVideoInfo());
            PlayerSource playerSource;
            // A type 1 source in gaotie LAN mode is initialised from the vid, definition and
            // stream type rather than its source id.
            if (context.getSource().getPlayerType() == 1 && isGaotieLan) {
                playerSource = new PlayerSource(context.getSource().getSourceId(), context.getSource().getTrackType());
                playerSource.initFromVid(context.getPlayerVideoInfo().getVid(), context.getDefinition(), context.getSource().getStreamType());
            } else if (context.getSource().getPlayerType() == 1) {
                playerSource = new PlayerSource(context.getSource().getSourceId(), context.getSource().getTrackType());
                playerSource.initWithType(context.getSource().getSourceId(), context.getSource().getFileType());
            } else if (context.getSource().getPlayerType() == 2) {
                // Type 2 wraps the URL and type 3 wraps a track, each without further setup.
                playerSource = new PlayerSource(context.getSource().getUrl());
            } else if (context.getSource().getPlayerType() == 3) {
                playerSource = new PlayerSource(context.getSource().getTrack(), context.getSource().getTrackType());
            } else {
                return null;
            }
            playerInfo.setMediaSource(playerSource);
            return playerSource;
        }

        /**
         * Tries the direct source first and, for player type 0 with a response present, falls back
         * to live, DRM, multi-section and finally single-URL sources in that order. Each
         * successful step stores its source in PlayerInfo and stops.
         */
        static void createSourceFallback(PlayerInfo playerInfo, PlayerContext playerContext) {
            if (null == playerInfo || playerContext == null) {
                return;
            }
            if (playerContext.getSource() == null || false == playerContext.getSource().isReady()) {
                return;
            }
            PlayerSource playerSource = PlayerSourceFactory.createSource(playerInfo, playerContext);
            if (playerSource != null) {
                return;
            }
            // Any other player type for which createSource returned null gets no source at all.
            if (playerContext.getSource().getPlayerType() != 0) {
                return;
            }
            if (playerInfo.getNetVideoInfo() == null) {
                return;
            }
            playerSource = createLiveSource(playerInfo, playerContext);
            if (playerSource != null) {
                return;
            }
            if (!(playerInfo.getNetVideoInfo() instanceof TVKVideoInfo)) {
                return;
            }
            TVKVideoInfo videoInfo = (TVKVideoInfo) playerInfo.getNetVideoInfo();
            // Needs the DRM type from setDrmType; a multi-section dl type or DRM type -1 skips
            // this step.
            playerSource = createDrmSource(playerInfo, playerContext);
            if (playerSource != null) {
                return;
            }
            // Dl types 4 and 5 become a composition track with one clip per section, using the dl
            // type updateDlType stored.
            if (playerInfo.getDlType() == 4
                    || playerInfo.getDlType() == 5) {
                if (videoInfo.getClipUrls() == null || videoInfo.getClipUrls().length == 0) {
                    return;
                }
                ITPMediaTrack mediaTrack = TPMediaCompositionFactory.createMediaTrack(1);
                // An empty section URL aborts without storing a source, even after earlier clips
                // were added.
                for (TVKVideoInfo.Section section : videoInfo.getSectionList()) {
                    if (TextUtils.isEmpty(section.getUrl())) {
                        return;
                    }
                    ITPMediaTrackClip trackClip = TPMediaCompositionFactory.createMediaTrackClip(section.getUrl(), 1, 0, 0);
                    // Section durations are in seconds: 12.5 becomes 12500 ms.
                    trackClip.setOriginalDurationMs((long) (section.getDuration() * 1000.0));
                    mediaTrack.addTrackClip(trackClip);
                }
                playerSource = new PlayerSource(mediaTrack, playerContext.getSource().getTrackType());
                playerSource.setStreamId(videoInfo.getStreamId());
                playerSource.applyVideoInfo(playerContext.getPlayerVideoInfo(), videoInfo, playerContext.getDefinition(),
                        playerContext.getStartPosition(), playerContext.getSkipEndPos());
                playerInfo.setMediaSource(playerSource);
            } else {
                // Every other VOD case plays the single play URL.
                playerSource = new PlayerSource(videoInfo.getPlayUrl(), playerContext.getSource().getTrackType());
                playerSource.setUrl(videoInfo.getPlayUrl());
                playerSource.setStreamId(videoInfo.getStreamId());
                playerSource.applyVideoInfo(playerContext.getPlayerVideoInfo(), videoInfo, playerContext.getDefinition(),
                        playerContext.getStartPosition(), playerContext.getSkipEndPos());
                playerInfo.setMediaSource(playerSource);
            }
        }

        /**
         * Builds a live source and stores it in PlayerInfo; non-live responses return null so the
         * caller moves on.
         */
        private static PlayerSource createLiveSource(PlayerInfo playerInfo, PlayerContext context) {
            PlayerSource playerSource;
            if (playerInfo.getNetVideoInfo() instanceof TVKLiveVideoInfo) {
                // Back play rewrites the URL with the context's live position; the two URLs are
                // built identically, one for the constructor and one for setUrl.
                if (playerInfo.isLiveBackPlay()) {
                    TVKLiveVideoInfo liveVideoInfo = (TVKLiveVideoInfo) playerInfo.getNetVideoInfo();
                    long streamTime = context.getLivePosition();
                    String urlHls = appendStreamTime(liveVideoInfo.getPlayUrl(), streamTime);
                    String urlFlv = appendStreamTime(liveVideoInfo.getPlayUrl(), streamTime);
                    playerSource = new PlayerSource(urlHls, context.getSource().getTrackType());
                    playerSource.setUrl(urlFlv);
                    playerInfo.setMediaSource(playerSource);
                } else {
                    // Normal live play uses the play URL unchanged plus stream id and live info
                    // setup.
                    TVKLiveVideoInfo liveVideoInfo = (TVKLiveVideoInfo) playerInfo.getNetVideoInfo();
                    playerSource = new PlayerSource(liveVideoInfo.getPlayUrl(), context.getSource().getTrackType());
                    playerSource.setUrl(liveVideoInfo.getPlayUrl());
                    playerSource.setStreamId(liveVideoInfo.getStreamId());
                    playerSource.initFromLiveInfo(liveVideoInfo, context.getDefinition(), context.getStartPosition(), context.getSkipEndPos());
                    playerInfo.setMediaSource(playerSource);
                }
                return playerSource;
            } else {
                return null;
            }
        }

        /**
         * Replaces or adds the wsStreamTimeABS parameter: "u?a=1&wsStreamTimeABS=5&b=2" with 99
         * gives "u?a=1&b=2&wsStreamTimeABS=99"; an empty URL is not split and just gets the
         * parameter appended.
         */
        static String appendStreamTime(String originalUrl, long streamTime) {
            if (!TextUtils.isEmpty(originalUrl)) {
                String[] paramArray = originalUrl.split("&");
                String result = paramArray[0];
                for (int i = 1; i < paramArray.length; ++i) {
                    // The first segment is never filtered, so a wsStreamTimeABS right after "?"
                    // would survive.
                    if (paramArray[i].contains("wsStreamTimeABS")) {
                        continue;
                    }
                    result += "&" + paramArray[i];
                }
                originalUrl = result;
            }
            return originalUrl + "&wsStreamTimeABS=" + String.valueOf(streamTime);
        }

        /**
         * Builds a DRM asset source for single-section VOD and stores it in PlayerInfo; the DRM
         * type codes 0 and 3 are those setDrmType assigns.
         */
        private static PlayerSource createDrmSource(PlayerInfo playerInfo, PlayerContext context) {
            boolean isMultiSection = playerInfo.getDlType() == 4
                    || playerInfo.getDlType() == 5;
            int drmType = playerInfo.getDrmType();

            if (isMultiSection || drmType == -1) {
                return null;
            }

            TVKVideoInfo videoInfo = (TVKVideoInfo) playerInfo.getNetVideoInfo();
            String widevineUrl;
            ITPMediaDRMAsset asset = TPMediaCompositionFactory.createMediaDRMAsset(drmType, videoInfo.getPlayUrl());

            // The last character of the license URL is dropped, so "abc/" becomes "abc";
            // setDrmType assigns a type only for a non-empty license URL, so running it first
            // leaves at least one character here.
            widevineUrl = videoInfo.getLicenseUrl().substring(0, videoInfo.getLicenseUrl().length() - 1);
            asset.setDrmProperty("drm_property_license_url", widevineUrl);
            String provisionUrl = TVKMediaPlayerConfig.PlayerConfig.provision_url.getValue();
            asset.setDrmProperty("drm_property_provision_url", provisionUrl);
            // Type 0 asks for L1 security; type 3 gets cache save path, guid, platform, app
            // version and login cookie, with "" for a missing context or cookie.
            if (drmType == 0) {
                asset.setDrmProperty("drm_property_use_l1", "1");
            } else if (drmType == 3) {
                Context appContext = SdkConfigHelper.getAppContext();
                String chinaDrmSavePath;
                if (appContext != null) {
                    chinaDrmSavePath = appContext.getCacheDir() + File.separator + "chinadrm";
                } else {
                    chinaDrmSavePath = "";
                }
                asset.setDrmProperty("drm_property_save_path", chinaDrmSavePath);
                String guid = SdkConfigHelper.getGuid();
                asset.setDrmProperty("drm_property_guid", guid);
                String platform = VersionInfo.getBuildNumber();
                asset.setDrmProperty("drm_property_platform", platform);
                String appVersion = TVKVersionUtils.getAppVersion(SdkConfigHelper.getAppContext());
                asset.setDrmProperty("drm_property_app_ver", appVersion);
                String cookie = context.getUserInfo().getLoginCookie();
                if (TextUtils.isEmpty(cookie)) {
                    cookie = "";
                }
                asset.setDrmProperty("drm_property_cookie", cookie);
            }
            PlayerSource source = new PlayerSource(asset, context.getSource().getTrackType());
            source.setStreamId(videoInfo.getStreamId());
            source.applyVideoInfo(context.getPlayerVideoInfo(), videoInfo, context.getDefinition(), context.getStartPosition(), context.getSkipEndPos());
            playerInfo.setMediaSource(source);
            return source;
        }

        /**
         * Stores the response duration in milliseconds: 5400 becomes 5400000.
         */
        static void updateDuration(TVKNetVideoInfo videoInfo, PlayerInfo playerInfo) {
            if (videoInfo == null) {
                return;
            }
            playerInfo.getVideoInfo().setDuration(videoInfo.getDuration() * 1000);
            isPreviewLimited(videoInfo);
        }

        /**
         * Copies the CGI fields shared by every download entry; callers then set dl type and
         * per-entry fields.
         */
        static TPDownloadParamData buildDownloadParam(TVKNetVideoInfo videoInfo, String definition) {
            TPDownloadParamData downloadParam = new TPDownloadParamData();
            downloadParam.setCurrentFormat(videoInfo.getCGIVideoInfo().getFormatName());
            downloadParam.setCurrentFormatID(videoInfo.getCGIVideoInfo().getFormatId());
            downloadParam.setDownloadFileID(buildDownloadFileId(videoInfo, definition));
            downloadParam.setVid(videoInfo.getCGIVideoInfo().getVid());
            downloadParam.setExtraParam(videoInfo.getCGIVideoInfo().getExtraParam());
            downloadParam.setFileSize(videoInfo.getCGIVideoInfo().getFileSize());
            // CGI duration is in seconds and is stored in milliseconds.
            downloadParam.setFileDuration((long) (videoInfo.getCGIVideoInfo().getDuration() * 1000));
            downloadParam.setUrlExpireTime(videoInfo.getCGIVideoInfo().getUrlExpireTime());
            downloadParam.setBase(videoInfo.getCGIVideoInfo().getBase());
            downloadParam.setM3u8(videoInfo.getCGIVideoInfo().getM3u8());
            downloadParam.setLinkVid(videoInfo.getCGIVideoInfo().getLinkVid());
            downloadParam.setFp2p(videoInfo.getCGIVideoInfo().getFp2p());
            downloadParam.setTestid(videoInfo.getCGIVideoInfo().getTestId());
            downloadParam.setTm(videoInfo.getCGIVideoInfo().getTm());
            return downloadParam;
        }

        /**
         * Builds the download parameter list: one entry for live, one for HLS or single-file VOD,
         * one per clip for split MP4, and an empty list with an error log for any other info type.
         */
        public static ArrayList<TPDownloadParamData> buildDownloadList(TVKNetVideoInfo videoInfo, String definition, long havedDownloadFileMaxDuration, long clearOldFileDuration) {
            ArrayList<TPDownloadParamData> list = new ArrayList<>();
            TPDownloadParamData tpDownloadParamData;
            // Live entries use dl type 5 and the program id as file id, without the CGI fields.
            if (videoInfo instanceof TVKLiveVideoInfo) {
                tpDownloadParamData = new TPDownloadParamData();
                tpDownloadParamData.setDlType(5);
                tpDownloadParamData.setDownloadFileID(((TVKLiveVideoInfo) videoInfo).getProgramId());
                tpDownloadParamData.setPlayDefinition(definition);
                list.add(tpDownloadParamData);
            } else if (!(videoInfo instanceof TVKVideoInfo)) {
                // A null info also lands here, since instanceof is false for null.
                TVKLog.e(logTag, "info instanceof TVKVideoInfo failed.");
            } else if ((((TVKVideoInfo) videoInfo).getDlType() == 3) || (((TVKVideoInfo) videoInfo).getDlType() == 8)) {
                // VOD dl types 3 and 8 give one entry with dl type 3; the long time arguments are
                // cast to int and wrap if beyond int range.
                tpDownloadParamData = buildDownloadParam(videoInfo, definition);
                tpDownloadParamData.setDlType(3);
                tpDownloadParamData.setUrlCdnidList(videoInfo.getCGIVideoInfo().getUrlCdnIdList());
                tpDownloadParamData.setPlayDefinition(definition);
                tpDownloadParamData.setStarTimeMS((int) havedDownloadFileMaxDuration);
                tpDownloadParamData.setEndTimeMS((int) clearOldFileDuration);
                list.add(tpDownloadParamData);
            } else if ((((TVKVideoInfo) videoInfo).getDlType() == 4) ||
                    (((TVKVideoInfo) videoInfo).getDlType() == 5)) {
                // Split MP4 gives one dl type 2 entry per clip, overriding size, duration, MD5,
                // CDN list and file id with the clip's own values; clip count is the list size.
                int clipCount = videoInfo.getCGIVideoInfo().getMp4ClipList().size();
                for (TVKCGIVideoInfo.TVKCGIVideoMp4ClipInfo clip : videoInfo.getCGIVideoInfo().getMp4ClipList()) {
                    tpDownloadParamData = buildDownloadParam(videoInfo, definition);
                    tpDownloadParamData.setDlType(2);
                    tpDownloadParamData.setPlayDefinition(definition);
                    tpDownloadParamData.setFileSize(clip.getFileSize());
                    tpDownloadParamData.setFileDuration((long) (clip.getDuration() * 1000.0));
                    tpDownloadParamData.setClipNo(clip.getClipNo());
                    tpDownloadParamData.setClipCount(clipCount);
                    tpDownloadParamData.setFileMD5(clip.getMd5());
                    tpDownloadParamData.setUrlCdnidList(clip.getUrlCdnIdList());
                    tpDownloadParamData.setDownloadFileID(clip.getFileId());
                    tpDownloadParamData.setStarTimeMS((int) havedDownloadFileMaxDuration);
                    tpDownloadParamData.setEndTimeMS((int) clearOldFileDuration);
                    list.add(tpDownloadParamData);
                }
            } else {
                // All remaining VOD dl types give one entry with dl type 1.
                tpDownloadParamData = buildDownloadParam(videoInfo, definition);
                tpDownloadParamData.setPlayDefinition(definition);
                tpDownloadParamData.setDlType(1);
                tpDownloadParamData.setUrlCdnidList(videoInfo.getCGIVideoInfo().getUrlCdnIdList());
                tpDownloadParamData.setStarTimeMS((int) havedDownloadFileMaxDuration);
                tpDownloadParamData.setEndTimeMS((int) clearOldFileDuration);
                list.add(tpDownloadParamData);
            }
            return list;
        }

        /**
         * Builds the download file id; null info gives "", live info uses its own download file
         * id, and other non-VOD info gives "".
         */
        public static String buildDownloadFileId(TVKNetVideoInfo videoInfo, String definition) {
            if (videoInfo == null) {
                return "";
            }
            StringBuilder id = new StringBuilder();
            if (videoInfo instanceof TVKLiveVideoInfo) {
                return id.append(((TVKLiveVideoInfo) videoInfo).getDownloadFileId()).toString();
            } else if (!(videoInfo instanceof TVKVideoInfo)) {
                return id.toString();
            } else if (videoInfo.getCGIVideoInfo().getDlType() == 3
                    || videoInfo.getCGIVideoInfo().getDlType() == 8) {
                // HLS ids use the file id when present, else vid.formatId, and always end in
                // ".hls": vid "abc", format 10 and no file id give "abc.10.hls".
                if (TextUtils.isEmpty(videoInfo.getCGIVideoInfo().getFileId())) {
                    id.append(videoInfo.getCGIVideoInfo().getVid());
                    id.append(".");
                    id.append(videoInfo.getCGIVideoInfo().getFormatId());
                } else {
                    id.append(videoInfo.getCGIVideoInfo().getFileId());
                }
                id.append(".hls");
            } else if (videoInfo.getCGIVideoInfo().getDlType() == 1) {
                // HTTP ids use the format name when the format flag is positive, else the
                // definition argument, falling back to the format name: "abc.shd".
                if (videoInfo.getCGIVideoInfo().getFormatFlag() > 0) {
                    id.append(videoInfo.getCGIVideoInfo().getVid());
                    id.append(".");
                    id.append(videoInfo.getCGIVideoInfo().getFormatName());
                } else {
                    id.append(videoInfo.getCGIVideoInfo().getVid());
                    id.append(".");
                    if (!TextUtils.isEmpty(definition)) {
                        id.append(definition);
                    } else {
                        id.append(videoInfo.getCGIVideoInfo().getFormatName());
                    }
                }
            } else {
                // Any other dl type gives vid.formatId, such as "abc.10".
                id.append(videoInfo.getCGIVideoInfo().getVid());
                id.append(".");
                id.append(videoInfo.getCGIVideoInfo().getFormatId());
            }
            return id.toString();
        }

        /**
         * Stores the VOD dl type, or for live the stream format, in PlayerInfo;
         * PlayerSourceFactory reads it to choose split MP4 handling.
         */
        static void updateDlType(TVKNetVideoInfo videoInfo, PlayerInfo playerInfo) {
            if (videoInfo == null || playerInfo == null) {
                return;
            }
            if (videoInfo instanceof TVKVideoInfo) {
                playerInfo.setDlType(((TVKVideoInfo) videoInfo).getDlType());
            }
            if (videoInfo instanceof TVKLiveVideoInfo) {
                playerInfo.setDlType(((TVKLiveVideoInfo) videoInfo).getStreamFormat());
            }
        }

        /**
         * Stores the player DRM type in PlayerInfo: -1 for no DRM, 0 for drm 5 with Widevine
         * enabled, 3 for drm 6 with self ChinaDRM enabled.
         */
        static void setDrmType(PlayerInfo playerInfo, TVKNetVideoInfo videoInfo) {
            if (playerInfo == null) {
                return;
            }
            if (videoInfo == null) {
                playerInfo.setDrmType(-1);
                return;
            }
            if (!(videoInfo instanceof TVKVideoInfo)) {
                playerInfo.setDrmType(-1);
                return;
            }
            if (videoInfo.getCurDefinition() == null) {
                playerInfo.setDrmType(-1);
                return;
            }
            int drm = videoInfo.getCurDefinition().getDrm();
            String license = ((TVKVideoInfo) videoInfo).getLicenseUrl();
            // A drm value of 0 or an empty license URL always gives -1, whatever the config says.
            if (drm == 0) {
                playerInfo.setDrmType(-1);
                return;
            }
            if (TextUtils.isEmpty(license)) {
                playerInfo.setDrmType(-1);
                return;
            }
            boolean widevineEnabled = TVKMediaPlayerConfig.PlayerConfig.widevine_drm_enable.getValue();
            if (widevineEnabled && drm == 5) {
                playerInfo.setDrmType(0);
                return;
            }
            boolean chinaDrmEnabled = TVKMediaPlayerConfig.PlayerConfig.self_chinadrm_enable.getValue();
            if (chinaDrmEnabled && drm == 6) {
                playerInfo.setDrmType(3);
                return;
            }
            // Other drm values, or a disabled matching switch, also give -1.
            playerInfo.setDrmType(-1);
        }

        /**
         * Removes, through the list's iterator, every definition for which compareDefinition
         * against the forced definition is positive, and reports whether any were removed; no
         * forced definition or an empty list leaves the list alone.
         */
        static boolean filterForceDefinition(TVKNetVideoInfo videoInfo) {
            boolean hasForceDefinition = false;
            if (videoInfo == null) {
                return false;
            }
            if (TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                return false;
            }
            List<TVKNetVideoInfo.DefnInfo> defList = videoInfo.getDefinitionList();
            if (defList == null || defList.isEmpty()) {
                return false;
            }
            String forceDef = TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue();
            Iterator<TVKNetVideoInfo.DefnInfo> it = defList.iterator();
            while (it.hasNext()) {
                TVKNetVideoInfo.DefnInfo info = it.next();
                if (TVKUtils.compareDefinition(info.getDefn(), forceDef) > 0) {
                    hasForceDefinition = true;
                    it.remove();
                }
            }
            return hasForceDefinition;
        }

        static void setHdr10Flag(PlayerInfo playerInfo, TVKNetVideoInfo videoInfo) {
            int hdr10Flag = 0;
            // HDR type becomes 1 only for a current definition named "hdr10" whose codec is not 3
            // and whose enhance value is 1; otherwise 0, which logVideoInfoResponse treats as no
            // HDR.
            if (videoInfo.getCurDefinition() != null && videoInfo.getCurDefinition().getDefn().equals("hdr10")
                    && videoInfo.getCurDefinition().getVideoCodec() != 3 && videoInfo.getCurDefinition().getHdr10EnHance() == 1) {
                hdr10Flag = videoInfo.getCurDefinition().getHdr10EnHance();
            }
            playerInfo.setHdrType(hdr10Flag);
        }

        /**
         * Derives PlayerInfo's pay limit for VOD responses; non-VOD or null input leaves it
         * unchanged.
         */
        static void updatePayLimit(TVKNetVideoInfo videoInfo, PlayerInfo playerInfo) {
            if (videoInfo == null || playerInfo == null) {
                return;
            }
            if (!(videoInfo instanceof TVKVideoInfo)) {
                return;
            }
            TVKVideoInfo vodInfo = (TVKVideoInfo) videoInfo;
            playerInfo.setPayLimit(1);
            // With pay info present: status other than 8 gives 0; status 8 gives 1 for limit 1 and
            // 2 for limit 0, and any other limit falls through to 9.
            if (vodInfo.getPayInfo() != null) {
                if (vodInfo.getStatus() != 8) {
                    playerInfo.setPayLimit(0);
                    return;
                } else if (vodInfo.getLimit() == 1) {
                    playerInfo.setPayLimit(1);
                    return;
                } else if (vodInfo.getLimit() == 0) {
                    playerInfo.setPayLimit(2);
                    return;
                }
            } else {
                // Without pay info: st 8 gives 1, st 2 gives 2 with payCh above 0 and 0 with payCh
                // 0; every other combination, negative payCh included, gives 9.
                int payCh = vodInfo.getPayCh();
                int st = vodInfo.getSt();
                if (8 == st) {
                    playerInfo.setPayLimit(1);
                    return;
                } else if (payCh > 0 && 2 == st) {
                    playerInfo.setPayLimit(2);
                    return;
                } else if (payCh == 0 && 2 == st) {
                    playerInfo.setPayLimit(0);
                    return;
                }
            }
            playerInfo.setPayLimit(9);
        }

        /**
         * Marks PlayerInfo as preview-limited and, for VOD with a positive preplay time, stores
         * the preview start and end on the response.
         */
        static void updatePrePlayRange(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo videoInfo1, PlayerInfo playerInfo) {
            if (videoInfo == null || videoInfo1 == null) {
                return;
            }
            boolean isVodLimited = isPreviewLimited(videoInfo1);
            if (isVodLimited == false) {
                return;
            }
            playerInfo.setPreviewLimited(true);
            long prePlayTime = videoInfo1.getPrePlayTime();
            if (prePlayTime <= 0) {
                return;
            }
            if (videoInfo1 instanceof TVKVideoInfo) {
                // The start comes from the "atime" request parameter only when exem is 3, else 0;
                // the end adds the preview time times 1000 to it.
                long start = ParseUtils.optInt(videoInfo.getExtraRequestParamValue(
                        "atime", "0"), 0);
                if (videoInfo1.getExem() != 3) {
                    start = 0;
                }
                long end = start + videoInfo1.getPrePlayTime() * 1000L;
                videoInfo1.setPrePlayStartPos(start);
                videoInfo1.setPrePlayEndPos(end);
            }
        }

        /**
         * Picks the current subtitle for VOD and offline play types: the first listed, unless the
         * subtitle_language config names one getSubIndex finds.
         */
        static void applySubtitle(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo netVideoInfo) {
            if (videoInfo == null || netVideoInfo == null) {
                return;
            }
            if (videoInfo.getPlayType() != 2 && videoInfo.getPlayType() != 3) {
                return;
            }
            if (netVideoInfo.getSubTitleList() == null || netVideoInfo.getSubTitleList().size() == 0) {
                return;
            }
            TVKNetVideoInfo.SubTitle curSub = netVideoInfo.getSubTitleList().get(0);
            String language = videoInfo.getConfigMapValue("subtitle_language", "");
            if (!TextUtils.isEmpty(language)) {
                TVKNetVideoInfo.SubTitle subTitle = netVideoInfo.getSubIndex(language);
                if (subTitle != null) {
                    curSub = subTitle;
                }
            }
            // An invalid choice leaves the response's current subtitle as it was rather than
            // clearing it.
            if (isValidSubtitle(curSub)) {
                netVideoInfo.setCurSubtitle(curSub);
            }
        }

        /**
         * Valid means a non-empty name or language and a non-empty first URL.
         */
        static boolean isValidSubtitle(TVKNetVideoInfo.SubTitle subtitle) {
            if (subtitle == null) {
                return false;
            }
            if (TextUtils.isEmpty(subtitle.getmName()) && TextUtils.isEmpty(subtitle.getmLang())) {
                return false;
            }
            if (subtitle.getUrlList() == null || subtitle.getUrlList().size() == 0 || TextUtils.isEmpty(subtitle.getUrlList().get(0))) {
                return false;
            }
            return true;
        }

        /**
         * VOD is limited when exem is above 0 or st is 8; live when the user has not paid (isPay
         * other than 1) but payment is needed; null or other types give false.
         */
        static boolean isPreviewLimited(TVKNetVideoInfo netVideoInfo) {
            if (netVideoInfo instanceof TVKVideoInfo) {
                if (netVideoInfo.getExem() > 0 || netVideoInfo.getSt() == 8) {
                    return true;
                }
                return false;
            } else if (netVideoInfo instanceof TVKLiveVideoInfo) {
                if (netVideoInfo.getIsPay() != 1 && netVideoInfo.getNeedPay() == 1) {
                    return true;
                }
                return false;
            }
            return false;
        }

        /**
         * True only for preview-limited content with no preview left: VOD play types 2 and 3 with
         * preplay time 0 or less, or live play type 1 with none, or a daily preview count of 0 or
         * less.
         */
        public static boolean isPermissionTimeout(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo netVideoInfo) {
            if (netVideoInfo == null) {
                return false;
            }
            if (videoInfo == null) {
                return false;
            }
            boolean isVodLimited = isPreviewLimited(netVideoInfo);
            if (isVodLimited == false) {
                return false;
            }
            if (netVideoInfo instanceof TVKVideoInfo) {
                boolean isVod;
                isVod = 2 == videoInfo.getPlayType()
                        || 3 == videoInfo.getPlayType();
                if (isVod && netVideoInfo.getPrePlayTime() <= 0) {
                    return true;
                }
                return false;
            } else if (netVideoInfo instanceof TVKLiveVideoInfo) {
                return (1 == videoInfo.getPlayType() && netVideoInfo.getPrePlayTime() <= 0)
                        || (netVideoInfo.getPrePlayCountPerDay() <= 0);
            }
            return false;
        }
    }

    /**
     * Validates open arguments; each check returns false on the first failure and negative
     * positions are always rejected, while 0 is accepted.
     */
    static class ParamChecker {
        /**
         * Needs a context, a non-empty URL and non-negative start and end.
         */
        static boolean isValidUrlParams(Context context, String url, long startPos, long endPos) {
            if (context == null) {
                return false;
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (startPos < 0 || endPos < 0) {
                return false;
            }
            return true;
        }

        /**
         * Needs a context, a file descriptor and non-negative start and end.
         */
        static boolean isValidFileParams(Context context, ParcelFileDescriptor pfd, long startPos, long endPos) {
            if (context == null) {
                return false;
            }
            if (pfd == null) {
                return false;
            }
            if (startPos < 0 || endPos < 0) {
                return false;
            }
            return true;
        }

        /**
         * Needs a context, a video info that has a vid or a previous id, and non-negative
         * positions; the user info and definition arguments are not checked.
         */
        static boolean isValidDownloadParams(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo playInfo, String definition, long startPos, long endPos) {
            if (context == null) {
                return false;
            }
            if (playInfo == null) {
                return false;
            }
            boolean emptyVid = TextUtils.isEmpty(playInfo.getVid());
            boolean emptyPrevId = TextUtils.isEmpty(playInfo.getConfigMapValue("vinfo_key_previd", ""));
            if (emptyVid && emptyPrevId) {
                return false;
            }
            if (startPos < 0 || endPos < 0) {
                return false;
            }
            return true;
        }
    }
}
