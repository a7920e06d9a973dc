/*
 * Sizes a SurfaceView with the shared measuring helper and forwards its holder's lifecycle to a
 * single view callback, passing the SurfaceHolder as the render object. Video size, scale and axis
 * type are only stored in the helper and shape the view at the next measure pass, since these
 * setters do not request a layout.
 */
package com.tencent.qqlive.tvkplayer.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Display view on a SurfaceView. It cannot rotate the picture: setDegree accepts only 0.
 */
public class TVKSurfaceView extends SurfaceView implements ITVKViewBase, SurfaceHolder.Callback {

    private final TVKViewMeasure measure = new TVKViewMeasure();
    private viewCreateCallBack callBack;

    public TVKSurfaceView(Context context, boolean isZOrderOnTop, boolean isZOrderMediaOverlay) {
        super(context);
        // On top takes priority over media overlay; with both false the default z-order is kept.
        if (isZOrderOnTop) {
            setZOrderOnTop(true);
        } else if (isZOrderMediaOverlay) {
            setZOrderMediaOverlay(true);
        }
        // Registering as the holder's callback is what makes the three surface methods below run.
        getHolder().addCallback(this);
    }

    @Override
    public void setViewCallBack(viewCreateCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setOpaqueInfo(boolean opaque) {
        getHolder().setFormat(opaque ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT);
    }

    @Override
    public void setVideoWidthAndHeight(int videoWidth, int videoHeight) {
        measure.setVideoSize(videoWidth, videoHeight);
    }

    @Override
    public void setScaleParam(float scale) {
        measure.setScale(scale);
    }

    @Override
    public void setXYaxis(int type) {
        measure.setType(type);
    }

    @Override
    public boolean setDegree(int degree) {
        // No rotation is applied: only a multiple of 360 (0, 360, -360) reports success, and the
        // helper's degree stays 0, so the measured sides never swap.
        return degree % 360 == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.getMeasuredWidth(), measure.getMeasuredHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callBack != null) {
            // On creation the view's current layout size is passed, while surfaceChanged passes
            // the surface's own size.
            callBack.onViewCreated(holder, getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callBack != null) {
            callBack.onViewChanged(holder, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callBack != null) {
            // The callback's answer is ignored here; only the TextureView variant uses it.
            callBack.onViewDestroyed(holder);
        }
    }
}
