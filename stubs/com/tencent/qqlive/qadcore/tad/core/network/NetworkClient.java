// Stand-in for the ad SDK's network client: one instance that requests are made with.
package com.tencent.qqlive.qadcore.tad.core.network;

public class NetworkClient {
    private static final NetworkClient instance = new NetworkClient();

    public static NetworkClient getInstance() {
        return instance;
    }
}
