/*
 * Round-trips a free-flow setting: the type at tag 0, the carrier id at tag 1 and the URL at tag
 * 2.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdFreeFlowItem extends JceStruct {
    /**
     * Defaults to -1 rather than 0, and readFrom passes this value as the fallback, so a missing
     * tag 1 leaves -1 in place.
     */
    public int carrierId = -1;
    public String freeFlowUrl = "";
    public int freeFlowType = 0;

    @Override
    public void readFrom(JceInputStream _ios) {
        this.freeFlowType = _ios.read(this.freeFlowType, 0, false);
        this.carrierId = _ios.read(this.carrierId, 1, false);
        this.freeFlowUrl = _ios.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        _ios.write(this.freeFlowType, 0);
        _ios.write(this.carrierId, 1);
        if (this.freeFlowUrl != null) {
            _ios.write(this.freeFlowUrl, 2);
        }
    }
}
