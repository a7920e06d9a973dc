/*
 * Holds the running figures of one quality period as mutable fields, which are set one by one and
 * cleared with reset.
 */
package com.tencent.qqlive.tvkplayer.tools.utils;

/**
 * The figures of one live play's quality period: loading time, stalls and the error.
 */
public class PlayQualityStats {

    private long loadingTime;
    private long stallDuration;
    private int stallCount;
    private String errorCode = "";
    private String definition = "";

    /**
     * Restores the values a new instance starts with, so one object can be reused from one period
     * to the next.
     */
    public void reset() {
        loadingTime = 0;
        stallDuration = 0;
        stallCount = 0;
        errorCode = "";
        definition = "";
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    public void setStallDuration(long stallDuration) {
        this.stallDuration = stallDuration;
    }

    public void setStallCount(int stallCount) {
        this.stallCount = stallCount;
    }

    /**
     * The code and the definition it failed at are stored as one pair.
     */
    public void setError(String errorCode, String definition) {
        this.errorCode = errorCode;
        this.definition = definition;
    }
}
