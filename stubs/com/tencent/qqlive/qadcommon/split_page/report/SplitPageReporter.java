// Stand-in for the ad SDK's split-page reporter: sends each report as JSON to the dp3 report URL
// (DpReporter, so on the ad service replacement).
package com.tencent.qqlive.qadcommon.split_page.report;

import com.tencent.qqlive.qadreport.core.DpReporter;

import org.json.JSONObject;

public class SplitPageReporter {
    public void report(SplitPageReportParams params) {
        JSONObject json = new JSONObject();
        try {
            json.put("reportType", params.reportType).put("clickId", params.clickId);
        } catch (Exception ignored) {
        }
        DpReporter.report(null, json.toString(), "");
    }
}
