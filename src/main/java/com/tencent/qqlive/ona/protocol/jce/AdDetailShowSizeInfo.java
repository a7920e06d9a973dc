/*
 * Carries a width and height as optional int tags 0 and 1; both are always written, and each read
 * passes the current value as the fallback, so a fresh instance keeps 0 for a missing tag.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdDetailShowSizeInfo extends JceStruct {

    public int width = 0;

    public int height = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.width = inputStream.read(this.width, 0, false);
        this.height = inputStream.read(this.height, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.width, 0);
        outputStream.write(this.height, 1);
    }
}
