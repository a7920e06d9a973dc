package com.tencent.qqlive.tvkplayer.view;

import android.view.View;

/**
 * The size a display view takes for its video. Axis types: 0 keeps the video's ratio inside the
 * view (bars on two sides), 1 stretches to the view, 2 keeps the ratio and fills the view (the
 * parent crops the overflow). The scale multiplies the result. A rotation of 90 or 270 degrees
 * lays out the turned picture.
 */
class TVKViewMeasure {

    static final int TYPE_FIT = 0;
    static final int TYPE_STRETCH = 1;
    static final int TYPE_FILL = 2;

    private int videoWidth;
    private int videoHeight;
    private int type = TYPE_FIT;
    private float scale = 1.0f;
    private int degree;

    private int measuredWidth;
    private int measuredHeight;

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    void setType(int type) {
        this.type = type;
    }

    void setScale(float scale) {
        this.scale = scale;
    }

    void setDegree(int degree) {
        this.degree = degree;
    }

    int getMeasuredWidth() {
        return measuredWidth;
    }

    int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * Computes the size for the given measure specs; read it with getMeasuredWidth/Height.
     */
    void measure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean turned = degree % 180 != 0;
        int vw = turned ? videoHeight : videoWidth;
        int vh = turned ? videoWidth : videoHeight;
        int width = View.getDefaultSize(vw, widthMeasureSpec);
        int height = View.getDefaultSize(vh, heightMeasureSpec);
        if (vw > 0 && vh > 0) {
            boolean videoWider = (long) vw * height > (long) width * vh;
            if (type == TYPE_FIT) {
                if (videoWider) {
                    height = (int) ((long) width * vh / vw);
                } else {
                    width = (int) ((long) height * vw / vh);
                }
            } else if (type == TYPE_FILL) {
                if (videoWider) {
                    width = (int) ((long) height * vw / vh);
                } else {
                    height = (int) ((long) width * vh / vw);
                }
            }
        }
        width = (int) (width * scale);
        height = (int) (height * scale);
        // A view turned by 90 degrees is measured before the turn, so its sides swap.
        measuredWidth = turned ? height : width;
        measuredHeight = turned ? width : height;
    }
}
