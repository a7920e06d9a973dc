/*
 * Collects playback details from player events and sends "boss_cmd_vv" reports, carrying cmd 13,
 * at numbered stages 5 to 14. onPlayerEvent passes each event to the base class and then looks up
 * a MessageCallback by its code. Those callbacks update the per-play ReportData, and some of them
 * also dispatch a stage to a StageCallback, which sends at most once per play through sendReport.
 * sendReport builds a TVKProperties from ReportData in fillReportProperties, and sendCmdAsync adds
 * device and network fields on a thread pool before calling sendCmd. Codes 10107, 10108 and 10113
 * clear all per-play state through resetState.
 */
package app.report.vv;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.player.model.DefinitionInfo;
import app.player.model.NetVideoHolder;
import app.player.model.PlaybackSession;
import app.player.model.PlaylistInfo;
import device.config.DeviceInfo;

import player.sdk.config.SdkConfigHelper;
import player.sdk.config.VersionInfo;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.ExecutorUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.ParseUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.SdkUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.SystemInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 播放统计，命令字13，vv统计点
 */
public final class BossCmdVvReport extends BossCmdReportBase {

    /**
     * Per-play values that sendReport turns into report fields. resetState swaps in a fresh
     * instance, so every field returns to the defaults written here when a play ends.
     */
    private static class ReportData {
        private String reserved = "";
        private String reserved2 = "";
        private String tagC = "";
        private String requestId = "";
        private String playSerialNumber = "";
        private String vid = "";
        private String album = "";
        /**
         * Set only by sendReport, just before the properties are filled, so each report carries
         * the errCode of the stage it reports.
         */
        private int getVInfoErrCode = 0;
        /**
         * Only the 10103 handler changes this, setting it to 2. After that, every later report in
         * the same play carries play_status 2.
         */
        private int playStatus = 0;//播放状态
        private int vodType = 0;//点播类型
        private int cdnId = 0;//cdn编号
        private int drmVideo = 0;//是否加密的视频
        private int payType = 0;//付费状态
        private int definitionId = 0;//清晰度
        private int audioType = 0;//音频类型
        private int playSource = 0;//播放来源
        private int vrVideo = 0;//是否为vr视频
        private int hotPlayFlag = 0;//是否通过热点资源播放
        private int isVip = 0;//是否vip用户
        /**
         * Stays -1 until a 10101 event with definition 1 or 2 arrives, so reports sent before that
         * carry player_type -1.
         */
        private int playerType = -1;//当前播放器类型
        private int unusedInt = 0;
        private int videoType = 0;//视频类型
        /**
         * Only fillVodVideoInfo sets this, and only when the video has a current audio track.
         * Otherwise audioPreviewTime is sent as -1.
         */
        private long audioPreviewTime = -1;//可播放声音时长
        private int drmFlag = 0;
        private int encFlag = 0;
        /**
         * Sent as the empty string until VOD info sets it to "4" or "0". Live video info never
         * sets it.
         */
        private String effectType = "";
        private int bizId = 0;
    }

    /**
     * Field initializers run after the base constructor and before this body, so both handler maps
     * already exist when they are filled here. context2 keeps the context that sendReport passes
     * to sendCmdAsync.
     */
    public BossCmdVvReport(Context context) {
        super(context, "boss_cmd_vv");
        this.context2 = context;
        registerHandlers();
        registerStageHandlers();
    }

    /**
     * Static, so every instance of this report shares this one lock while it fills its stage
     * table.
     */
    private static final Object lock = new Object();
    /**
     * Keyed by stage number, 5 through 14. dispatchStage reads it.
     */
    private Map<Integer, StageCallback> stageHandlers =
            new HashMap<Integer, StageCallback>();
    /**
     * Keyed by the player event code (what) that onPlayerEvent receives.
     */
    private Map<Integer, MessageCallback> messageHandlers =
            new HashMap<Integer, MessageCallback>();
    private ReportData reportData = new ReportData();
    /**
     * Only the 10005 handler increments this, and resetState does not clear it. It therefore
     * counts plays over the object's life and is sent as serial_number.
     */
    private int serialNumber = 0;
    /**
     * Set by the 10005 handler and read by fillPlayerInfo for the play_source fallback. resetState
     * clears it.
     */
    private String sessionId = "";
    private Context context2;
    /**
     * These once-per-play guards are set by the stage callbacks and cleared by resetState. Each
     * even stage's callback also reads its odd partner's flag to decide ad_report_status.
     */
    private boolean stage5Sent = false;
    private boolean stage6Sent = false;
    private boolean stage7Sent = false;
    private boolean stage8Sent = false;
    private boolean stage9Sent = false;
    private boolean stage10Sent = false;
    private boolean stage11Sent = false;
    private boolean stage12Sent = false;
    private boolean stage13Sent = false;
    private boolean stage14Sent = false;

