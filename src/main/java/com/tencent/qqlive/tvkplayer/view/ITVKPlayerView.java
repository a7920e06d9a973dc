package com.tencent.qqlive.tvkplayer.view;

import android.view.View;

/**
 * The player's side of a video view: the display view inside it and how the picture is laid out
 * (video size, scale, axis type, rotation).
 */
public interface ITVKPlayerView {

    /**
     * The SurfaceView or TextureView that shows the video.
     */
    View getCurrentDisplayView();

    /**
     * The current axis type, as set by setXYaxis.
     */
    int getViewRenderMode();

    void setFixedSize(int videoWidth, int videoHeight);

    void setScaleParam(float scale);

    void setXYaxis(int type);

    boolean setDegree(int degree);

    void resetView();
}
