/*
 * Holds the playback settings of one focus ad video and moves them to and from the JCE stream
 * under tags 0 to 9, with readFrom and writeTo using the same tag for each field.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdFocusVideoInfo extends JceStruct {
    static AdTipItem cache_tipItem = new AdTipItem();
    public String videoId = "";
    public int sortOrder = 0;
    /**
     * showTitle and autoPlay start as true, and readFrom passes the current value as the fallback,
     * so both stay true when their tags are missing from the input.
     */
    public boolean showTitle = true;
    public int playCount = 0;
    public int startTime = 0;
    public int endTime = 0;
    public int videoType = 0;
    public int status = 0;
    public boolean autoPlay = true;
    public AdTipItem tipItem = null;

    @Override
    public void readFrom(JceInputStream _ios) {
        this.videoId = _ios.readString(0, false);
        this.videoType = _ios.read(this.videoType, 1, false);
        this.autoPlay = _ios.read(this.autoPlay, 2, false);
        this.startTime = _ios.read(this.startTime, 3, false);
        this.endTime = _ios.read(this.endTime, 4, false);
        this.playCount = _ios.read(this.playCount, 5, false);
        this.sortOrder = _ios.read(this.sortOrder, 6, false);
        this.showTitle = _ios.read(this.showTitle, 7, false);
        this.status = _ios.read(this.status, 8, false);
        this.tipItem = (AdTipItem) _ios.read(cache_tipItem, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        // Only videoId and tipItem can be null, so they are the only fields with a null check; the
        // rest are primitives and are always written.
        if (this.videoId != null) {
            _ios.write(this.videoId, 0);
        }
        _ios.write(this.videoType, 1);
        _ios.write(this.autoPlay, 2);
        _ios.write(this.startTime, 3);
        _ios.write(this.endTime, 4);
        _ios.write(this.playCount, 5);
        _ios.write(this.sortOrder, 6);
        _ios.write(this.showTitle, 7);
        _ios.write(this.status, 8);
        if (this.tipItem != null) {
            _ios.write(this.tipItem, 9);
        }
    }
}
