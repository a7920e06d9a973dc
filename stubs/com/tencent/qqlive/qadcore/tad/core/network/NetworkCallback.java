// Stand-in for the ad SDK's network callback, as DsrManager implements it.
package com.tencent.qqlive.qadcore.tad.core.network;

public interface NetworkCallback {
    void onError(CommResult commResult);

    void onNetworkError(CommResult commResult, byte type, String message);

    void onSuccess(CommResult commResult, String response);
}
