/*
 * Draws a texture as a full-viewport quad with a small GLES 2 program, either to the default
 * framebuffer or to a given framebuffer object. The fragment shader is generated per texture type:
 * 10002 samples an external OES texture, while 10001 and any other value sample a regular 2D
 * texture. render and renderWithBuffers build the program on the first call and rebuild it when
 * the texture type changes. They then hand off to drawQuad, which sets the viewport, binds
 * program, framebuffer, texture and vertex data, and draws four vertices as a triangle strip.
 * Every call needs a current GL context on the calling thread.
 */
package com.tencent.monet.gl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.tencent.monet.log.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureRenderer {

    //shader 参数
    private int program = -1;
    /**
     * Location of the vTexture sampler, set to texture unit 0 on every draw.
     */
    private int textureUniform;
    /**
     * Template with two %s slots: the first takes an optional #extension line and the second the
     * sampler declaration. The extension line comes first because GLSL ES requires #extension
     * before any other shader code.
     */
    private String fragmentShaderSource =
            "%s\n" +
                    "precision mediump float;\n" +
                    "%s\n" +
                    "varying vec2 v_TexCoordinate;\n" +
                    "void main () {\n" +
                    "    vec4 color = texture2D(vTexture, v_TexCoordinate);\n" +
                    "    gl_FragColor = color;\n" +
                    "}";
    /**
     * Passes positions through unchanged; only two components are supplied per attribute, so z and
     * w take GL's defaults of 0 and 1.
     */
    private String vertexShaderSource =
            "attribute vec4 vPosition;\n" +
                    "attribute vec4 vTexCoordinate;\n" +
                    "varying vec2 v_TexCoordinate;\n" +
                    "void main () {\n" +
                    "    v_TexCoordinate = vTexCoordinate.xy;\n" +
                    "    gl_Position = vPosition;\n" +
                    "}";

    private int texCoordAttrib;
    private int positionAttrib;
    /**
     * False until createProgram succeeds; a failure leaves it false so the next render tries
     * again.
     */
    private boolean  programReady = false;
    /**
     * Texture type the current program was built for; 10000 matches neither recognised type and
     * serves as the starting value.
     */
    private int textureType = 10000;

    private Context context;
    /**
     * Four corners in the same order as positions: texture (0,0) maps to clip (-1,-1) and (1,1) to
     * (1,1), so the image keeps the same orientation in both spaces.
     */
    private float[] texCoords={
            0.0f,0.0f,
            0.0f,1.0f,
            1.0f,0.0f,
            1.0f,1.0f
    };

    /**
     * Clip-space corners ordered bottom-left, top-left, bottom-right, top-right, which a
     * four-vertex triangle strip turns into two triangles covering the viewport.
     */
    private float[] positions = {
            -1f, -1f,
            -1f, 1f,
            1f, -1f,
            1f, 1f
    };

    private FloatBuffer positionBuffer;
    private FloatBuffer texCoordBuffer;

    public TextureRenderer(Context context) {
        this.context = context;
        programReady = false;
    }

    /**
     * frameBuffer 0 draws to the default framebuffer. Vertex data is read as two floats per vertex
     * for four vertices. Afterwards the attribute arrays are disabled and the framebuffer is reset
     * to 0, so later GL code starts from a known state.
     */
    private void drawQuad(int texture, int texture_type, int width, int height,int frameBuffer, FloatBuffer positionData,FloatBuffer texCoordData) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0,0,width,height);
        GLES20.glUseProgram(program);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);

        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glVertexAttribPointer(positionAttrib, 2,GLES20.GL_FLOAT, false,0, positionData);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        int type;
        // The target must match the sampler type chosen in createProgram for the same
        // texture_type.
        if (texture_type == 10001) {
            type = GLES20.GL_TEXTURE_2D;
        } else if (texture_type == 10002) {
            type = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        } else {
            type = GLES20.GL_TEXTURE_2D;
        }

        GLES20.glBindTexture(type, texture);
        GLES20.glUniform1i(textureUniform, 0);

        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        GLES20.glVertexAttribPointer(texCoordAttrib,2,GLES20.GL_FLOAT,false,0,texCoordData);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Any previous program is deleted before the new one replaces it. The vertex buffers are
     * rebuilt each time: 8 floats times 4 bytes gives 32-byte direct buffers in native order,
     * rewound to position 0 so drawing reads from the first vertex.
     */
    private boolean createProgram(int texureType){
        String fragmentCode;

        if (texureType == 10001) {
            fragmentCode = String.format(fragmentShaderSource,
                    "",
                    "uniform sampler2D vTexture;");
        } else if (texureType == 10002) {
            fragmentCode = String.format(fragmentShaderSource,
                    "#extension GL_OES_EGL_image_external : require",
                    "uniform samplerExternalOES vTexture;");
        } else {
            fragmentCode = String.format(fragmentShaderSource,
                    "",
                    "uniform sampler2D vTexture;");
        }

        if (program > 0) {
            GLES20.glDeleteProgram(program);
        }
        program = ShaderUtil.createProgram(vertexShaderSource, fragmentCode);
        // A result of 0 or less is treated as failure; program then holds that value and render
        // refuses to draw.
        if(program <= 0){
            Logger.error("[Monet]TPMonetTextureRenderer","Program create error! program = "+program);
            return false;
        }

        GLES20.glUseProgram(program);

        textureUniform = GLES20.glGetUniformLocation(program, "vTexture");
        texCoordAttrib = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        positionAttrib = GLES20.glGetAttribLocation(program, "vPosition");

        ByteBuffer bb = ByteBuffer.allocateDirect(
                positions.length * 4);
        bb.order(ByteOrder.nativeOrder());
        positionBuffer = bb.asFloatBuffer();
        positionBuffer.put(positions);
        positionBuffer.position(0);

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());

        texCoordBuffer = byteBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);

        Logger.info("[Monet]TPMonetTextureRenderer","Program create, program = "+program);
        return true;
    }

    public void release(){
        if(program > 0){
            GLES20.glDeleteProgram(program);
        }
    }

    public void render(int texture,int texture_type, int width, int height){
        render(texture, texture_type, width, height, 0);
    }

    public void render(int texture, int texture_type, int width, int height, int frameBuffer) {
        // The program is rebuilt on the first call and whenever texture_type differs. textureType
        // is updated even when building fails, so a retry relies on programReady staying false.
        if (!programReady || texture_type != textureType) {
            programReady = createProgram(texture_type);
            textureType = texture_type;
        }

        if(program <= 0){
            Logger.error("[Monet]TPMonetTextureRenderer","Program  error! no draw!");
            return;
        }

        drawQuad(texture, texture_type, width, height, frameBuffer, positionBuffer, texCoordBuffer);
    }

    /**
     * Same as render but with caller-supplied vertex data; a null buffer falls back to the default
     * quad. Caller buffers must hold at least four vertices of two floats each, read from their
     * current position.
     */
    public void renderWithBuffers(int texture,int texture_type, int width, int height, int frameBuffer, FloatBuffer positionBuf, FloatBuffer texCoordBuf){
        if (!programReady || texture_type != textureType) {
            programReady = createProgram(texture_type);
            textureType = texture_type;
        }

        if (program <= 0){
            Logger.error("[Monet]TPMonetTextureRenderer","Program  error! no draw!");
            return;
        }

        FloatBuffer positionData = positionBuf != null ? positionBuf : positionBuffer;
        FloatBuffer texCoordData = texCoordBuf != null ? texCoordBuf : texCoordBuffer;
        drawQuad(texture,texture_type, width, height, frameBuffer, positionData, texCoordData);
    }
}
