// Stand-in for the canvas activity's video listener: each video state goes to the activity's stat.
package com.tencent.qqlive.qadcore.canvasad;

import com.tencent.qqlive.qadcore.canvasad.core.CanvasListeners;

class VideoStateHandler implements CanvasListeners.OnVideoStateChangedListener {
    private final QAdCanvasActivity activity;

    VideoStateHandler(QAdCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoStateChanged(Object info) {
        QAdCanvasActivity.callHandleVideoInfo(activity, info);
    }
}
