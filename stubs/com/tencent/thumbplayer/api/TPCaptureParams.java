// Stands in for the player engine's frame capture request.
package com.tencent.thumbplayer.api;

public class TPCaptureParams {
    public int width;
    public int height;
    public int format;
    public long requestedTimeMsToleranceBefore;
    public long requestedTimeMsToleranceAfter;
}
