// Stand-in for the ad SDK's holder of the host's service handler, which the host app sets.
package ad.sdk.common.config.service;

import com.tencent.qqlive.qadcore.service.QADServiceHandler;

public class AppContextHolder {
    public static QADServiceHandler getServiceHandler() {
        return adsdk.common.core.manager.service.AppContextHolder.getHandler();
    }
}
