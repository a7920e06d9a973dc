// Stand-in for the ad SDK's split-page report: its type and the click id.
package com.tencent.qqlive.qadcommon.split_page.report;

public class SplitPageReportParams {
    public int reportType;
    public String clickId;
}