    /**
     * The live check runs first, so an object that matches both types is filled as live. Any other
     * type, including null, leaves reportData unchanged because instanceof is false for null.
     */
    private void fillVideoInfo(Object videoInfo) {
        if (videoInfo instanceof TVKLiveVideoInfo) {
            fillLiveVideoInfo(videoInfo);
        }
        else if (videoInfo instanceof TVKVideoInfo) {
            fillVodVideoInfo(videoInfo);
        }
    }

    /**
     * Sets only cdnId, payType and definitionId. The vid, audio, DRM and video-type fields keep
     * whatever earlier events set.
     */
    private void fillLiveVideoInfo(Object videoInfoIns) {
        TVKLiveVideoInfo video = (TVKLiveVideoInfo) videoInfoIns;
        reportData.cdnId = video.getCdnId();

        int isPay = video.getIsPay();
        int needPay = video.getNeedPay();
        int payType = 0;
        // isPay 0 with needPay 1 gives 1, and isPay 1 with needPay 1 gives 2. Any other pair gives
        // 0, for example needPay 0 with any isPay.
        if ((0 == isPay) && (1 == needPay)) {
            payType = 1;
        } else if ((1 == isPay) && (1 == needPay)) {
            payType = 2;
        }
        reportData.payType = payType;
        TVKNetVideoInfo.DefnInfo curDefn = video.getCurDefinition();
        // Without a current definition, definitionId keeps its earlier value, which is 0 in a
        // fresh play.
        if (curDefn != null) {
            reportData.definitionId = curDefn.getDefnId();
        }
    }

    private void fillVodVideoInfo(Object videoInfoIns) {
        TVKVideoInfo video = (TVKVideoInfo) videoInfoIns;
        TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = video.getCurAudioTrack();
        // Without a current audio track, audioType stays 0 and audioPreviewTime stays -1.
        if (audioTrackInfo != null) {
            reportData.audioPreviewTime = audioTrackInfo.getAudioPrePlayTime();
            reportData.audioType = audioTrackInfo.getAudioType();
        }
        // Overwrites any vid taken from the player info, so the VOD info's vid is the one reported
        // from here on.
        reportData.vid = video.getVid();
        reportData.vodType = video.getVodType();
        reportData.cdnId = video.getCdnId();
        // drm_video is 1 only when getDrm() is 2, while drm sends the raw getDrm() value.
        if (video.getDrm() == 2) {
            reportData.drmVideo = 1;
        } else {
            reportData.drmVideo = 0;
        }
        reportData.payType = computePayType(video);
        TVKNetVideoInfo.DefnInfo curDef = video.getCurDefinition();
        // Without a current definition, the earlier definitionId stays in place and is sent as
        // vodf.
        if (curDef != null) {
            reportData.definitionId = curDef.getDefnId();
        }

        // getMediaKind() maps to video_type as 4→5, 3→3 and 5→6. Every other value gives 0.
        int infoType = video.getMediaKind();
        int videoType = 0;
        switch (infoType) {
            case 4:
                videoType = 5;
                break;
            case 3:
                videoType = 3;
                break;
            case 5:
                videoType = 6;
                break;
        }
        reportData.videoType = videoType;
        reportData.drmFlag = video.getDrm();
        reportData.encFlag = video.getEnc();

        // effectType becomes "4" only when all three hold: the current definition is "hdr10", its
        // codec is not 3, and its HDR10 enhance flag is 1. Any other combination gives "0".
        try {
            if (null != video.getCurDefinition() && video.getCurDefinition().getDefn().equals(
                    "hdr10") && video.getCurDefinition().getVideoCodec() != 3
                    && video.getCurDefinition().getHdr10EnHance() == 1) {
                reportData.effectType = String.valueOf(4);
            } else {
                reportData.effectType = String.valueOf(0);
            }
        } catch (Exception ex) {
            TVKLog.error("TVKReport-vv[TVKBossCmdVvReport.java]", "bosscmd ,get effect tyep failed!");
        }
    }

