/*
 * Builds the VOD playback report by listening to player events and writing the collected values
 * into report properties. onPlayerEvent records the play type from event 10005 and drops every
 * event unless that type is 2 or 3. For accepted events, dispatchEvent updates the per-session
 * VodReportInfo and DolbyAudioParam, and then the event goes on to the base class. Event 10005
 * resets all session state, so values gathered before it are discarded. fillCommonProperties reads
 * the same fields, and both it and onPlayerEvent are synchronized on this instance.
 */
package app.report.vv;

import android.content.Context;
import android.text.TextUtils;

import app.player.model.NetVideoHolder;
import app.player.model.PlaybackSession;
import app.player.model.ProgressInfo;
import app.player.model.TimeRange;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.tools.utils.TraceMarker;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.VideoUtils;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;

public final class BossCmdVodReport extends BossCmdReportBase {
    private static final String TAG = "TVKReport-vod[TVKBossCmdVodReport.java]";

    /**
     * Keeps the last value seen on event 10005 and is never reset, so it goes on gating events
     * until a later 10005 brings a non-null videoInfo.
     */
    private int playType = 0;
    private VodReportInfo reportInfo = new VodReportInfo();
    /**
     * Holds the end of the previous seek range, in seconds, and uses -1 to mean no range has been
     * recorded yet.
     */
    private long lastPreviewTime = -1;
    /**
     * Holds the session's createTime. It is the first start in seek_record and the fallback for
     * last_preview_span and exit_time.
     */
    private long startTime2 = 0;
    // Dolby参数
    private DolbyAudioParam dolbyAudioParam = new DolbyAudioParam(); // 用以上报画质及音频参数
    private int curVideoCodec = -1; // 初始值为-1，表示尚未记录编码
    private int curAudioCodec = -1; // 初始值为-1，表示尚未记录编码
    private long dolbyChangeTime = 0L; // 记录上一次编码变化时的播放时间
    private TVKVideoInfo videoInfo2;

    public BossCmdVodReport(Context context) {
        super(context, "boss_cmd_vod");
        ready = true;
    }

    /**
     * Closes the last codec segment. Example: with jointTime "5000", dolbyChangeTime 5000 and
     * playTime 8000, the result is "5000_3000". If no change was ever recorded, it is just the
     * whole playTime.
     */
    private void appendJointTime() {
        dolbyAudioParam.jointTime = TextUtils.isEmpty(dolbyAudioParam.jointTime) ? String.valueOf(getPlayTime())
                : dolbyAudioParam.jointTime + "_" + (getPlayTime() - dolbyChangeTime);
    }

    /**
     * Appends one "_" segment to each joined field whenever the video or audio codec differs from
     * the last one recorded. Example: codecs 2/3 at 0 ms give "2", "3", "1". A change to 1/5 at
     * 5000 ms then gives "2_1", "3_5", "1_0" and jointTime "5000".
     */
    private void dealDolbyAudioParam() {
        if (videoInfo2 == null || videoInfo2.getCurDefinition() == null) {
            TVKLog.warn(TAG,
                    "dealDolbyAudioParam. videoInfo or videoInfo.getCurDefinition() is null");
            return;
        }
        int videoCodec = videoInfo2.getCurDefinition().getVideoCodec();
        int audioCodec = videoInfo2.getCurAudioTrack() == null
                ? videoInfo2.getCurDefinition().getAudioCodec()
                : videoInfo2.getCurAudioTrack().getAudioType(); // 当前音轨格式，为空时使用清晰度内音轨格式
        long playTime = getPlayTime();
        TVKLog.info(TAG, "dealDolbyAudioParam. videoCodec:" + videoCodec
                + ", audioCodec:" + audioCodec
                + ", playTime:" + playTime
                + ", curVideoCodec:" + curVideoCodec
                + ", CurAudioCodec" + curAudioCodec);

        // The first call always passes this check, because both stored codecs start at -1.
        if (videoCodec != curVideoCodec || audioCodec != curAudioCodec) {
            // An empty videoType marks the first segment, which only fills in the types. The
            // segment's duration is added later, either by the next change or by appendJointTime.
            if (TextUtils.isEmpty(dolbyAudioParam.videoType)) {
                dolbyAudioParam.videoType = String.valueOf(videoCodec);
                dolbyAudioParam.audioType = String.valueOf(audioCodec);
                dolbyAudioParam.audioDecoderType = getAudioDecoderType(audioCodec);
            } else {
                dolbyAudioParam.videoType = dolbyAudioParam.videoType + "_" + String.valueOf(videoCodec);
                dolbyAudioParam.audioType = dolbyAudioParam.audioType + "_" + String.valueOf(audioCodec);
                dolbyAudioParam.audioDecoderType = dolbyAudioParam.audioDecoderType + "_" + getAudioDecoderType(audioCodec);
                dolbyAudioParam.jointTime = TextUtils.isEmpty(dolbyAudioParam.jointTime) ? String.valueOf(playTime)
                        : dolbyAudioParam.jointTime + "_" + String.valueOf(playTime - dolbyChangeTime);
            }
            curVideoCodec = videoCodec;
            curAudioCodec = audioCodec;
            // The next segment's duration is measured from this play time.
            dolbyChangeTime = playTime;
        }
        TVKLog.info(TAG, "dealDolbyAudioParam. mDolbyAudioParam:" + dolbyAudioParam);
    }

