// Stand-in for the X5 web view (com.tencent.smtt): the X5 engine is not on this host, so it is a
// system web view.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