    /**
     * Any other type, including null, leaves isVip unchanged, which is 0 in a fresh play.
     */
    private void fillUserInfo(Object userInfoIns) {
        if (userInfoIns instanceof TVKUserInfo) {
            TVKUserInfo userInfo = (TVKUserInfo) userInfoIns;
            reportData.isVip = userInfo.isVip() ? 1 : 0;
        }
    }

    /**
     * Play type maps to play_source as 1→3, 2→1, 3→2, 4→4 and 8→7. Any other type gives 6 or 4,
     * depending on SdkUtils.isHttpUrl(sessionId). The 10005 handler sets sessionId just before
     * calling this.
     */
    private void fillPlayerInfo(Object playerInfoIns) {
        if (playerInfoIns instanceof TVKPlayerVideoInfo) {
            TVKPlayerVideoInfo playerVideoInfo = (TVKPlayerVideoInfo) playerInfoIns;
            if (1 == playerVideoInfo.getPlayType()) {
                reportData.playSource = 3;
            } else if (2 == playerVideoInfo.getPlayType()) {
                reportData.playSource = 1;
            } else if (3 == playerVideoInfo.getPlayType()) {
                reportData.playSource = 2;
            } else if (4 == playerVideoInfo.getPlayType()) {
                reportData.playSource = 4;
            } else if (8 == playerVideoInfo.getPlayType()) {
                reportData.playSource = 7;
            } else {
                if (SdkUtils.isHttpUrl(sessionId)) {
                    reportData.playSource = 6;
                } else {
                    reportData.playSource = 4;
                }
            }
            // This vid can be replaced later in the play by VOD info (10201) or by a String passed
            // with 16400 or 16401.
            reportData.vid = playerVideoInfo.getVid();
            // album is set only when the cid is non-empty and differs from the vid. With cid "x1"
            // and vid "x1", album stays empty and fillReportProperties leaves out its key.
            if (!TextUtils.isEmpty(playerVideoInfo.getCid()) && !playerVideoInfo.getCid().equals(
                    playerVideoInfo.getVid())) {
                reportData.album = playerVideoInfo.getCid();
            }
            // Both checks ignore case, so "HOT_VIDEO" also gives 1. Any other play_window value
            // leaves hotPlayFlag as it was, which is 0 in a fresh play.
            if ("hot_video".equalsIgnoreCase(
                    playerVideoInfo.getConfigMapValue(
                                    "play_window",""))) {
                reportData.hotPlayFlag = 1;
            } else if ("mini_video".equalsIgnoreCase(
                    playerVideoInfo.getConfigMapValue(
                                    "play_window",""))) {
                reportData.hotPlayFlag = 2;
            }

            // Only the exact string "1" marks VR. Any other value leaves vrVideo as it was.
            if ("1".equals(playerVideoInfo.getConfigMapValue(
                            "vr_video",""))) {
                reportData.vrVideo = 1;
            }

            reportData.bizId = playerVideoInfo.getBizId();
        }
    }

