/*
 * Turns EGL error codes into the names of their constants for log lines, and drains the pending GL
 * error flags after a GL call, logging each one with the operation's name. Both methods are static
 * and keep no state; checkGlError needs a current GL context on the calling thread, since
 * glGetError reads that context's flags.
 */
package app.vr.task;

import android.opengl.GLES20;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;

/**
 * Readable names of EGL errors, and the GL error check after a GL call.
 */
public class EglErrorNames {

    private static final String TAG = "TVKPlayer[EglErrorNames]";

    /**
     * Maps each EGL10 error constant, and EGL11's context-lost code, to its constant's name; any
     * other code falls through to the hex form.
     */
    public static String getErrorName(int error) {
        switch (error) {
            case EGL10.EGL_SUCCESS:
                return "EGL_SUCCESS";
            case EGL10.EGL_NOT_INITIALIZED:
                return "EGL_NOT_INITIALIZED";
            case EGL10.EGL_BAD_ACCESS:
                return "EGL_BAD_ACCESS";
            case EGL10.EGL_BAD_ALLOC:
                return "EGL_BAD_ALLOC";
            case EGL10.EGL_BAD_ATTRIBUTE:
                return "EGL_BAD_ATTRIBUTE";
            case EGL10.EGL_BAD_CONFIG:
                return "EGL_BAD_CONFIG";
            case EGL10.EGL_BAD_CONTEXT:
                return "EGL_BAD_CONTEXT";
            case EGL10.EGL_BAD_CURRENT_SURFACE:
                return "EGL_BAD_CURRENT_SURFACE";
            case EGL10.EGL_BAD_DISPLAY:
                return "EGL_BAD_DISPLAY";
            case EGL10.EGL_BAD_MATCH:
                return "EGL_BAD_MATCH";
            case EGL10.EGL_BAD_NATIVE_PIXMAP:
                return "EGL_BAD_NATIVE_PIXMAP";
            case EGL10.EGL_BAD_NATIVE_WINDOW:
                return "EGL_BAD_NATIVE_WINDOW";
            case EGL10.EGL_BAD_PARAMETER:
                return "EGL_BAD_PARAMETER";
            case EGL10.EGL_BAD_SURFACE:
                return "EGL_BAD_SURFACE";
            case EGL11.EGL_CONTEXT_LOST:
                return "EGL_CONTEXT_LOST";
            default:
                // For example, an unlisted code of 255 comes out as "EGL error 0xff".
                return "EGL error 0x" + Integer.toHexString(error);
        }
    }

    /**
     * Logs every GL error raised since the last check, naming the operation.
     */
    public static void checkGlError(String operation) {
        int error;
        // Each glGetError call returns and clears one flag, so the loop reads until GL_NO_ERROR;
        // with no pending error nothing is logged.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            TVKLog.error(TAG, operation + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
