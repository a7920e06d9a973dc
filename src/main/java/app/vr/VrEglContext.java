/*
 * Builds and owns an EGL 1.0 setup for OpenGL ES 2. initGl gets the default display, initializes
 * it, chooses a config, creates an ES2 context and a small pbuffer surface, and makes them current
 * on the calling thread. createWindowSurface later swaps that surface for a window surface, or a
 * fresh pbuffer, made from the same config. swapBuffers, getWidth and getHeight act on whichever
 * surface is current at the time. The egl field is set only when initGl fully succeeds, so the
 * other methods need a successful initGl first, and destroyGl undoes it.
 */
package app.vr;

import android.opengl.EGL14;
import android.view.Surface;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import app.vr.egl.EglConfigChooser;
import app.vr.egl.EglConfigChooserStrategy;
import app.vr.task.EglErrorNames;

/**
 * gl环境控制类。
 */
public class VrEglContext {

    /**
     * 默认的egl display对象。
     */
    private EGLDisplay display = EGL10.EGL_NO_DISPLAY;

    /**
     * The ES2 context created in initGl; every failure after its creation, and destroyGl, reset it
     * to EGL_NO_CONTEXT.
     */
    private EGLContext context = EGL10.EGL_NO_CONTEXT;

    /**
     * Bound as both draw and read target; it starts as the pbuffer from initGl and is replaced by
     * createWindowSurface.
     */
    private EGLSurface surface = EGL10.EGL_NO_SURFACE;

    /**
     * 创建pbuffer surface时使用的默认宽度。
     */
    private int width = 100;

    /**
     * Paired with width, so the default pbuffer is 100 x 100 pixels.
     */
    private int height = 100;

    /**
     * 选中的EGL配置。
     */
    private EGLConfig[] configs = new EGLConfig[1];

    /**
     * Stays null until initGl succeeds; the query, swap and surface methods dereference it, and
     * destroyGl treats null as already destroyed.
     */
    private EGL10 egl = null;

    /**
     * Only logs; no EGL work happens until initGl runs.
     */
    public VrEglContext() {
        TVKLog.info("TVKPlayer[TVKEGLContext]", "--------TVKEGLContext -------");
    }

    /**
     * destroy gl
     */
    public void destroyGl() {
        // logcat
        TVKLog.info("TVKPlayer[TVKEGLContext]", "destroyGL");
        // The null check makes a second call, or a call after a failed initGl, do nothing.
        if (null != egl) {
            // Unbinding first lets EGL free the context and surface at once instead of deferring
            // it while they are still current.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.egl.eglDestroyContext(display, context);
            this.egl.eglDestroySurface(display, surface);
            context = EGL10.EGL_NO_CONTEXT;
            surface = EGL10.EGL_NO_SURFACE;
            egl = null;
        }
        // logcat
        TVKLog.info("TVKPlayer[TVKEGLContext]", "--------destroyGL-------");
    }

    /**
     * @return 获取surface的高度
     */
    public int getHeight() {
        // Queries the live surface, so after createWindowSurface this reports the window height
        // rather than the 100-pixel pbuffer default; getWidth works the same way with EGL_WIDTH.
        int[] v = new int[1];
        egl.eglQuerySurface(display, surface, EGL10.EGL_HEIGHT, v);
        return v[0];
    }

    /**
     * @return 获取surface的宽度
     */
    public int getWidth() {
        int[] v = new int[1];
        egl.eglQuerySurface(display, surface, EGL10.EGL_WIDTH, v);
        return v[0];
    }

    /**
     * 初始化gl环境
     */
    public boolean initGl() {
        // logcat
        TVKLog.info("TVKPlayer[TVKEGLContext]", "--------initGL start-------");

        // A local handle is used throughout and copied to the field only at the end, so a failed
        // attempt leaves the field null.
        EGL10 egl = (EGL10) EGLContext.getEGL();

        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) {
            TVKLog.error("TVKPlayer[TVKEGLContext]", "--------initGL, eglGetdisplay failed-------");
            TVKLog.error("TVKPlayer[TVKEGLContext]", EglErrorNames.getErrorName(egl.eglGetError()));
            return false;
        }

