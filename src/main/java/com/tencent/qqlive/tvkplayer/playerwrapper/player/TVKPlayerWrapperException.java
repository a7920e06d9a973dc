package com.tencent.qqlive.tvkplayer.playerwrapper.player;

/**
 * Unchecked. The constructor fills every holder, so stateRecord, counters, context, context.stats
 * and context.marker are never null right after construction.
 */
public class TVKPlayerWrapperException extends RuntimeException {
    StateRecord stateRecord;
    Counters counters;
    ExceptionContext context;


    public TVKPlayerWrapperException() {
        stateRecord = new StateRecord();
        counters = new Counters();
        context = new ExceptionContext();
        context.stats = new PlayerInfo.PlayerStatsEntry();
        context.marker = new Marker();
    }

    static class StateRecord {
        PlayerState state;
        String name;
        long timestamp;
        /**
         * Separate from counters.retryCount; nothing here keeps the two in step.
         */
        int retryCount;
        int flags;
    }

    static class Counters {
        int totalCount;
        int errorCount;
        int retryCount;
    }

    static class ExceptionContext {
        PlayerInfo.PlayerStatsEntry stats;
        Marker marker;
        int code;
    }

    static class Marker {

    }
}
