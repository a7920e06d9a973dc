/*
 * Owns one EGL display, config, context and surface, and drives their lifecycle. initialize gets
 * and initializes the default display, picks a config, and creates a context that shares with the
 * one passed in, trying ES 3 and then ES 2. It then creates a window surface when a Surface is
 * given, or a 128x128 pbuffer otherwise, and makes them current on the calling thread; each
 * failing step tears down what was already built and resets the fields. querySurfaceAttrib,
 * release, swapBuffers and updateSurface check display against EGL_NO_DISPLAY first, so calls
 * before a successful initialize or after release only log. updateSurface swaps the surface under
 * the same context, and release unbinds and destroys everything.
 */
package com.tencent.monet.gl;

import static android.opengl.EGL14.*;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.tencent.monet.log.Logger;

public class EglContextManager {
    private static String logTag = "[Monet]TPMonetEGLContext";
    /**
     * Size in pixels of the off-screen pbuffer used when no window Surface is available.
     */
    private static int defaultWidth = 128;
    private static int defaultHeight = 128;

    private EGLDisplay display;
    private EGLContext context;
    private EGLConfig config;
    private EGLSurface surface;
    /**
     * Last Surface accepted by initialize or updateSurface; updateSurface compares against it to
     * skip re-creating a surface for the same window.
     */
    private Surface window;

    public EglContextManager() {
        this.display = EGL14.EGL_NO_DISPLAY;
        this.context = EGL14.EGL_NO_CONTEXT;
        this.config = null;
        this.surface = EGL14.EGL_NO_SURFACE;
        this.window = null;
    }

    /**
     * Returns null without calling EGL when the display or config is missing.
     */
    private EGLSurface createPbufferSurface(EGLDisplay display, EGLConfig config) {
        // try to get an off-screen EGL surface
        if (display == EGL14.EGL_NO_DISPLAY || config == null) {
            Logger.warn(logTag, "create eglCreatePbufferSurface failed!");
            return null;
        }
        int[] surfaceAttr = {
                EGL_WIDTH, defaultWidth,
                EGL_HEIGHT, defaultHeight,
                EGL_NONE
        };
        EGLSurface surface = eglCreatePbufferSurface(display, config, surfaceAttr, 0);
        Logger.info(logTag, "create eglCreatePbufferSurface!");
        return surface;
    }