    /**
     * Builds every vv field from reportData and the current counters. It must run synchronously
     * inside sendReport so the report reflects reportData as it is at that stage.
     */
    private void fillReportProperties(final TVKProperties saveProperties,
            int stage, boolean hasAd) {
        // Common fields go in first, so the "play" key they may add is removed before the vv
        // fields are written.
        super.fillCommonProperties(saveProperties);
        if (saveProperties.has("play")) {
            saveProperties.remove("play");
        }
        // upc is 1 and upc_desc carries the user agent when SdkConfigHelper.userAgent is
        // non-empty. Otherwise upc is 0 and upc_desc is empty.
        if (!TextUtils.isEmpty(SdkConfigHelper.userAgent)) {
            saveProperties.put("upc", 1);
            saveProperties.put("upc_desc",
                    SdkConfigHelper.userAgent);
        } else {
            saveProperties.put("upc", 0);
            saveProperties.put("upc_desc", "");
        }

        saveProperties.put("source_type", "-1");
        if (!TextUtils.isEmpty(VersionInfo.getChannelCode())) {
            saveProperties.put("biz_type",
                    VersionInfo.getChannelCode());
        }
        // requestid is added only after a 10300 event has set it. Reports sent earlier in the
        // play, or after a reset, leave the key out.
        if (!TextUtils.isEmpty(reportData.requestId)) {
            saveProperties.put("requestid", reportData.requestId);
        }
        if (!TextUtils.isEmpty(reportData.playSerialNumber)) {
            saveProperties.put("play_serial_number", reportData.playSerialNumber);
        }
        saveProperties.put("drm_video", String.valueOf(reportData.drmVideo));//加密视频
        saveProperties.put("pay_type", String.valueOf(reportData.payType));//付费类型
        // Taken on the calling thread when the report is built, unlike the fields that
        // sendCmdAsync adds later on the pool.
        saveProperties.put("realEventTime", String.valueOf(System.currentTimeMillis()));
        saveProperties.put("vodf", String.valueOf(reportData.definitionId));//播放清晰度
        saveProperties.put("audioType", String.valueOf(reportData.audioType));
        saveProperties.put("audioPreviewTime", String.valueOf(reportData.audioPreviewTime));
        saveProperties.put("vr_video", String.valueOf(reportData.vrVideo));
        saveProperties.put("video_type", Integer.toString(reportData.videoType));
        saveProperties.put("play_source", Integer.toString(reportData.playSource));
        TVKLog.info("TVKReport-vv[TVKBossCmdVvReport.java]",
                "reportvv,播放类型(1：在线,2:离线)=" + reportData.playSource);
        if (!TextUtils.isEmpty(reportData.vid)) {
            saveProperties.put("vid", reportData.vid);
        }
        // A cdnid or vod_type of 0 or below is left out rather than sent as "0".
        if (reportData.cdnId > 0) {
            saveProperties.put("cdnid", String.valueOf(reportData.cdnId));
        }
        if (reportData.vodType > 0) {
            saveProperties.put("vod_type", String.valueOf(reportData.vodType));
        }
        if (!TextUtils.isEmpty(reportData.album)) {
            saveProperties.put("ablum", reportData.album);
        }
        // report_type is the stage number, so the same builder serves all ten stages.
        saveProperties.put("report_type", String.valueOf(stage));
        saveProperties.put("getvinfo_errcode", String.valueOf(reportData.getVInfoErrCode));
        // Odd stages always pass false here. An even stage passes true only when its odd partner
        // reported earlier in the same play.
        saveProperties.put("ad_report_status", String.valueOf(hasAd ? 1 : 0));
        saveProperties.put("play_status", String.valueOf(reportData.playStatus));
        saveProperties.put("is_vip", String.valueOf(reportData.isVip));
        saveProperties.put("player_type", String.valueOf(reportData.playerType));
        saveProperties.put("serial_number", String.valueOf(serialNumber));
        saveProperties.put("use_dlna", String.valueOf(0));
        saveProperties.put("hot_play_flag", Integer.toString(reportData.hotPlayFlag));
        saveProperties.put("cmd",
                Integer.toString(13));
        saveProperties.put("dev_manufacturer", Build.MANUFACTURER);
        // drm, enc and bizid are put as ints, while most other fields here are put as strings.
        saveProperties.put("drm", reportData.drmFlag);
        saveProperties.put("enc", reportData.encFlag);
        saveProperties.put("effecttype", reportData.effectType);
        saveProperties.put("bizid", reportData.bizId);
    }

    /**
     * Clearing the stage flags lets every stage report again in the next play. serialNumber is
     * kept, so the next 10005 continues the count.
     */
    private void resetState() {
        reportData = new ReportData();
        sessionId = "";
        stage5Sent = false;
        stage6Sent = false;
        stage7Sent = false;
        stage8Sent = false;
        stage9Sent = false;
        stage10Sent = false;
        stage11Sent = false;
        stage12Sent = false;
        stage13Sent = false;
        stage14Sent = false;
    }

