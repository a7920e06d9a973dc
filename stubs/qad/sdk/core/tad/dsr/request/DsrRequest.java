// Stand-in for the ad SDK's voice recognition (dsr) request. The voice service is not rebuilt:
// an auth or recognize call answers the callback with a network error, as when no service is
// reachable.
package qad.sdk.core.tad.dsr.request;

import com.tencent.qqlive.qadcore.tad.core.network.CommResult;
import com.tencent.qqlive.qadcore.tad.core.network.NetworkCallback;
import com.tencent.qqlive.qadcore.tad.core.network.NetworkClient;

import java.util.ArrayList;

public class DsrRequest extends CommResult {
    private final NetworkCallback callback;

    public DsrRequest(NetworkClient client, NetworkCallback callback) {
        this.callback = callback;
    }

    public void auth(String appId, String appSecret) {
        setName("dsrAuth");
        callback.onNetworkError(this, (byte) 0, "no voice service");
    }

    public void recognize(String token, byte[] payload) {
        setName("dsr");
        callback.onNetworkError(this, (byte) 0, "no voice service");
    }

    public String getToken() {
        return "";
    }

    public long getExpiredTime() {
        return -1;
    }

    public int getResultCode() {
        return -1;
    }

    public ArrayList<Result> getResults() {
        return new ArrayList<>();
    }

    public static class Result {
    }
}
