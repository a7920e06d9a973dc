package com.tencent.qqlive.tvkplayer.view;

import android.content.Context;

/**
 * Creates the display view inside a TVKPlayerVideoView.
 */
public class TVKViewFactory {

    /**
     * A TextureView when texture views are wanted, else a SurfaceView with the given z-order.
     */
    public static ITVKViewBase createPlayView(Context context, boolean isSupportTextureView,
                                              boolean isZOrderOnTop, boolean isZOrderMediaOverlay) {
        if (isSupportTextureView) {
            return new TVKTextureView(context);
        }
        return new TVKSurfaceView(context, isZOrderOnTop, isZOrderMediaOverlay);
    }
}
