/*
 * Builds an EGL attribute list and asks EGL for one matching config. The config has 8-bit red,
 * green, blue and alpha and can render OpenGL ES 2, or both ES 2 and ES 3 when glVersion is 3 or
 * more. It can also be marked recordable.
 */
package com.tencent.monet.gl;

import static android.opengl.EGL14.EGL_ALPHA_SIZE;
import static android.opengl.EGL14.EGL_BLUE_SIZE;
import static android.opengl.EGL14.EGL_GREEN_SIZE;
import static android.opengl.EGL14.EGL_NONE;
import static android.opengl.EGL14.EGL_OPENGL_ES2_BIT;
import static android.opengl.EGL14.EGL_RED_SIZE;
import static android.opengl.EGL14.EGL_RENDERABLE_TYPE;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

import com.tencent.monet.log.Logger;

public class EglConfigChooser {
    /**
     * Bit in the flags argument of chooseConfig that asks for a recordable config; for example
     * flags 2 gives 2 & 1 = 0, so no recordable attribute is added.
     */
    private static final int FLAG_RECORDABLE = 1;
    /**
     * Attribute key written into the reserved slot of the list when FLAG_RECORDABLE is set, with
     * its value set to 1.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private int redSize;
    private int greenSize;
    private int blueSize;
    private int alphaSize;
    private int depthSize;
    private int stencilSize;

    public EglConfigChooser(int red, int green, int blue, int alpha, int depth,
                            int stencil) {
        redSize = red;
        greenSize = green;
        blueSize = blue;
        alphaSize = alpha;
        depthSize = depth;
        stencilSize = stencil;
    }

    public EGLConfig chooseConfig(EGLDisplay display, int flags, int glVersion) {
        // RGBA8888 is always requested, whatever sizes were passed in
        final int[] attribList = new int[]{
                EGL_RED_SIZE, 8,
                EGL_GREEN_SIZE, 8,
                EGL_BLUE_SIZE, 8,
                EGL_ALPHA_SIZE, 8,
                EGL_RENDERABLE_TYPE, glVersion >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL_OPENGL_ES2_BIT : EGL_OPENGL_ES2_BIT,
                EGL_NONE,        0,      /* placeholder for recordable [@-3] */
                EGL_NONE
        };
        // The list has 13 entries, so length - 3 and length - 2 are indices 10 and 11, which is
        // the EGL_NONE, 0 pair reserved above. Left as EGL_NONE, that pair ends the list early and
        // the recordable attribute is simply absent.
        if ((flags & FLAG_RECORDABLE) != 0) {
            attribList[attribList.length - 3] = EGL_RECORDABLE_ANDROID;
            attribList[attribList.length - 2] = 1;
        }
        // Only one config is asked for; EGL writes the count of configs it returned into
        // numConfigs[0].
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];

        // if failed，return null
        if (!EGL14.eglChooseConfig(display, attribList, 0, configs, 0, configs.length, numConfigs, 0)) {
            Logger.error("[Monet]TPMonetEGLConfig", "unable to find RGB8888 / " + glVersion + " EGLConfig");
            return null;
        }

        return configs[0];
    }
}
