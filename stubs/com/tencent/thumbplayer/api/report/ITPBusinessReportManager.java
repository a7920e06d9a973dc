// Stands in for the player engine's business report manager.
package com.tencent.thumbplayer.api.report;

import java.util.Map;

public interface ITPBusinessReportManager {
    void reportEvent(int eventId, Map<String, Object> params);

    void setReportInfoGetter(TPDefaultReportInfo reportInfo);
}
