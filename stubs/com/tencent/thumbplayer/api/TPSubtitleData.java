// Stands in for the player engine's subtitle text output.
package com.tencent.thumbplayer.api;

public class TPSubtitleData {
    public String subtitleData;
}
