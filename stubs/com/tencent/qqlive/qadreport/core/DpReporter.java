// Stand-in for the ad SDK's report sender. A dp3 report is POSTed to its URL (the default dp3 URL
// when none is given) through AdHttp, so on the ad service replacement; an AdReport carries no URL
// in this tree, so its report is logged and nothing is sent.
package com.tencent.qqlive.qadreport.core;

import android.util.Log;

import com.tencent.qqlive.ona.protocol.jce.AdReport;

import java.util.Map;

import adservice.AdHttp;

public class DpReporter {
    public static void report(AdReport report, Map<String, String> params, Object listener) {
        Log.i("DpReporter", "report " + report + " " + params);
    }

    public static void report(String url, String body) {
        AdHttp.post(url, body);
    }

    public static void report(String url, String message, String extra) {
        AdHttp.post(url == null ? "http://dp3.example/stdlog" : url, message);
    }
}
