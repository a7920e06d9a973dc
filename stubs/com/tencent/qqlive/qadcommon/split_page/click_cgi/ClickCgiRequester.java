// Stand-in for the ad SDK's click CGI client: asks the click URL (through AdHttp, so on the ad
// service replacement that qad.server names) on a background thread, and hands the answer
// ({"ret": 0, "data": {"clickid", "dstlink"}}) or the error to the callback on the main thread.
package com.tencent.qqlive.qadcommon.split_page.click_cgi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import adservice.AdHttp;

public class ClickCgiRequester {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public interface Callback {
        void onResponse(ClickCGIResponse response);
    }

    public void init(Context context) {
        released = false;
    }

    public void sendRequest(final String url, final Callback callback) {
        new Thread(() -> {
            final ClickCGIResponse response = new ClickCGIResponse();
            try {
                String answer = TextUtils.isEmpty(url) ? null : AdHttp.send(url, null);
                if (answer == null) {
                    response.setErrCode(-1);
                } else {
                    response.setHttpRetCode(200);
                    JSONObject json = new JSONObject(answer);
                    response.setCgiRetCode(json.optInt("ret", -1));
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        response.setClickId(data.optString("clickid"));
                        response.setDesLinkUrl(data.optString("dstlink"));
                    }
                    response.setErrCode(response.getCgiRetCode() == 0 ? 0 : -2);
                }
            } catch (Exception e) {
                response.setErrCode(-3);
            }
            main.post(() -> {
                if (!released) {
                    callback.onResponse(response);
                }
            });
        }, "ClickCgiRequester").start();
    }

    public void release() {
        released = true;
    }
}
