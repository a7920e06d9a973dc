// Stand-in for the JS API module's bridge web view: a system web view.
package com.tencent.qqlive.module.jsapi.api;

import android.content.Context;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }
}
