/*
 * Decodes and encodes the anchor response: a result code and message, a list of anchor items, the
 * server time as a long, and a trace id, at tags 0 to 4.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdInsideAnchorResponse extends JceStruct {
    static ArrayList<AdAnchorItem> cache_anchorItems = new ArrayList<>();
    public int resultCode = 0;
    public String traceId = "";
    public String resultMsg = "";
    public long serverTime = 0;
    public ArrayList<AdAnchorItem> anchorItems = null;

    static {
        // A sample element tells the reader the list's element type.
        cache_anchorItems.add(new AdAnchorItem());
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        // resultCode is the only field read with the required flag set to true; every other read
        // in this method passes false.
        this.resultCode = _ios.read(this.resultCode, 0, true);
        this.resultMsg = _ios.readString(1, false);
        this.anchorItems = (ArrayList) _ios.read((Object) cache_anchorItems, 2, false);
        this.serverTime = _ios.read(this.serverTime, 3, false);
        this.traceId = _ios.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        _ios.write(this.resultCode, 0);
        if (this.resultMsg != null) {
            _ios.write(this.resultMsg, 1);
        }
        if (this.anchorItems != null) {
            _ios.write(this.anchorItems, 2);
        }
        // serverTime is a long and is written even when it is still 0.
        _ios.write(this.serverTime, 3);
        if (this.traceId != null) {
            _ios.write(this.traceId, 4);
        }
    }
}
