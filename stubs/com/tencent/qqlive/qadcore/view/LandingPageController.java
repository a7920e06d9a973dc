// Stand-in for the ad SDK's landing-page controller: the page is a web view (AdWebViewWrapper)
// that loads the intent's "url" extra; the activity's lifecycle reaches the web view.
package com.tencent.qqlive.qadcore.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qqlive.qadcore.webview.AdWebViewWrapper;

public class LandingPageController {
    protected final Activity activity;
    private AdWebViewWrapper webView;

    public LandingPageController(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        webView = AdWebViewWrapper.create(activity, false);
        activity.setContentView(webView.getView());
        String url = activity.getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        webView.destroy();
    }

    public void onFinish() {
        webView.stopLoading();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** True when the page handles the intent itself; this one leaves every intent to the activity. */
    public boolean onStartActivity(Intent intent) {
        return false;
    }
}
