/*
 * Wraps a single int anchorType as optional JCE tag 0, which is always written and read with its
 * current value as the fallback.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdAnchorCommonInfo extends JceStruct {

    public int anchorType = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.anchorType = inputStream.read(this.anchorType, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.anchorType, 0);
    }
}
