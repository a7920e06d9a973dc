/*
 * Turns a failed request into a boss_cgi_exception event. The error is mapped to a code and a
 * text, merged with the shared device and app properties, and handed to StatReporter with the
 * SDK's app context.
 */
package c.e.e.a.e.x.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.tools.utils.RequestErrorCodes;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import c.e.e.a.e.x.beacon.StatReporter;

import player.sdk.config.SdkConfigHelper;

public class CgiExceptionReporter {

    public static void report(int moduleId, String url, Throwable error, boolean isGzipped, int retryTimes) {
        // The error code comes from RequestErrorCodes. A null error still produces a report, with
        // an empty message that send replaces with a fixed text.
        int errorCode = RequestErrorCodes.codeOf(error);
        String msg = (error == null) ? "" : error.toString();
        send(null, moduleId, errorCode, url, msg, error, isGzipped, null, retryTimes);
    }

    private static void send(Context context, int module_id, int err_code, String req_url, String exception_desc, Throwable err, boolean isGzipped, String ckey, int retry_times) {
        try {
            // Descriptions longer than 1002 characters are cut to their first 1000, so one of 1003
            // becomes 1000 while one of 1002 is kept whole.
            if (TextUtils.isEmpty(exception_desc)) {
                exception_desc = "android exception  msg is null";
            } else {
                if (exception_desc.length() > 1002) {
                    exception_desc = exception_desc.substring(0, 1000);
                }
            }
            TVKProperties props = CommonProperties.create();
            props.put("module_id", module_id);
            props.put("err_code", err_code);
            props.put("req_url", req_url);
            props.put("exception_desc", exception_desc);
            props.put("ckey", ckey);
            props.put("retry_times", retry_times);
            StatReporter.report(SdkConfigHelper.getAppContext(), "boss_cgi_exception", props.getProperties());
        } catch (Throwable ex) {
            TVKLog.warn("TVKPlayer[TVKHttpReporter.java]", "reportException(), " + ex.toString());
        }
    }
}
