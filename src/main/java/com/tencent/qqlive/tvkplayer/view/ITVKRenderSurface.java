package com.tencent.qqlive.tvkplayer.view;

import android.view.Surface;

/**
 * Something the player can render into: a surface that comes and goes, with callbacks on it.
 */
public interface ITVKRenderSurface {

    interface IVideoSurfaceCallBack {
        void onSurfaceCreated(Object renderObject);

        void onSurfaceDestroy(Object renderObject);

        void onSurfaceChanged(Object renderObject, int width, int height);
    }

    void addSurfaceCallBack(IVideoSurfaceCallBack callBack);

    void removeSurfaceCallBack(IVideoSurfaceCallBack callBack);

    /**
     * The surface to render into, or null while it is not ready.
     */
    Surface getRenderObject();

    boolean isSurfaceReady();

    void setFixedSize(int videoWidth, int videoHeight);
}
