// Stand-in for the canvas activity's pager listener: the canvas page opens at the URL the activity
// builds from it.
package com.tencent.qqlive.qadcore.canvasad;

import com.tencent.qqlive.qadcore.canvasad.core.CanvasListeners;

class PagerStateHandler implements CanvasListeners.OnPagerStateChangedListener {
    private final QAdCanvasActivity activity;

    PagerStateHandler(QAdCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageOpen(String canvasUrl) {
        activity.canvasView.showPage(QAdCanvasActivity.callBuildCanvasUrl(activity, canvasUrl));
        activity.isLoaded = true;
    }
}
