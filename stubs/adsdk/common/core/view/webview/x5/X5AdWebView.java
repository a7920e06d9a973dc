// Stand-in for the ad SDK's X5 web view wrapper: the X5 engine is not on this host, so it is the
// system web view wrapper.
package adsdk.common.core.view.webview.x5;

import android.content.Context;

import adsdk.common.core.view.webview.sys.internal.wrapper.SysAdWebView;

public class X5AdWebView extends SysAdWebView {
    public X5AdWebView(Context context, boolean forceSysWebView) {
        super(context, forceSysWebView);
    }
}
