/*
 * Records a pending script callback: its name, numeric id, an enabled flag and a weak reference to
 * the view that made the call. Each of the three constructors sets exactly one of the three view
 * references and leaves the other two null.
 */
package com.tencent.qqlive.module.jsapi.api;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * JS回调数据，保存回调函数信息及对应UI组件的弱引用。
 */

public class JsCallback
{
    private String callbackName;

    private int callbackId;

    /**
     * A weak reference lets the view be garbage-collected while callbacks are still held; get()
     * then returns null.
     */
    private WeakReference<WebView> webViewRef;

    private WeakReference<BridgeWebView> bridgeRef;

    private WeakReference<com.tencent.smtt.sdk.WebView> tbsWebViewRef;

    /**
     * Set true by every constructor.
     */
    private boolean enabled;

    public JsCallback(WebView webView, String callbackName, int callbackId)
    {
        this.enabled = true;
        this.webViewRef = new WeakReference(webView);
        this.callbackName = callbackName;
        this.callbackId = callbackId;
    }

    public JsCallback(BridgeWebView bridgeWebView, String callbackName, int callbackId)
    {
        this.enabled = true;
        this.bridgeRef = new WeakReference(bridgeWebView);
        this.callbackName = callbackName;
        this.callbackId = callbackId;
    }

    public JsCallback(com.tencent.smtt.sdk.WebView tbsWebView, String callbackName, int callbackId)
    {
        this.enabled = true;
        this.tbsWebViewRef = new WeakReference(tbsWebView);
        this.callbackName = callbackName;
        this.callbackId = callbackId;
    }

    public static class JsCallbackException extends Exception
    {
    }
}
