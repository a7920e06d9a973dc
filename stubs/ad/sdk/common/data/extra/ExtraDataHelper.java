// Stand-in for the ad SDK's extra report data: the request id as a small JSON text.
package ad.sdk.common.data.extra;

import org.json.JSONObject;

public class ExtraDataHelper {
    public static String buildExtraData(String reqId) {
        JSONObject data = new JSONObject();
        try {
            data.put("reqid", reqId == null ? "" : reqId);
        } catch (Exception ignored) {
        }
        return data.toString();
    }
}
