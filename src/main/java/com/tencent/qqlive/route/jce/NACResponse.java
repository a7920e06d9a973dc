/*
 * A Jce response holding a required int result (tag 0), an optional message (tag 3), and three
 * optional ServerInfo lists at tags 1, 2 and 4. Null fields are skipped on write.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NACResponse extends JceStruct {

    /**
     * Template lists for read. The static block gives each one a ServerInfo, so the reader knows
     * what element type to decode.
     */
    static ArrayList<ServerInfo> defaultServers = new ArrayList<>();
    static ArrayList<ServerInfo> fixServers;
    static ArrayList<ServerInfo> rcServers;

    public int result = 0;
    public ArrayList<ServerInfo> serverList = null;
    public ArrayList<ServerInfo> fixServerList = null;
    public String message = "";
    public ArrayList<ServerInfo> rcServerList = null;

    public NACResponse() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.result = input.read(this.result, 0, true);
        // The decoded list comes back untyped and is cast to an ArrayList of ServerInfo.
        this.serverList = (ArrayList) input.read((Object) defaultServers, 1, false);
        this.fixServerList = (ArrayList) input.read((Object) fixServers, 2, false);
        this.message = input.readString(3, false);
        this.rcServerList = (ArrayList) input.read((Object) rcServers, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.result, 0);
        if (this.serverList != null) {
            output.write(this.serverList, 1);
        }

        if (this.fixServerList != null) {
            output.write(this.fixServerList, 2);
        }

        if (this.message != null) {
            output.write(this.message, 3);
        }

        if (this.rcServerList != null) {
            output.write(this.rcServerList, 4);
        }

    }

    static {
        // Runs once at class load, before any readFrom can use the templates.
        defaultServers.add(new ServerInfo());
        fixServers = new ArrayList<>();
        fixServers.add(new ServerInfo());
        rcServers = new ArrayList<>();
        rcServers.add(new ServerInfo());
    }
}
