/*
 * Returns an error code (required tag 0) and an optional config string (tag 1); the string is
 * skipped on write when null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdCommonConfigResponse extends JceStruct {

    public int errCode = 0;

    public String config = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.errCode = inputStream.read(this.errCode, 0, true);
        this.config = inputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // errCode is written even when it is 0.
        outputStream.write(this.errCode, 0);
        String config = this.config;
        if (config != null) {
            outputStream.write(config, 1);
        }
    }
}
