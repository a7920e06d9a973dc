// Stands in for the player engine's media track: clips played one after the other.
package com.tencent.thumbplayer.api.composition;

public interface ITPMediaTrack extends ITPMediaAsset {
    void addTrackClip(ITPMediaTrackClip clip);
}
