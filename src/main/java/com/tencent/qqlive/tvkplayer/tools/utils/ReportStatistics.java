/*
 * Collects one vod play's figures in mutable fields, which the setters fill as the play proceeds
 * and reset clears between plays. Most values are replaced by their setters; only the
 * second-buffer duration accumulates.
 */
package com.tencent.qqlive.tvkplayer.tools.utils;

/**
 * The figures of one vod play: player, definition, codec, loading, second buffers, jumps, error.
 */
public class ReportStatistics {

    private int playerType;
    private int testId;
    private int definition;
    private int videoCodec;
    private long loadingDuration;
    private long secondBufferDuration;
    private int secondBufferCount;
    private int videoJumpCount;
    private int audioJumpCount;
    private String errorCode = "";
    private String errorDefinition = "";

    /**
     * Returns every field to the value a new instance has, so the figures of one play do not carry
     * into the next.
     */
    public void reset() {
        playerType = 0;
        testId = 0;
        definition = 0;
        videoCodec = 0;
        loadingDuration = 0;
        secondBufferDuration = 0;
        secondBufferCount = 0;
        videoJumpCount = 0;
        audioJumpCount = 0;
        errorCode = "";
        errorDefinition = "";
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setVideoCodec(int videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setLoadingDuration(long loadingDuration) {
        this.loadingDuration = loadingDuration;
    }

    /**
     * This adds rather than replaces: stalls of 300 ms and 500 ms give 800 ms.
     * setSecondBufferCount, by contrast, takes the finished count, such as 2.
     */
    public void addSecondBufferDuration(long duration) {
        secondBufferDuration += duration;
    }

    public void setSecondBufferCount(int count) {
        secondBufferCount = count;
    }

    public void setVideoJumpCount(int count) {
        videoJumpCount = count;
    }

    public void setAudioJumpCount(int count) {
        audioJumpCount = count;
    }

    /**
     * The definition passed here goes to errorDefinition, kept apart from the int definition set
     * by setDefinition.
     */
    public void setErrorCode(String errorCode, String definition) {
        this.errorCode = errorCode;
        this.errorDefinition = definition;
    }
}
