package app.vr.egl;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;

/**
 * The EGL attributes asked for: "FASTEST" is RGB565, anything else ("BEST") RGBA8888. Both are
 * OpenGL ES 2 window configs with the depth buffer the spheres are drawn with.
 */
public class EglConfigChooserStrategy {

    private final int[] attributes;

    public EglConfigChooserStrategy(String name) {
        boolean fastest = "FASTEST".equals(name);
        attributes = new int[]{
                EGL10.EGL_RED_SIZE, fastest ? 5 : 8,
                EGL10.EGL_GREEN_SIZE, fastest ? 6 : 8,
                EGL10.EGL_BLUE_SIZE, fastest ? 5 : 8,
                EGL10.EGL_ALPHA_SIZE, fastest ? 0 : 8,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE};
    }

    int[] getAttributes() {
        return attributes;
    }
}
