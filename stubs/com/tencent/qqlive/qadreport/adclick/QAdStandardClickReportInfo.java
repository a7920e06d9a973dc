// Stand-in for the ad SDK's click report info; AdSplitPageParams carries its extra info.
package com.tencent.qqlive.qadreport.adclick;

import java.io.Serializable;

public class QAdStandardClickReportInfo {
    public static class ClickExtraInfo implements Serializable {
    }
}
