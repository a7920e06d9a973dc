/*
 * A Jce struct pairing an account type (tag 0) with its value (tag 1); both tags are required when
 * reading.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ExtentAccount extends JceStruct {

    public int accountType = 0;
    public String accountValue = "";

    public ExtentAccount() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.accountType = input.read(this.accountType, 0, true);
        this.accountValue = input.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.accountType, 0);
        // accountValue is written unconditionally, matching its required tag.
        output.write(this.accountValue, 1);
    }
}
