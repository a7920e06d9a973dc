/*
 * Draws a texture onto an on-screen surface through an EGL window surface built from the shared
 * EglContextManager, and all its GL work runs on the Process worker thread. setSurface passes the
 * Surface to EglSurfaceWrapper. Each render creates a TextureRenderer on first use, draws the
 * texture id at the EGL surface's current size, swaps buffers and records the time taken. release
 * frees the renderer and the EGL surface on the worker thread and waits for both.
 */
package com.tencent.monet.core;

import android.content.Context;
import android.view.Surface;

import com.tencent.monet.gl.EglContextManager;
import com.tencent.monet.gl.EglSurfaceWrapper;
import com.tencent.monet.gl.TextureRenderer;
import com.tencent.monet.log.Logger;
import com.tencent.monet.log.SyncHandler;
import com.tencent.monet.plugin.RenderModel;

public class TPMonetRenderModel implements RenderModel {
    private static final String TAG = "[Monet]TPMonetRenderModel";
    private SyncHandler mProcessHandler = null;
    private EglSurfaceWrapper mTPMonetEGLSurface = null;
    private TextureRenderer mTPMonetScreenRender = null;
    private Context mContext = null;
    /**
     * Wall-clock milliseconds taken by the last completed draw and swap; 0 before the first
     * render.
     */
    private long rendertime;

    public TPMonetRenderModel(Context context, EglContextManager sharedEglContext, SyncHandler processHandler) {
        mContext = context;
        mProcessHandler = processHandler;
        // Built from the same EglContextManager that TPMonetProcessCore initialises on the worker
        // thread.
        mTPMonetEGLSurface = new EglSurfaceWrapper(sharedEglContext);
    }

    @Override
    public long getRenderTime() {
        return rendertime;
    }

    @Override
    public void release() {
        Logger.info(TAG, "RenderModel release start!");
        // Runs on the worker thread after any render tasks already queued, and the caller waits
        // until it is done.
        mProcessHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "RenderModel release!");
                if (mTPMonetScreenRender != null) {
                    mTPMonetScreenRender.release();
                    mTPMonetScreenRender = null;
                }

                // The EGL surface is destroyed after the renderer, once the renderer's GL objects
                // have been released.
                mTPMonetEGLSurface.destroy();
            }
        });
        Logger.info(TAG, "RenderModel release end!");
    }

    public void render(final TPMonetData monetData) {
        mProcessHandler.post(new Runnable() {
            @Override
            public void run() {
                // The renderer is created lazily inside the worker task, so its GL objects are
                // made on the thread that owns the context.
                if (mTPMonetScreenRender == null) {
                    mTPMonetScreenRender = new TextureRenderer(mContext);
                }

                // The timing covers both the draw and swapBuffers.
                long preruntime = System.currentTimeMillis();
                TPMonetTexture monetTexture = monetData.mTexture;
                // The draw size is read from the EGL surface on each render, so it follows the
                // latest surface set through setSurface.
                mTPMonetScreenRender.render(monetTexture.mTextureId, 10001,
                        mTPMonetEGLSurface.getWidth(), mTPMonetEGLSurface.getHeight());
                mTPMonetEGLSurface.swapBuffers();

                long afterruntime = System.currentTimeMillis();
                rendertime = afterruntime - preruntime;
            }
        });
    }

    @Override
    public void render(final TPMonetTexture monetTexture) {
        // Same path as render(TPMonetData) but takes the texture directly; the call is only
        // queued, so it returns before the frame is drawn.
        mProcessHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTPMonetScreenRender == null) {
                    mTPMonetScreenRender = new TextureRenderer(mContext);
                }
                long preruntime = System.currentTimeMillis();
                mTPMonetScreenRender.render(monetTexture.mTextureId, 10001,
                        mTPMonetEGLSurface.getWidth(), mTPMonetEGLSurface.getHeight());
                mTPMonetEGLSurface.swapBuffers();

                long afterruntime = System.currentTimeMillis();
                rendertime = afterruntime - preruntime;
            }
        });
    }

    @Override
    public void setSurface(final Surface surface) {
        Runnable setSurfaceTask = new Runnable() {
            @Override
            public void run() {
                if (mTPMonetEGLSurface != null) {
                    mTPMonetEGLSurface.updateSurface(surface);
                }
            }
        };
        // Clearing the surface waits until the worker has applied the update before the caller
        // continues, for example before it tears down its own Surface; a new surface is only
        // queued.
        if (surface == null)
            mProcessHandler.postAndWait(setSurfaceTask);
        else
            mProcessHandler.post(setSurfaceTask);
    }
}
