// Stand-in for the canvas activity's title listener: the close on the title bar finishes the page.
package com.tencent.qqlive.qadcore.canvasad;

import com.tencent.qqlive.qadcore.canvasad.core.CanvasListeners;

class TitleClickHandler implements CanvasListeners.OnTitleClickListener {
    private final QAdCanvasActivity activity;

    TitleClickHandler(QAdCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick() {
        activity.finish();
    }
}