    /**
     * When getPayInfo() is non-null, status decides the result. Any status other than 8 gives 0. Status 8
     * gives 1 for limit 1, 2 for limit 0 and 9 for any other limit. Otherwise st decides. st 8
     * gives 1. st 2 gives 2 when payCh is above 0 and 0 when payCh is exactly 0. Anything else
     * gives 9, for example st 2 with payCh -1, or st 3.
     */
    private int computePayType(TVKVideoInfo video) {
        // When pay info is present, status and limit decide the result, and payCh and st are never
        // read.
        Object drmPayInfo = video.getPayInfo();
        if (drmPayInfo != null) {
            if (video.getStatus() != 8) {
                return 0;
            } else {
                if (video.getLimit() == 1) {
                    return 1;
                } else if (video.getLimit() == 0) {
                    return 2;
                } else {
                    return 9;
                }
            }
        }

        // Reached only without pay info. For example, st 2 with payCh 3 gives 2.
        int payCh = video.getPayCh();
        int st = video.getSt();
        if (8 == st) {
            return 1;
        } else if (payCh > 0 && 2 == st) {
            //需要支付
            return 2;
        } else if (payCh == 0 && 2 == st) {
            //不需要支付
            return 0;
        }

        return 9;
    }

    /**
     * errCode is stored before filling so getvinfo_errcode matches this stage. A new TVKProperties
     * is built per report and handed to the async task.
     */
    private void sendReport(int stage, int errCode, boolean hasAd) {
        reportData.getVInfoErrCode = errCode;
        TVKProperties saveProperties = new TVKProperties();
        fillReportProperties(saveProperties, stage, hasAd);
        sendCmdAsync(context2, saveProperties, "boss_cmd_vv");
    }

