// Stands in for the player engine's property ids.
package com.tencent.thumbplayer.api;

public class TPPropertyID {
    public static final int STRING_MEDIA_INFO = 0;
}
