// Stand-in for the Shadow plugin host's HostUiLayerProvider: keeps the host context and the
// sign-in parameters that a plugin reads.
package com.tencent.shadow.sample.host.lib;

import android.content.Context;
import android.os.Bundle;

public class HostUiLayerProvider {
    private static Context hostContext;
    private static final Bundle params = new Bundle();

    public static void init(Context context) {
        hostContext = context.getApplicationContext();
    }

    public static void setParams(String userId, String userName, String accessToken, String honorIds,
                                 String userHeadUrl, boolean isLogined) {
        params.putString("userId", userId);
        params.putString("userName", userName);
        params.putString("accessToken", accessToken);
        params.putString("honorIds", honorIds);
        params.putString("userHeadUrl", userHeadUrl);
        params.putBoolean("isLogined", isLogined);
    }
}
