// Stand-in for the ad SDK's canvas data: the canvas fills the screen, so its view height is the
// screen's.
package com.tencent.qqlive.qadcore.canvasad.core.util;

import android.content.res.Resources;

public class CanvasDataProvider {
    public static int getViewHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
