/*
 * Compiles and links one program in init and caches its attribute and uniform locations, which
 * drawing code reads through the getters after calling useProgram. init must run before useProgram
 * or any getter; until then the program id and the handles are all 0. release deletes the program
 * and resets its id, so a released program needs init again before it can draw.
 */
package app.vr.render;

import android.content.Context;
import android.opengl.GLES20;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

/**
 * The GL program a sphere is drawn with: type 0 samples the video's external (OES) texture, type 1
 * a plain 2D texture. init and every other call run on the render thread.
 */
public class ShaderProgram {

    private static final String TAG = "TVKPlayer[ShaderProgram]";

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";

    /**
     * Any value other than 0 selects the 2D fragment shader, not just 1.
     */
    private final int type;

    /**
     * 0 before init and after release; release checks it, so a second release call does nothing.
     */
    private int program;

    /**
     * This handle and the next two are looked up once the link step has run; a name the linked
     * program lacks, as after a failed link, gives -1.
     */
    private int positionHandle;

    private int texCoordHandle;

    private int mvpMatrixHandle;

    public ShaderProgram(int type) {
        this.type = type;
    }

    /**
     * Compiles and links the program. The shaders are built in, so the context is not read.
     */
    public void init(Context context) {
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, type == 0 ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // A failed link is only logged: init still goes on, deletes the shaders and looks up
        // handles on the unlinked program.
        if (linked[0] != GLES20.GL_TRUE) {
            TVKLog.error(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        // The linked program keeps the shaders; they are only flagged for deletion.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    /**
     * Returns the shader id even when compiling fails, after logging the info log; the failure
     * then also shows up as a failed link in init.
     */
    private static int compile(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] != GLES20.GL_TRUE) {
            TVKLog.error(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public int getTexCoordHandle() {
        return texCoordHandle;
    }

    public int getMvpMatrixHandle() {
        return mvpMatrixHandle;
    }

    /**
     * Only the program needs deleting here: init has already deleted both shaders once they were
     * attached.
     */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