    private EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Surface window) {
        if (display == EGL14.EGL_NO_DISPLAY || config == null || window == null) {
            Logger.warn(logTag, "create createWindowSurface failed!");
            return null;
        }
        // Only the terminator is passed, so the window surface takes its size from the Surface
        // itself.
        int[] surfaceAttr = {
                EGL_NONE
        };
        EGLSurface surface = eglCreateWindowSurface(display, config, window, surfaceAttr, 0);
        Logger.info(logTag, "create eglCreateWindowSurface!");
        return surface;
    }

    /**
     * context is the share context; glVersion becomes EGL_CONTEXT_CLIENT_VERSION, so 3 requests an
     * ES 3 context and 2 an ES 2 context.
     */
    private EGLContext createContext(EGLDisplay display, EGLConfig config, EGLContext context, int glVersion) {
        if (display == EGL14.EGL_NO_DISPLAY || config == null) {
            Logger.warn(logTag, "create createEglContext failed!");
            return null;
        }
        int[] contextAttr = {
                EGL_CONTEXT_CLIENT_VERSION, glVersion,
                EGL_NONE
        };
        return eglCreateContext(display, config, context, contextAttr, 0);
    }

    /**
     * A null share context becomes EGL_NO_CONTEXT, meaning no sharing. The ES 2 retry only happens
     * when EGL itself reports EGL_NO_CONTEXT. A null from createContext, which happens when config
     * is missing, is returned as is and caught by the null check in initialize.
     */
    private EGLContext createContextWithFallback(EGLContext context) {
        if (context == null) {
            context = EGL_NO_CONTEXT;
        }

        EGLContext eglcontext = createContext(this.display, this.config, context, 3);

        if (eglcontext == EGL_NO_CONTEXT) {
            Logger.warn(logTag,  "eglCreateContext version 3 failed! try version 2");
            eglcontext = createContext(this.display, this.config, context, 2);
        }

        return eglcontext;
    }

    /**
     * A non-null Surface selects a window surface; null selects the 128x128 pbuffer.
     */
    private EGLSurface createSurface(Surface surface) {
        EGLSurface eglSurface;
        // create surface if window exist
        if (surface != null) {
            eglSurface = createWindowSurface(this.display, this.config, surface);
            Logger.info(logTag, "create eglCreateWindowSurface!");
        } else {
            eglSurface = createPbufferSurface(this.display, this.config);
            Logger.info(logTag, "create eglCreatePbufferSurface!");
        }

        return eglSurface;
    }

    public EGLContext getContext() {
        return context;
    }

    public boolean initialize(EGLContext context, Surface window) {
        // Binds the ES API for this thread before any context is created.
        eglBindAPI(EGL_OPENGL_ES_API);

        // get display
        this.display = eglGetDisplay(EGL_DEFAULT_DISPLAY);
        if (this.display == null) {
            Logger.error(logTag, "eglGetDisplay failed!");
            return false;
        }

        // version[0] receives the major and version[1] the minor EGL version.
        int[] version = new int[2];

        // init display
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            Logger.error(logTag, "eglInitialize failed!");
            this.display = EGL14.EGL_NO_DISPLAY;
            return false;
        }
        Logger.info(logTag, "eglInitialize version major:" + version[0] + ":minor:" + version[1]);

        // First asks for an ES 3 capable RGBA8888 config with flags 0, so it is not recordable.
        this.config = new EglConfigChooser(8, 8, 8, 0, 16, 0).chooseConfig(this.display, 0, 3);

        // create openEGL ES 3.0 failed then try 2.0
        if (this.config == null) {
            Logger.warn(logTag, "create openGL ES 3.0 failed, try 2.0");
            // Flags 2 has the FLAG_RECORDABLE bit clear (2 & 1 = 0), so this ES 2 request is not
            // recordable either. If it also fails, config stays null and context creation below
            // returns null.
            this.config = new EglConfigChooser(8, 8, 8, 0, 16, 0).chooseConfig(this.display, 2, 2);
        }

        this.context = createContextWithFallback(context);

        // Both null and EGL_NO_CONTEXT count as failure; the display is terminated so a later
        // initialize starts over.
        if (this.context == null || this.context == EGL14.EGL_NO_CONTEXT) {
            Logger.warn(logTag, "eglCreateContext create failed!");
            eglTerminate(this.display);
            this.display = EGL14.EGL_NO_DISPLAY;
            this.context = EGL14.EGL_NO_CONTEXT;
            return false;
        }

        this.surface = createSurface(window);
        if (this.surface == EGL14.EGL_NO_SURFACE) {
            Logger.error(logTag, "create EGLSurface failed! err=" + eglGetError());
            eglDestroyContext(this.display, this.context);
            eglTerminate(this.display);
            this.context = EGL14.EGL_NO_CONTEXT;
            this.surface = EGL14.EGL_NO_SURFACE;
            this.display = EGL14.EGL_NO_DISPLAY;
            return false;
        }

        // Binds the surface for both draw and read with the new context on the calling thread; on
        // failure everything created so far is destroyed.
        if (!eglMakeCurrent(this.display, this.surface, this.surface, this.context)) {
            Logger.error(logTag, "eglMadeCurrent failed!err=" + eglGetError());
            eglDestroyContext(this.display, this.context);
            eglDestroySurface(this.display, this.surface);
            eglTerminate(this.display);
            this.context = EGL14.EGL_NO_CONTEXT;
            this.surface = EGL14.EGL_NO_SURFACE;
            this.display = EGL14.EGL_NO_DISPLAY;
            return false;
        }

        Logger.info(logTag, "eglContext init success!");

        // Stored only on success, so updateSurface can recognise the same window later.
        this.window = window;
        return true;
    }

    /**
     * Returns 0 before initialize or after release. The boolean result of eglQuerySurface is not
     * checked, so value[0] is returned as is.
     */
    public int querySurfaceAttrib(int attrib) {
        if (this.display == EGL14.EGL_NO_DISPLAY) {
            Logger.warn(logTag, "querySurface failed, no init!");
            return 0;
        }
        int[] value = new int[1];
        eglQuerySurface(this.display, this.surface, attrib, value, 0);
        return value[0];
    }

    public void release() {
        if (this.display == EGL14.EGL_NO_DISPLAY) {
            Logger.warn(logTag, "no need release, no init!");
            return;
        }

        // The context and surface are unbound first, so destroying them is not deferred while they
        // are still current; eglReleaseThread then drops this thread's EGL state.
        EGL14.eglMakeCurrent(this.display, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        eglDestroySurface(this.display, this.surface);
        eglDestroyContext(this.display, this.context);
        eglTerminate(this.display);
        eglReleaseThread();

        this.display = EGL14.EGL_NO_DISPLAY;
        this.surface = EGL14.EGL_NO_SURFACE;
        this.context = EGL14.EGL_NO_CONTEXT;
    }

    public void swapBuffers() {
        if (this.display == EGL14.EGL_NO_DISPLAY) {
            Logger.warn(logTag, "swapEglBuffer failed, no init!");
            return;
        }
        // Presents the current surface; for a pbuffer this has no visible effect.
        eglSwapBuffers(this.display, this.surface);
    }

    public void updateSurface(Surface window) {
        if (this.display == EGL14.EGL_NO_DISPLAY) {
            Logger.warn(logTag, "updateSurface failed, no init!");
            return;
        }

        // Only a non-null window identical to the current one is skipped; a null window always
        // builds a new pbuffer.
        if (window != null && window == this.window) {
            Logger.warn(logTag, "updateSurface failed, the same!");
            return;
        }

        EGLSurface newSuface;
        // A window that is null or no longer valid falls back to a pbuffer, so rendering can go on
        // off-screen.
        if (window == null || !window.isValid()) {
            newSuface = createPbufferSurface(this.display, this.config);
        } else {
            newSuface = createWindowSurface(this.display, this.config, window);
        }

        // On failure the old surface stays current and unchanged.
        if (newSuface == EGL14.EGL_NO_SURFACE) {
            Logger.warn(logTag, "updateSurface create failed!err=" + eglGetError());
            return;
        }

        // The old surface is unbound before it is destroyed, then the new one is made current with
        // the same context, so GL objects created in that context survive the switch.
        EGL14.eglMakeCurrent(this.display, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE, this.context);
        eglDestroySurface(this.display, this.surface);
        this.surface = EGL14.EGL_NO_SURFACE;
        EGL14.eglMakeCurrent(this.display, newSuface, newSuface, this.context);
        this.surface = newSuface;
        this.window = window;

        Logger.info(logTag, "updateSurface!");
    }
}
