/*
 * Requests one configuration entry by key, sent as required JCE string tag 0 and written without a
 * null check.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdCommonConfigRequest extends JceStruct {

    public String configKey = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.configKey = inputStream.readString(0, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.configKey, 0);
    }
}
