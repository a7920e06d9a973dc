/*
 * A Jce struct carrying a required int flag at tag 0 and optional extra bytes at tag 1.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BusinessHead extends JceStruct {

    public int flag = 0;
    public byte[] extra = null;

    public BusinessHead() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.flag = input.read(this.flag, 0, true);
        this.extra = input.read(defaultBytes, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.flag, 0);
        if (this.extra != null) {
            output.write(this.extra, 1);
        }

    }

    /**
     * A one-byte array passed to read as a template, so the stream knows tag 1 holds bytes.
     */
    static byte[] defaultBytes = new byte[1];

    static {
        defaultBytes[0] = 0;
    }
}
