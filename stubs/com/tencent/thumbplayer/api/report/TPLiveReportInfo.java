// Stands in for the player engine's report info of a live stream.
package com.tencent.thumbplayer.api.report;

import java.util.Properties;

public class TPLiveReportInfo extends TPDefaultReportInfo {
    public int programId;
    public boolean isLookBack;
    public Properties reportInfoProperties;
    public int liveDelay;
    public int streamId;
    public int playTime;
    public int liveType;
    public boolean isUserPay;
}
