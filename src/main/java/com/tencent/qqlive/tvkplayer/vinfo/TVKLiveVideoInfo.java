package com.tencent.qqlive.tvkplayer.vinfo;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;

/**
 * The video-info service's answer for a live program: the stream's URL and format, the program
 * and stream ids, the live states, and on failure the service's error.
 */
public class TVKLiveVideoInfo extends TVKNetVideoInfo {

    private String playUrl = "";
    private String programId = "";
    private String streamId = "";
    private int streamFormat;
    private String downloadFileId = "";
    private long playTime;
    private int liveType;
    private int delayLiveStatus;
    private int quasiLiveStatus;
    private int cdnId;

    // The service's error when the request failed.
    private int subErrType;
    private String errInfo = "";
    private String extraErrInfo = "";

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getStreamId() {
        return streamId;
    }

    /**
     * The stream's format: 1 FLV, 2 HLS.
     */
    public int getStreamFormat() {
        return streamFormat;
    }

    public void setStreamFormat(int streamFormat) {
        this.streamFormat = streamFormat;
    }

    public String getDownloadFileId() {
        return downloadFileId;
    }

    /**
     * How long the program may be watched, in seconds.
     */
    public long getPlayTime() {
        return playTime;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getDelayLiveStatus() {
        return delayLiveStatus;
    }

    public int getQuasiLiveStatus() {
        return quasiLiveStatus;
    }

    /**
     * The CDN id.
     */
    public int getCdnId() {
        return cdnId;
    }

    public int getSubErrType() {
        return subErrType;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getExtraErrInfo() {
        return extraErrInfo;
    }

    /**
     * Records the service's error.
     */
    public void setError(int subErrType, String errInfo, String extraErrInfo) {
        this.subErrType = subErrType;
        this.errInfo = errInfo;
        this.extraErrInfo = extraErrInfo;
    }
}
