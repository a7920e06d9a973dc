/*
 * Hides two ad WebView engines, X5 and the system WebView, behind one abstract API, and create
 * picks and builds one of them. The engine choice is recorded in a static flag that
 * isX5WebViewInUse reads on any instance. A construction failure is logged and create returns
 * null; it does not retry with the other engine.
 */
package com.tencent.qqlive.qadcore.webview;

import android.content.Context;
import android.view.View;

import adsdk.common.core.manager.config.ConfigHolder;
import adsdk.common.core.util.QAdLog;
import adsdk.common.core.view.webview.sys.internal.wrapper.SysAdWebView;
import adsdk.common.core.view.webview.x5.X5AdWebView;

public abstract class AdWebViewWrapper {
    /**
     * Shared by all instances and overwritten by each successful create, so an older wrapper
     * reports the engine of the most recently created one.
     */
    private static boolean x5InUse;

    public static AdWebViewWrapper create(Context context, boolean forceSysWebView) {
        // 0 matches neither forced value, so the x5Enabled config decides.
        return create(context, forceSysWebView, 0);
    }

    // priorChoice: 1 forces X5, 2 forces the system WebView, anything else follows the config
    public static AdWebViewWrapper create(Context context, boolean forceSysWebView, int adPluginState) {
        boolean isConfigX5;
        if (adPluginState == 2) {
            isConfigX5 = false;
        } else if (adPluginState == 1) {
            isConfigX5 = true;
        } else {
            isConfigX5 = ConfigHolder.getInstance().getConfig().x5Enabled;
        }
        AdWebViewWrapper adWebViewWrapper = null;
        QAdLog.i("AdWebViewWrapper", "create, isConfigX5: " + isConfigX5
                + ", priorChoice: " + adPluginState);

        if (isConfigX5) {
            // Throwable is caught, so a missing class or a linkage error while building X5 leaves
            // the result null instead of crashing; x5InUse then keeps its previous value.
            try {
                adWebViewWrapper = new X5AdWebView(context, forceSysWebView);
                x5InUse = true;
            } catch (Throwable e) {
                QAdLog.e("AdWebViewWrapper", "create forName x5 error." + e.getMessage());
            }

        } else {
            try {
                adWebViewWrapper = new SysAdWebView(context, forceSysWebView);
                x5InUse = false;
            } catch (Throwable e) {
                QAdLog.e("AdWebViewWrapper", "create forName sys error." + e.getMessage());
            }
        }
        QAdLog.i("AdWebViewWrapper", "create, adWebViewWrapper: " + adWebViewWrapper + ", isX5WebViewInUse: " + x5InUse);
        return adWebViewWrapper;
    }

    public abstract void addJavascriptObject(Object obj);

    public abstract boolean canGoBack();

    public abstract void destroy();

    public abstract void evaluateJavascript(String script);

    public abstract String getOriginalUrl();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract View getView();

    public abstract boolean isReady();

    public boolean isX5WebViewInUse() {
        return x5InUse;
    }

    public abstract void loadData(String data);

    public abstract void loadUrl(String url);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void reload();

    public abstract void removeJavascriptObject(Object obj);

    public abstract void setCacheEnabled(boolean enabled);

    public abstract void setDomStorageEnabled(boolean enabled);

    public abstract void setDownloadListener(DownloadListener downloadListener);

    public abstract void setHardwareAccelerated(boolean enabled);

    public abstract void setScrollListener(OnScrollChangedListener onScrollChangedListener);

    public abstract void setVerticalScrollEnabled(boolean enabled);

    public abstract void setZoomEnabled(boolean enabled);

    public abstract void stopLoading();

    public enum AdPluginState {

        ON, ON_DEMAND, OFF

    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
    }

    public interface DownloadListener {
        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
    }
}
