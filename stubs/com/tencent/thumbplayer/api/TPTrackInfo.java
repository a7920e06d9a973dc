// Stands in for the player engine's track description: one track the player added (type 2 a
// subtitle, type 3 an audio track, as the player's track finders read them).
package com.tencent.thumbplayer.api;

public class TPTrackInfo {
    public String name;
    public int trackType;
    public boolean isSelected;
    public boolean isInternal;
    final String url;

    TPTrackInfo(String name, int trackType, String url) {
        this.name = name;
        this.trackType = trackType;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getTrackType() {
        return trackType;
    }
}
