// Stand-in for the ad SDK's canvas view (the canvas engine is not rebuilt): a title bar whose
// close text tells the title listener, above a web view (AdWebViewWrapper). start() tells the
// pager listener of the canvas page to open, and showPage loads a page. It plays no video.
package com.tencent.qqlive.qadcore.canvasad.core;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.qadcore.webview.AdWebViewWrapper;

public class CanvasView extends LinearLayout {
    private final AdWebViewWrapper webView;
    private CanvasListeners.OnPagerStateChangedListener pagerListener;
    private CanvasListeners.OnTitleClickListener titleListener;
    private String canvasUrl;

    public CanvasView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> {
            if (titleListener != null) {
                titleListener.onTitleClick();
            }
        });
        addView(close);
        webView = AdWebViewWrapper.create(context, false);
        addView(webView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setIsVideoDefaultMute(boolean mute) {
    }

    public void setOnTitleClickListener(CanvasListeners.OnTitleClickListener listener) {
        titleListener = listener;
    }

    public void setOnPagerStateChangedListener(CanvasListeners.OnPagerStateChangedListener listener) {
        pagerListener = listener;
    }

    public void setOnVideoStateChangedListener(CanvasListeners.OnVideoStateChangedListener listener) {
    }

    public void loadCanvas(String canvasUrl, boolean isVertical) {
        this.canvasUrl = canvasUrl;
    }

    public void showPage(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void start() {
        if (pagerListener != null) {
            pagerListener.onPageOpen(canvasUrl);
        }
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    public void destroy() {
        webView.destroy();
    }
}
