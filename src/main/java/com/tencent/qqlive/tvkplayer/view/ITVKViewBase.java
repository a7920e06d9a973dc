package com.tencent.qqlive.tvkplayer.view;

/**
 * A display view (SurfaceView or TextureView) that lays the picture out for the video size, scale,
 * axis type and rotation, and reports its surface.
 */
public interface ITVKViewBase {

    /**
     * The render object is a SurfaceHolder for a SurfaceView and a SurfaceTexture for a
     * TextureView.
     */
    interface viewCreateCallBack {
        void onViewCreated(Object renderObject, int width, int height);

        void onViewChanged(Object renderObject, int width, int height);

        /**
         * Returns whether the view may release the render object (TextureView only).
         */
        boolean onViewDestroyed(Object renderObject);
    }

    void setViewCallBack(viewCreateCallBack callBack);

    void setOpaqueInfo(boolean opaque);

    void setVideoWidthAndHeight(int videoWidth, int videoHeight);

    void setScaleParam(float scale);

    void setXYaxis(int type);

    /**
     * Returns false when this view cannot rotate the picture.
     */
    boolean setDegree(int degree);
}
