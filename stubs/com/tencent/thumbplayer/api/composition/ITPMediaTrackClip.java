// Stands in for the player engine's track clip: one URL with its duration.
package com.tencent.thumbplayer.api.composition;

public interface ITPMediaTrackClip {
    void setOriginalDurationMs(long durationMs);
}
