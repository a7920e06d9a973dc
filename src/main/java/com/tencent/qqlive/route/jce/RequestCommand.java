/*
 * A Jce envelope for a request: a required RequestHead (tag 0), an optional byte payload (tag 1)
 * and an optional BusinessHead (tag 2).
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RequestCommand extends JceStruct {

    /**
     * defaultHead, defaultBytes and defaultBusinessHead serve only as type templates passed to
     * read; decoded values go into the instance fields.
     */
    static RequestHead defaultHead = new RequestHead();
    public RequestHead requestHead = null;
    public byte[] payload = null;
    public BusinessHead businessHead = null;

    public RequestCommand() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.requestHead = (RequestHead) input.read(defaultHead, 0, true);
        this.payload = input.read(defaultBytes, 1, false);
        this.businessHead = (BusinessHead) input.read(defaultBusinessHead, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // The head is written without a null check, matching its required tag.
        output.write(this.requestHead, 0);
        if (this.payload != null) {
            output.write(this.payload, 1);
        }

        if (this.businessHead != null) {
            output.write(this.businessHead, 2);
        }

    }

    static byte[] defaultBytes = new byte[1];
    static BusinessHead defaultBusinessHead;

    static {
        defaultBytes[0] = 0;
        defaultBusinessHead = new BusinessHead();
    }
}
