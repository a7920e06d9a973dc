/*
 * Wraps a single string at JCE tag 0, which is read as optional and written only when it is not
 * null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdGetVInfoItem extends JceStruct {
    public String vInfo = "";

    @Override
    public void readFrom(JceInputStream _ios) {
        this.vInfo = _ios.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        if (this.vInfo != null) {
            _ios.write(this.vInfo, 0);
        }
    }
}
