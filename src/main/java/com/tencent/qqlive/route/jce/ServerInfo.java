package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A server that routed requests go to: its address, port and domain. Every tag is optional, and
 * the strings are not written when null.
 */
public final class ServerInfo extends JceStruct {

    public String address = "";
    public int port = 0;
    public String domain = "";

    public ServerInfo() {
    }

    public ServerInfo(String address, int port, String domain) {
        this.address = address;
        this.port = port;
        this.domain = domain;
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.address = input.readString(0, false);
        this.port = input.read(this.port, 1, false);
        this.domain = input.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.address != null) {
            output.write(this.address, 0);
        }

        output.write(this.port, 1);
        if (this.domain != null) {
            output.write(this.domain, 2);
        }

    }
}
