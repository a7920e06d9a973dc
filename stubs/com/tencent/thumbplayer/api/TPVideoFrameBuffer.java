// Stands in for the player engine's decoded video frame. The stand-in decodes no frame, so none
// is ever handed out.
package com.tencent.thumbplayer.api;

public class TPVideoFrameBuffer {
    public byte[][] data;
    public int srcWidth;
    public int srcHeight;
    public int rotation;
    public long ptsMs;
}
