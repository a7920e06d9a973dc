/*
 * Gives callers a surface-level view of an EglContextManager, which owns the actual EGL surface.
 * Width, height, buffer swaps and surface replacement are forwarded to the manager. With a null
 * manager each method logs a warning, and the getters return 0.
 */
package com.tencent.monet.gl;

import static android.opengl.EGL14.EGL_HEIGHT;
import static android.opengl.EGL14.EGL_WIDTH;

import android.view.Surface;

import com.tencent.monet.log.Logger;

public class EglSurfaceWrapper {
    private EglContextManager manager;

    public EglSurfaceWrapper(EglContextManager manager) {
        this.manager = manager;
    }

    public void destroy() {
        if (this.manager == null) {
            Logger.warn("[Monet]TPMonetEGLSurface", "destroySurface failed! no init");
        }
    }

    public int getHeight() {
        if (this.manager == null) {
            Logger.warn("[Monet]TPMonetEGLSurface", "getHeight failed! no init");
            return 0;
        }
        // Reads EGL_HEIGHT of whichever surface the manager holds at the time, so the value
        // changes after updateSurface; for the default pbuffer it is 128.
        return this.manager.querySurfaceAttrib(EGL_HEIGHT);
    }

    public int getWidth() {
        if (this.manager == null) {
            Logger.warn("[Monet]TPMonetEGLSurface", "getWidth failed! no init");
            return 0;
        }
        return this.manager.querySurfaceAttrib(EGL_WIDTH);
    }

    public void swapBuffers() {
        if (this.manager == null) {
            Logger.warn("[Monet]TPMonetEGLSurface", "swapEglSurfaceBuffer failed! no init");
            return;
        }
        this.manager.swapBuffers();
    }

    public void updateSurface(Surface window) {
        if (this.manager == null) {
            Logger.warn("[Monet]TPMonetEGLSurface", "updateSurface failed! no init");
            return;
        }
        this.manager.updateSurface(window);
    }
}
