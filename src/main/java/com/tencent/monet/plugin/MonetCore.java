/*
 * Creates plugins, render models and process models, and manages an EGL context that can share
 * with a caller's context.
 */
package com.tencent.monet.plugin;

import android.opengl.EGLContext;

public interface MonetCore {
    MonetPlugin createMonetPlugin(int type);
    RenderModel createRenderModel();
    ProcessModel createProcessModel();
    EGLContext init(EGLContext shareEGLContext);
    void deinit();
    void runOnEglContext(Runnable runnable, boolean sync);
}
