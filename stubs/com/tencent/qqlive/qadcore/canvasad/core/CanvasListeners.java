// Stand-in for the ad SDK's canvas listeners: a page to open, the title bar's close, and a video's
// state (a VideoStateInfo.VideoItemInfo).
package com.tencent.qqlive.qadcore.canvasad.core;

public class CanvasListeners {
    public interface OnPagerStateChangedListener {
        void onPageOpen(String canvasUrl);
    }

    public interface OnTitleClickListener {
        void onTitleClick();
    }

    public interface OnVideoStateChangedListener {
        void onVideoStateChanged(Object info);
    }
}
