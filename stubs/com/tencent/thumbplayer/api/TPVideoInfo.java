// Stands in for the player engine's description of the video to play, which the player hands in
// with the data source: here its duration, which a plain URL or file does not tell the engine.
package com.tencent.thumbplayer.api;

public class TPVideoInfo {
    final long durationMs;

    public TPVideoInfo() {
        this(0);
    }

    public TPVideoInfo(long durationMs) {
        this.durationMs = durationMs;
    }
}
