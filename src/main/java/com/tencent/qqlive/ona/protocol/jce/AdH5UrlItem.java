/*
 * Encodes a URL with its type and open mode under tags 0 to 2, read and written in that order.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdH5UrlItem extends JceStruct {
    public String url = "";
    /**
     * Starts at 1, and readFrom passes it as the fallback, so an input without tag 0 yields
     * urlType 1 rather than 0.
     */
    public int urlType = 1;
    public int openMode = 0;

    @Override
    public void readFrom(JceInputStream _ios) {
        this.urlType = _ios.read(this.urlType, 0, false);
        this.url = _ios.readString(1, false);
        this.openMode = _ios.read(this.openMode, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        _ios.write(this.urlType, 0);
        if (this.url != null) {
            _ios.write(this.url, 1);
        }
        _ios.write(this.openMode, 2);
    }
}
