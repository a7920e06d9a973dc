package com.tencent.qqlive.tvkplayer.playerwrapper.player;

/**
 * Unchecked. The constructor fills every holder, so info, cgi, retry and retry.retryState are never
 * null right after construction.
 */
public class TVKPlayerWrapperException extends RuntimeException {
    Info info;
    CgiInfoHolder cgi;
    RetryInfo retry;

    public TVKPlayerWrapperException() {
        info = new Info();
        cgi = new CgiInfoHolder();
        retry = new RetryInfo();
        retry.retryState = new PlayerInfo.SwitchRequest();
    }

    /**
     * category: 1 info (only logged), 2 fatal, 3 misuse by the caller, 4 retry, 5 refresh.
     * logFrequency throttles the log of category 1: 0 always, 1 once a second, 2 once in ten
     * seconds, 3 never.
     */
    static class Info {
        int category;
        String message;
        String state;
        long position;
        int subCode;
        int logFrequency;
    }

    /**
     * The error that reaches the error listener.
     */
    static class CgiInfoHolder {
        int errorType;
        int errorCode;
        int subErrorCode;
    }

    /**
     * action 1 plays again with retryState as the source, action 2 gives up.
     */
    static class RetryInfo {
        int action;
        PlayerInfo.SwitchRequest retryState;
    }
}
