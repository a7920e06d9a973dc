// Stand-in for the ad SDK's system web view wrapper: each call goes to one android.webkit.WebView.
package adsdk.common.core.view.webview.sys.internal.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.qqlive.qadcore.webview.AdWebViewWrapper;

public class SysAdWebView extends AdWebViewWrapper {
    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public SysAdWebView(Context context, boolean forceSysWebView) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptObject(Object obj) {
        webView.addJavascriptInterface(obj, obj.getClass().getSimpleName());
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    @Override
    public void evaluateJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    @Override
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void loadData(String data) {
        webView.loadData(data, "text/html", "UTF-8");
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void removeJavascriptObject(Object obj) {
        webView.removeJavascriptInterface(obj.getClass().getSimpleName());
    }

    @Override
    public void setCacheEnabled(boolean enabled) {
        webView.getSettings().setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void setDomStorageEnabled(boolean enabled) {
        webView.getSettings().setDomStorageEnabled(enabled);
    }

    @Override
    public void setDownloadListener(final DownloadListener listener) {
        webView.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    @Override
    public void setHardwareAccelerated(boolean enabled) {
        webView.setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void setScrollListener(final OnScrollChangedListener listener) {
        webView.setOnScrollChangeListener(listener == null ? null : (v, x, y, oldX, oldY) ->
                listener.onScrollChanged(x - oldX, y - oldY, x, y, 0, 0, 0, 0, false));
    }

    @Override
    public void setVerticalScrollEnabled(boolean enabled) {
        webView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setZoomEnabled(boolean enabled) {
        webView.getSettings().setSupportZoom(enabled);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }
}
