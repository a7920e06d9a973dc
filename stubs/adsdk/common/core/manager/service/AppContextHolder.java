// Stand-in for the ad SDK's holder of the service handler that the host app registers.
package adsdk.common.core.manager.service;

import com.tencent.qqlive.qadcore.service.QADServiceHandler;

public class AppContextHolder {
    private static volatile QADServiceHandler handler;

    public static QADServiceHandler getHandler() {
        return handler;
    }

    /** The host app's registration; unset, the SDK runs without a handler. */
    public static void setHandler(QADServiceHandler serviceHandler) {
        handler = serviceHandler;
    }
}