    private String getAudioDecoderType(int track) {
        // 音频类型 2、3、4 上报 1，其余上报 0
        if (track == 2
                || track == 3
                || track == 4) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * arg4 must be a NetVideoHolder, otherwise the cast throws. That exception is then caught and
     * logged in onPlayerEvent.
     */
    private void onVideoInfoEvent(int eventId,
            int arg1,
            int arg2,
            String arg3,
            Object arg4) {
        NetVideoHolder holder = (NetVideoHolder) arg4;
        TVKNetVideoInfo videoInfo = holder.netVideoInfo;

        if (videoInfo instanceof TVKVideoInfo) { // 仅处理 TVKVideoInfo
            if (videoInfo.getCurDefinition() != null) {
                reportInfo.defnId = videoInfo.getCurDefinition().getDefnId(); // vodf
            }
            this.videoInfo2 = (TVKVideoInfo) videoInfo; // 用以上报Dolby音频属性
            reportInfo.vid = videoInfo.getVid(); // vid
            try {
                int effectType = 0;

                if (VideoUtils.isEffectVideo((TVKVideoInfo) videoInfo)) {
                    effectType = 1;
                }

                // This check runs after the effect check, so a video that matches both is reported
                // as 4, not 1.
                if (VideoUtils.isHdr10Enhance((TVKVideoInfo) videoInfo)) {
                    effectType = 4;
                }

                reportInfo.effectType = String.valueOf(effectType); // effecttype

            } catch (Exception e) {
                TVKLog.info(TAG, "onEvent:" + e.toString());
            }
        }
    }

    private synchronized void onPlayerVideoInfoEvent(int eventId,
            int playerId,
            int errorType,
            String videoUrl,
            Object extraObject) {
        // Clears everything, so a new session does not carry over codec segments, seek records or
        // exit time from the previous one.
        resetState();
        startTime2 = ((PlaybackSession) (extraObject)).createTime;
        int playSource = 0;

        TVKPlayerVideoInfo vinfoPlayer = ((PlaybackSession) extraObject).videoInfo;

        if (vinfoPlayer != null) {
            // When reached through onPlayerEvent with a non-null videoInfo, the play type is
            // already 2 or 3, so playSource comes out as 1 or 2. Types not listed leave it at 0.
            switch (vinfoPlayer.getPlayType()) {
                case 2:
                    playSource = 1;
                    break;
                case 3:
                    playSource = 2;
                    break;
                case 1:
                    playSource = 3;
                    break;
                case 4:
                    playSource = 4;
                    break;
                case 5:
                    playSource = 6;
                    break;
                case 7:
                    playSource = 7;
                    break;
                case 8:
                    playSource = 8;
                    break;
                default:
            }

            reportInfo.playSource = playSource; // playsource
        }
    }

    private void dispatchEvent(int eventId, int playerId, int errorType, String videoUrl,
            Object extraObject) {
        switch (eventId) {
            // Case 10102 has no break, so after storing the duration it also runs the codec check
            // below.
            case 10102: { // 记录视频时长
                reportInfo.duration = ((ProgressInfo) extraObject).timeMs;
                // fall through
            }
            case 10802:
            case 15803: {
                dealDolbyAudioParam();
                break;
            }
            case 10016:
                reportInfo.exitTime = lastPosition;
                break;
            // Besides the exit position, these events close the final codec segment so that
            // joint_duration covers the whole playback.
            case 10107:
            case 10108:
                reportInfo.exitTime = lastPosition;
                // 记录最后一段编码的持续时间
                appendJointTime();
                break;
            case 10005:
                onPlayerVideoInfoEvent(eventId, playerId, errorType, videoUrl, extraObject);
                break;
            case 10201:
                onVideoInfoEvent(eventId, playerId, errorType, videoUrl, extraObject);
                break;
            case 14000:
                if (extraObject != null) {
                    reportInfo.speedRatio = String.valueOf(extraObject);
                }
                break;
            // Each entry is "previous end-start-end", with ranges converted from ms to seconds and
            // joined by "|". Example: with createTime S, ranges 30000–45000 and 60000–70000 give
            // "S-30-45|45-60-70".
            case 10109: { // 记录看点区间
                TimeRange range = (TimeRange) extraObject;
                long startTime = range.startMs / 1000;
                long endTime = range.endMs / 1000;
                if (!TextUtils.isEmpty(reportInfo.seekRecord)) {
                    reportInfo.seekRecord = reportInfo.seekRecord + "|";
                }
                reportInfo.seekRecord = reportInfo.seekRecord + (lastPreviewTime == -1 ? startTime2 : lastPreviewTime)
                        + "-"
                        + startTime
                        + "-"
                        + endTime;
                lastPreviewTime = endTime;
                break;
            }
        }
    }

    private void resetState() {
        reportInfo = new VodReportInfo();
        dolbyAudioParam = new DolbyAudioParam();
        curVideoCodec = -1;
        curAudioCodec = -1;
        dolbyChangeTime = 0L;
        lastPreviewTime = -1;
        startTime2 = 0;
    }

    @Override
    protected synchronized void fillCommonProperties(TVKProperties properties) {
        super.fillCommonProperties(properties);
        properties.put("playno", 0);
        properties.put("vodf", reportInfo.defnId); // 清晰度id
        properties.put("vtime", reportInfo.duration / 1000);
        properties.put("use_dlna", reportInfo.useDlna ? 1 : 0);
        properties.put("vid", reportInfo.vid);
        properties.put("play_source", reportInfo.playSource);
        properties.put("seek_record", reportInfo.seekRecord); // 看点记录
        // Falls back to startTime2 when no seek range has been recorded.
        long lastTime = TextUtils.isEmpty(reportInfo.seekRecord) || lastPreviewTime < 0 ? startTime2
                : lastPreviewTime;
        properties.put("last_preview_span", lastTime);
        // An exit position of 0 or less is replaced by the session's createTime.
        long exitTime = reportInfo.exitTime > 0 ? reportInfo.exitTime : startTime2;
        properties.put("exit_time", exitTime);
        properties.put("speed_ratio", reportInfo.speedRatio);
        properties.put("effecttype", reportInfo.effectType);

        // dolby
        properties.put("joint_video_type", dolbyAudioParam.videoType == null ? "" : dolbyAudioParam.videoType);
        properties.put("joint_audio_type", dolbyAudioParam.audioType == null ? "" : dolbyAudioParam.audioType);
        properties.put("joint_audio_decode_type",
                dolbyAudioParam.audioDecoderType == null ? "" : dolbyAudioParam.audioDecoderType);
        // Unlike the three type fields, jointTime is put as it is, even when null.
        properties.put("joint_duration", dolbyAudioParam.jointTime);

        TVKLog.info(TAG, "DolbyAudioParam--->videoType:" + dolbyAudioParam.videoType
                + ", audioType:" + dolbyAudioParam.audioType
                + ", AudioDecoderType:" + dolbyAudioParam.audioDecoderType
                + ", jointTime:" + dolbyAudioParam.jointTime + "，playTime:" + getPlayTime()
        );

        // Logs a stack trace when a joined type is exactly "0", meaning a single segment whose
        // codec was 0. A value such as "0_1" does not trigger it.
        if ("0".equals(dolbyAudioParam.videoType) || "0".equals(dolbyAudioParam.audioType)) {
            new TraceMarker().logStack();
        }
    }

    @Override
    public synchronized void onPlayerEvent(int eventId,
            int playerId,
            int errorType,
            String videoUrl,
            Object extraObject) {
        // The play type has to be captured before the filter below. Otherwise the session-start
        // event of a type 2 or 3 playback would be judged by the previous session's type.
        if (eventId == 10005) {
            PlaybackSession session = (PlaybackSession) extraObject;
            TVKPlayerVideoInfo videoInfo = session.videoInfo;

            if (videoInfo != null) {
                this.playType = videoInfo.getPlayType();
            }
        }

        // Rejected events reach neither dispatchEvent nor the base class.
        if (playType != 2 && playType != 3) { // 仅上报播放类型为 2、3 的播放
            return;
        }

        // Local bookkeeping runs before the base class handles the event.
        try {
            dispatchEvent(eventId, playerId, errorType, videoUrl, extraObject);
            super.onPlayerEvent(eventId, playerId, errorType, videoUrl, extraObject);
        } catch (Exception e) {
            TVKLog.printException(TAG, e);
        }
    }

    // dolby音频参数类
    private static class DolbyAudioParam {
        private String videoType; // 以 "_" 连接的各段视频编码
        private String audioType; // 以 "_" 连接的各段音频编码
        private String audioDecoderType; // 以 "_" 连接的各段音频解码类型
        private String jointTime; // 以 "_" 连接的各段编码持续时间

        @Override
        public String toString() {
            // Example output: "videoType:2_1, audioType:3_5, audioDecoderType:1_0,
            // jonitTime:5000_3000".
            return String.format(
                    "videoType:%s, audioType:%s, audioDecoderType:%s, jonitTime:%s",
                    videoType, audioType, audioDecoderType, jointTime
            );
        }
    }

    /**
     * 内部类：点播上报相关信息
     */
    private static class VodReportInfo {
        private int defnId; // 清晰度id
        private long duration; // 视频时长
        private boolean useDlna; // 是否使用DLNA
        private String vid; // 视频vid
        private int playSource; // 视频来源，整型
        /**
         * Starts as an empty string so that the first append in dispatchEvent does not begin with
         * "null".
         */
        private String seekRecord = ""; // 看点记录信息
        private long exitTime; // 退出播放器时间
        /**
         * Set from the extra object of event 14000 through String.valueOf, and stays null if that
         * event never arrives.
         */
        private String speedRatio;
        private String effectType; // effecttype
    }
}
