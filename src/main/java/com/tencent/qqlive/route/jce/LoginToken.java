/*
 * A Jce struct for a login token. Type, flag and data at tags 0 to 2 are required on read; extra
 * (tag 3) and validity (tag 4) are optional.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LoginToken extends JceStruct {

    public String tokenType = "";
    public byte tokenFlag = 0;
    public byte[] tokenData = null;
    public String tokenExtra = "";
    /**
     * Defaults to true, so a token decoded without tag 4 counts as valid.
     */
    public boolean tokenValid = true;

    public LoginToken() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.tokenType = input.readString(0, true);
        this.tokenFlag = input.read(this.tokenFlag, 1, true);
        this.tokenData = input.read(defaultKey, 2, true);
        this.tokenExtra = input.readString(3, false);
        this.tokenValid = input.read(this.tokenValid, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.tokenType, 0);
        output.write(this.tokenFlag, 1);
        output.write(this.tokenData, 2);
        if (this.tokenExtra != null) {
            output.write(this.tokenExtra, 3);
        }

        output.write(this.tokenValid, 4);
    }

    /**
     * A one-byte template telling read that tag 2 holds bytes.
     */
    static byte[] defaultKey = new byte[1];

    static {
        defaultKey[0] = 0;
    }
}
