/*
 * Carries report settings: a key, a parameter string, flags for exposure, click and play, a string
 * map and an enabled flag, at tags 0 through 6. readFrom and writeTo walk these tags in the same
 * ascending order.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AdInSideExtraReportItem extends JceStruct {
    static Map<String, String> cache_extraMap = new HashMap();
    public String reportKey = "";
    public boolean needExpose = false;
    public boolean needClick = false;
    public boolean needPlay = false;
    public String reportParams = "";
    public Map<String, String> extraMap = null;
    /**
     * The only flag that defaults to true; reads fall back to it, so an item whose input lacks tag
     * 6 counts as enabled.
     */
    public boolean enabled = true;

    static {
        // A sample entry tells the reader the map's key and value types.
        cache_extraMap.put("", "");
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        this.reportKey = _ios.readString(0, false);
        this.reportParams = _ios.readString(1, false);
        this.needExpose = _ios.read(this.needExpose, 2, false);
        this.needClick = _ios.read(this.needClick, 3, false);
        this.needPlay = _ios.read(this.needPlay, 4, false);
        this.extraMap = (Map) _ios.read((Object) cache_extraMap, 5, false);
        this.enabled = _ios.read(this.enabled, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        if (this.reportKey != null) {
            _ios.write(this.reportKey, 0);
        }
        if (this.reportParams != null) {
            _ios.write(this.reportParams, 1);
        }
        _ios.write(this.needExpose, 2);
        _ios.write(this.needClick, 3);
        _ios.write(this.needPlay, 4);
        // extraMap starts as null, so no map is written unless a caller sets it or a read supplies
        // tag 5.
        if (this.extraMap != null) {
            _ios.write(this.extraMap, 5);
        }
        _ios.write(this.enabled, 6);
    }
}