        // Receives the major and minor EGL version; they are not read afterwards.
        int[] version = new int[2];

        // A false result here returns before config selection runs.
        if (!egl.eglInitialize(display, version)) {
            TVKLog.error("TVKPlayer[TVKEGLContext]", "--------initGL, eglInitialize failed-------");
            TVKLog.error("TVKPlayer[TVKEGLContext]", EglErrorNames.getErrorName(egl.eglGetError()));
            return false;
        }

        // choose config
        int[] configSpec = new int[]{
                EGL10.EGL_BUFFER_SIZE, EGL10.EGL_DONT_CARE, EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_RED_SIZE, 5, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT | EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE};

        // Tries the FASTEST strategy, then BEST. A null chooser afterwards means both failed and
        // the RGB565, no-alpha, ES2, window- and pbuffer-capable spec above is used instead.
        EglConfigChooser chooser = new EglConfigChooser(new EglConfigChooserStrategy("FASTEST"));
        // Whichever chooser succeeds stores its config in configs[0], which the context and every
        // later surface are built from.
        if (!chooser.chooseConfig(egl, display)) {
            TVKLog.error("TVKPlayer[TVKEGLContext]",
                    "setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
            // try to use best choose
            chooser = new EglConfigChooser(new EglConfigChooserStrategy("BEST"));
            if (!chooser.chooseConfig(egl, display)) {
                TVKLog.error("TVKPlayer[TVKEGLContext]",
                        "setEGLConfigChooser, unable to find best EGL config, need not set chooser");
                // Nulling the chooser is what selects the eglChooseConfig fallback below.
                chooser = null;
            } else {
                configs[0] = chooser.getConfig();
            }
        } else {
            configs[0] = chooser.getConfig();
        }

        if (chooser == null) {
            // num_config receives the number of matches; only the first match is written into
            // configs[0].
            int[] num_config = new int[1];
            if (!egl.eglChooseConfig(display, configSpec, configs, 1, num_config)) {
                TVKLog.error("TVKPlayer[TVKEGLContext]", "eglChooseConfig failed:" + EglErrorNames.getErrorName(egl.eglGetError()));
                return false;
            }
        }

        // create context
        context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        // Client version 2 in the attribute list matches the ES2 renderable bit requested of the
        // config.
        if (context == EGL10.EGL_NO_CONTEXT) {
            TVKLog.error("TVKPlayer[TVKEGLContext]", "--initGL start eglCreateContext error --");
            return false;
        }

        // create offscreen surface
        try {
            // The pbuffer gives the context a surface to be current on before any display window
            // exists.
            surface = egl.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL10.EGL_WIDTH, this.width, EGL10.EGL_HEIGHT, this.height, EGL10.EGL_NONE});
        } catch (Throwable t) {
            TVKLog.error("TVKPlayer[TVKEGLContext]", "--initGL start eglCreatePbufferSurface error retry-" + "-" + t.toString());
            // A second attempt with the same attributes; a throwable from this one is not caught
            // and leaves initGl.
            surface = egl.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL10.EGL_WIDTH, this.width, EGL10.EGL_HEIGHT, this.height, EGL10.EGL_NONE});
        }
        // Reached when pbuffer creation returned EGL_NO_SURFACE; eglGetError reports the cause.
        if (surface == EGL10.EGL_NO_SURFACE || context == EGL10.EGL_NO_CONTEXT) {
            int error = egl.eglGetError();
            // Both branches release the surface and context, reset the context and return false;
            // they differ only in log text.
            switch (error) {
                case EGL10.EGL_BAD_NATIVE_WINDOW: {
                    // logcat
                    TVKLog.error("TVKPlayer[TVKEGLContext]", "--------initGL, eglCreateWindowSurface returned "
                            + " EGL_BAD_NATIVE_WINDOW.-------");
                    TVKLog.error("TVKPlayer[TVKEGLContext]", "eglCreateWindowSurface returned "
                            + " EGL_BAD_NATIVE_WINDOW.");
                    egl.eglDestroySurface(display, surface);
                    egl.eglDestroyContext(display, context);
                    context = EGL10.EGL_NO_CONTEXT;
                    return false;
                }
                default:
                    // logcat
                    TVKLog.error("TVKPlayer[TVKEGLContext]", "--------initGL, eglCreateWindowSurface failed.-------");
                    TVKLog.error("TVKPlayer[TVKEGLContext]", "eglCreateWindowSurface failed:"
                            + EglErrorNames.getErrorName(error));
                    egl.eglDestroySurface(display, surface);
                    egl.eglDestroyContext(display, context);
                    context = EGL10.EGL_NO_CONTEXT;
                    return false;
            }
        }

        // makecurrent.
        if (!egl.eglMakeCurrent(display, surface, surface, context)) {
            // logcat
            TVKLog.error("TVKPlayer[TVKEGLContext]", "--------initGL eglMakeCurrent failed -------");
            TVKLog.error("TVKPlayer[TVKEGLContext]", "eglMakeCurrent failed : " +
                    EglErrorNames.getErrorName(egl.eglGetError()));

            // Both handles are destroyed and reset to their no-object constants, since the egl
            // field stays null and destroyGl would not free them.
            egl.eglDestroySurface(display, surface);
            egl.eglDestroyContext(display, context);
            context = EGL10.EGL_NO_CONTEXT;
            surface = EGL10.EGL_NO_SURFACE;
            return false;

        }

        // Confirms that EGL reports the context just created as current on this thread.
        if (context == null || !context.equals(egl.eglGetCurrentContext())) {
            // logcat
            TVKLog.error("TVKPlayer[TVKEGLContext]", "--------initGL mEglContext not equal currentcontext -------");

            TVKLog.error("TVKPlayer[TVKEGLContext]", "mEglContext not equal currentcontext : "
                    + EglErrorNames.getErrorName(egl.eglGetError()));

            egl.eglDestroySurface(display, surface);
            egl.eglDestroyContext(display, context);
            context = EGL10.EGL_NO_CONTEXT;
            surface = EGL10.EGL_NO_SURFACE;
            return false;

        }

        // logcat
        TVKLog.info("TVKPlayer[TVKEGLContext]", "--------initGL done-------");
        // Publishing egl only here means a non-null field implies display, context, surface and
        // configs[0] were all set up and made current.
        this.egl = egl;
        return true;
    }

    /**
     * 设置创建window surface。
     *
     * @param window 传入window对象，null可表示创建pubffer surface。
     * @return 是否成功
     */
    public boolean createWindowSurface(Surface window) {
        // The new surface is made before the old one is touched, so a failure up to the null check
        // leaves the current surface bound.
        EGLSurface newSurface;
        try {
            // A null window yields a pbuffer, so the context still has a surface while no display
            // window exists.
            if (window == null) {
                newSurface = this.egl.eglCreatePbufferSurface(display, configs[0],
                        new int[]{EGL10.EGL_WIDTH, this.width, EGL10.EGL_HEIGHT, this.height, EGL10.EGL_NONE});
            } else {
                newSurface = this.egl.eglCreateWindowSurface(display, configs[0], window, null);
            }
        } catch (Throwable t) {
            // logcat
            TVKLog.error("TVKPlayer[TVKEGLContext]", "--------initGL start, error when createWindowSurface-" +
                    "------" + t.toString());
            return false;
        }
        if (newSurface == EGL10.EGL_NO_SURFACE || context == EGL10.EGL_NO_CONTEXT) {
            // logcat
            TVKLog.error("TVKPlayer[TVKEGLContext]", "--------initGL, eglCreateWindowSurface failed.-------");
            return false;
        }
        // 1. release surface
        this.egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, context);
        // The context stays current with no surface while the old surface is destroyed.
        this.egl.eglDestroySurface(display, surface);
        // 2. create new surface
        surface = newSurface;
        // 3. host render surface
        if (!egl.eglMakeCurrent(display, surface, surface, context)) {
            // logcat
            TVKLog.error("TVKPlayer[TVKEGLContext]", "------- eglMakeCurrent failed -------");
            // At this point surface already holds the new handle even though it is not current.
            return false;
        }
        return true;
    }

    /**
     * 强制刷新
     */
    public void swapBuffers() {
        // For a window surface this posts the drawn frame to the display; for a pbuffer it has no
        // visible effect.
        this.egl.eglSwapBuffers(this.display, this.surface);
    }
}
