package com.tencent.qqlive.tvkplayer.tools.utils;

/**
 * Marks a state worth tracing: logStack() logs where it was reached (the calling stack).
 */
public class TraceMarker extends Throwable {

    public TraceMarker() {
        super("trace");
    }

    public void logStack() {
        TVKLog.printException("TVKPlayer[TVKTrace]", this);
    }
}