    /**
     * Fills this report's stage table once, while holding the lock. Stages come in pairs: 5/6, 7/8, 9/10, 11/12 and 13/14. Each stage
     * reports at most once per play. An even stage sends ad_report_status 1 only when its odd
     * partner has already reported in the same play. For example, 6 after 5 gives 1, while 6 alone
     * gives 0.
     */
    private void registerStageHandlers() {
        // The isEmpty check makes a second call a no-op, so the stage table is filled at most once
        // per instance.
        synchronized (lock) {
            if (!stageHandlers.isEmpty()) {
                return;
            }
            stageHandlers.put(5,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            // A repeated stage 5 in the same play is dropped, and so is its
                            // requestId refresh from being reported.
                            if (stage5Sent) {
                                return;
                            }
                            stage5Sent = true;
                            sendReport(stage, errCode, false);
                        }
                    }
                    );
            stageHandlers.put(6,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            // Reads the partner flag at the moment stage 6 arrives, so a stage 5
                            // that comes later does not change the ad_report_status of a report
                            // already sent.
                            boolean hasAd = stage5Sent;
                            if (stage6Sent) {
                                return;
                            }
                            stage6Sent = true;
                            sendReport(stage, errCode, hasAd);
                        }
                    }
                    );
            stageHandlers.put(7,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            if (stage7Sent) {
                                return;
                            }
                            stage7Sent = true;
                            sendReport(stage, errCode, false);
                        }
                    }
                    );
            stageHandlers.put(8,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            boolean hasAd = stage7Sent;
                            if (stage8Sent) {
                                return;
                            }
                            stage8Sent = true;
                            sendReport(stage, errCode, hasAd);
                        }
                    }
                    );
            stageHandlers.put(9,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            if (stage9Sent) {
                                return;
                            }
                            stage9Sent = true;
                            sendReport(stage, errCode, false);
                        }
                    }
                    );
            stageHandlers.put(10,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            boolean hasAd = stage9Sent;
                            if (stage10Sent) {
                                return;
                            }
                            stage10Sent = true;
                            sendReport(stage, errCode, hasAd);
                        }
                    }
                    );
            stageHandlers.put(11,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            if (stage11Sent) {
                                return;
                            }
                            stage11Sent = true;
                            sendReport(stage, errCode, false);
                        }
                    }
                    );
            stageHandlers.put(12,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            boolean hasAd = stage11Sent;
                            if (stage12Sent) {
                                return;
                            }
                            stage12Sent = true;
                            sendReport(stage, errCode, hasAd);
                        }
                    }
                    );
            stageHandlers.put(13,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            if (stage13Sent) {
                                return;
                            }
                            stage13Sent = true;
                            sendReport(stage, errCode, false);
                        }
                    }
                    );
            stageHandlers.put(14,
                    new StageCallback() {
                        @Override
                        public void onStage(int stage, int errCode) {
                            boolean hasAd = stage13Sent;
                            if (stage14Sent) {
                                return;
                            }
                            stage14Sent = true;
                            sendReport(stage, errCode, hasAd);
                        }
                    }
                    );
        }
    }

    private void dispatchStage(int stage, int errCode) {
        // A stage with no entry in the table is ignored. Here every stage comes from a message
        // handler that uses one of the registered numbers 5 to 14.
        StageCallback callback = stageHandlers.get(stage);
        if (callback != null) {
            callback.onStage(stage, errCode);
        }
    }

    /**
     * Maps event codes to actions. Some handlers only store data, some only dispatch a stage, and
     * some do both, storing first so the stage report includes the new value.
     */
    private void registerHandlers() {
        messageHandlers.put(10005,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // info must be a PlaybackSession. Any other type throws
                        // ClassCastException, and a null info throws at the field read below.
                        PlaybackSession session = (PlaybackSession) info;
                        sessionId = session.sessionId;
                        // Each 10005 starts a new play: serialNumber goes up by one and a fresh
                        // random UUID becomes play_serial_number for every report until the next
                        // 10005 or reset.
                        serialNumber++;
                        reportData.playSerialNumber = UUID.randomUUID().toString();
                        fillUserInfo(session.userInfo);
                        fillPlayerInfo(session.videoInfo);
                    }
                }
                );
        messageHandlers.put(10200,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // Stage 6 carries errCode 0. Its ad_report_status depends on whether 10300
                        // already sent stage 5.
                        dispatchStage(6, 0);
                    }
                }
                );
        messageHandlers.put(10300,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // Stored before dispatching so the stage 5 report, and all later ones in
                        // the play, include requestid. info must be a String or null.
                        reportData.requestId = (String) info;
                        dispatchStage(5, 0);
                    }
                }
                );
        messageHandlers.put(10502,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        dispatchStage(11, 0);
                    }
                }
                );
        messageHandlers.put(10103,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // Set before stage 12 so that report already carries play_status 2.
                        reportData.playStatus = 2;
                        dispatchStage(12, 0);
                    }
                }
                );
        messageHandlers.put(10201,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        NetVideoHolder holder = (NetVideoHolder) info;
                        // Video info is applied first, so the stage 8 report carries the fresh
                        // cdn, pay, definition and DRM fields.
                        fillVideoInfo(holder.netVideoInfo);
                        // The value that ParseUtils.parseInt derives from holder.source is sent as stage 8's
                        // getvinfo_errcode.
                        int errCode = ParseUtils.parseInt(holder.source, 0);
                        dispatchStage(8, errCode);
                    }
                }
                );
        messageHandlers.put(16400,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // Only a String info replaces the vid. Any other info keeps the current
                        // vid, and stage 13 is dispatched either way.
                        if (info != null && info instanceof String) {
                            reportData.vid = (String) info;
                        }
                        dispatchStage(13, 0);
                    }
                }
                );
        messageHandlers.put(
                16401,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // Same rule as for 16400. Stage 14's ad_report_status is 1 only if stage
                        // 13 already reported in this play.
                        if (info != null && info instanceof String) {
                            reportData.vid = (String) info;
                        }
                        dispatchStage(14, 0);
                    }
                }
                );
        messageHandlers.put(10102,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // Stage 10 carries errCode 0, and its ad_report_status depends on whether
                        // 10501 already sent stage 9.
                        dispatchStage(10, 0);
                    }
                }
                );
        messageHandlers.put(10302,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // info must be a PlaylistInfo. Its title is parsed through
                        // ParseUtils.parseInt, with 0 as the second argument, and the result is
                        // sent as stage 7's getvinfo_errcode.
                        PlaylistInfo playlistInfo = (PlaylistInfo) info;
                        int errCode = ParseUtils.parseInt(playlistInfo.title, 0);
                        dispatchStage(7, errCode);
                    }
                }
                );
        messageHandlers.put(10501,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // Stage 9 is the odd partner of 10102's stage 10. It always reports
                        // ad_report_status 0.
                        dispatchStage(9, 0);
                    }
                }
                );
        messageHandlers.put(10101,
                new MessageCallback() {
                    @Override
                    public void onMessage(
                            int what,
                            int arg1,
                            int arg2,
                            String fileUrl,
                            Object info) {
                        // No stage is dispatched here. Definition 2 sets playerType 2, definition
                        // 1 sets 1, and any other value keeps the current playerType, which only
                        // later reports will carry.
                        DefinitionInfo definitionInfo = (DefinitionInfo) info;
                        if (2 == definitionInfo.definition) {
                            reportData.playerType = 2;
                        } else if (1 == definitionInfo.definition) {
                            reportData.playerType = 1;
                        }
                    }
                }
                );
    }

    /**
     * Runs on the ExecutorUtils.THREAD_POOL executor. The network, ssid, bssid and app fields therefore reflect the
     * moment the task runs, not the moment the report was built.
     */
    private void sendCmdAsync(Context context, final TVKProperties properties, final String event) {
        // The properties object is filled further on the pool thread before sendCmd sends it, so
        // nothing may read it as complete when this method returns.
        ExecutorUtils.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                // Network fields from the base class go in first, then the Wi-Fi, screen,
                // connectivity and app fields below.
                addNetworkInfo(properties);
                properties.put("ssid",
                        DeviceInfo.getWifiSsid(
                                ((SdkConfigHelper) null).getAppContext()));
                properties.put("bssid",
                        DeviceInfo.getWifiBssid(
                                ((SdkConfigHelper) null).getAppContext()));
                // rslt joins the results of SystemInfo.getScreenWidth and SystemInfo.getScreenHeight
                // with "*".
                String rslt =
                        SystemInfo.getScreenWidth(((SdkConfigHelper) null).getAppContext()) + "*"
                                + SystemInfo.getScreenHeight(((SdkConfigHelper) null).getAppContext());
                properties.put("rslt", rslt);
                boolean netOk = SystemInfo.isNetworkConnected(((SdkConfigHelper) null).getAppContext());
                // net_ok is 1 when SystemInfo.isNetworkConnected is true and 2 otherwise, never 0.
                properties.put("net_ok", String.valueOf(netOk ? 1 : 2));
                // market_id is added only when the String.valueOf form of SystemInfo.getMarketId
                // is non-empty.
                if (!TextUtils.isEmpty(String.valueOf(SystemInfo.getMarketId(
                        ((SdkConfigHelper) null).getAppContext())))) {
                    properties.put("market_id", String
                            .valueOf(SystemInfo.getMarketId((((SdkConfigHelper) null).getAppContext()))));
                }
                // app_ver comes from VersionInfo.getVersionString, while th3_app comes from
                // SystemInfo.getAppVersion for the app context.
                properties.put("app_ver",
                        ((VersionInfo) null).getVersionString());
                properties.put("th3_app",
                        SystemInfo.getAppVersion(((SdkConfigHelper) null).getAppContext()));
                // Uses the context passed in from sendReport (context2), not the app context read
                // above.
                sendCmd(context, event, properties);
            }
        });
    }

    @Override
    public void onPlayerEvent(
            int what,
            int arg1,
            int arg2,
            String msg,
            Object info) {
        // These three codes reset per-play state and return early, so neither the base class nor
        // any message handler sees them.
        if (what == 10107
                || what == 10108
                || what == 10113) {
            resetState();
            return;
        }

        // Every other code reaches the base class first. Codes without an entry in messageHandlers
        // stop there.
        super.onPlayerEvent(what, arg1, arg2, msg, info);
        MessageCallback callback = messageHandlers.get(what);
        if (callback != null) {
            callback.onMessage(what, arg1, arg2, msg, info);
        }
    }

    /**
     * The stage number is passed back in, so each callback sends its own number as report_type.
     */
    interface StageCallback {
        void onStage(int stage, int errCode);
    }

    /**
     * Takes the same arguments as onPlayerEvent, which passes them through unchanged.
     */
    interface MessageCallback {
        void onMessage(int what, int arg1, int arg2, String msg, Object info);
    }
}
