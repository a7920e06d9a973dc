package com.tencent.qqlive.tvkplayer.tools.utils;

/**
 * Marks a state worth tracing: l() logs where it was reached (the calling stack).
 */
public class k extends Throwable {

    public k() {
        super("trace");
    }

    public void l() {
        TVKLog.printException("TVKPlayer[TVKTrace]", this);
    }
}
