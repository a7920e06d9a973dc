/*
 * A Jce request carrying one optional address string at tag 0. A null address is left out on
 * write.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NACRequest extends JceStruct {

    public String address = "";

    public NACRequest() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.address = input.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.address != null) {
            output.write(this.address, 0);
        }

    }
}
