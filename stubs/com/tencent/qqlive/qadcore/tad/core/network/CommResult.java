// Stand-in for the ad SDK's network result: the name of the request, and its error code and message.
package com.tencent.qqlive.qadcore.tad.core.network;

public class CommResult {
    private String name;
    private String code = "";
    private String message = "";

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
