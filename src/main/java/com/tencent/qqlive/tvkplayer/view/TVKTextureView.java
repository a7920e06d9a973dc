/*
 * Sizes a TextureView with the measuring helper and forwards its SurfaceTexture lifecycle to a
 * single view callback, passing the SurfaceTexture as the render object. Unlike the SurfaceView
 * variant, rotation reaches both the view and the helper, so a 90 or 270 degree turn swaps the
 * measured sides. Size, scale and axis setters only store values for the next measure pass.
 */
package com.tencent.qqlive.tvkplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Display view on a TextureView: it can rotate the picture and keep its SurfaceTexture while it
 * changes parent.
 */
public class TVKTextureView extends TextureView implements ITVKViewBase, TextureView.SurfaceTextureListener {

    private final TVKViewMeasure measure = new TVKViewMeasure();
    private viewCreateCallBack callBack;

    public TVKTextureView(Context context) {
        super(context);
        // Listening to its own texture events routes them to the methods below.
        setSurfaceTextureListener(this);
    }

    @Override
    public void setViewCallBack(viewCreateCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setOpaqueInfo(boolean opaque) {
        setOpaque(opaque);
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
        // The helper needs the degree before measuring. Example: 1920x1080 video, fit type, 90
        // degrees, exact 1000x1000 spec: the turned sides give 1080x1920, width becomes
        // 1000*1080/1920 = 562, height 1000, then the sides swap to 1000x562, which setRotation
        // turns upright into 562 wide by 1000 tall.
        measure.setDegree(degree);
        setRotation(degree);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.getMeasuredWidth(), measure.getMeasuredHeight());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (callBack != null) {
            // Here the sizes come from the texture itself rather than from the view's layout.
            callBack.onViewCreated(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (callBack != null) {
            callBack.onViewChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Without a callback the texture is released as TextureView does by default.
        return callBack == null || callBack.onViewDestroyed(surface);
    }

    /**
     * Frame updates are not forwarded, since the callback has no method for them.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
