/*
 * Holds one config key, read as required at tag 0.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideConfigRequest extends JceStruct {
    public String configKey = "";

    @Override
    public void readFrom(JceInputStream _ios) {
        this.configKey = _ios.readString(0, true);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        // Unlike the optional strings elsewhere, configKey has no null check here, so it must be
        // non-null before writeTo is called.
        _ios.write(this.configKey, 0);
    }
}
