package com.tencent.qqlive.tvkplayer.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view a player draws into, as the app sees it: callbacks on its surface, the mid layout that
 * holds overlays such as subtitles, and keeping the surface while the view changes parent.
 */
public interface ITVKVideoViewBase {

    interface IVideoViewCallBack {
        void onSurfaceCreated(Object renderObject);

        void onSurfaceDestroy(Object renderObject);

        void onSurfaceChanged(Object renderObject);
    }

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);

    /**
     * The layout between the video and the app's controls, or null when none was set.
     */
    ViewGroup getMidLayout();

    void setMidLayout(View view);

    /**
     * Call before moving the view to a new parent; returns whether the surface is kept.
     */
    boolean storeSurfaceTexture();

    /**
     * Call after the view has a new parent; reattaches a kept surface.
     */
    boolean resumeSurfaceTexture();

    void releaseSurfaceTexture();
}
