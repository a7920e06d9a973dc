package app.vr.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.vr.config.ConfigProvider;
import app.vr.config.ViewConfig;
import app.vr.gyro.GyroscopeController;
import app.vr.texture.Sphere180Texture;
import app.vr.texture.SphereMonoTexture;
import app.vr.texture.TextureDrawable;

/**
 * Draws the video, from its external texture, onto a sphere seen from its centre: one view, or
 * in the stereo view mode one per eye side by side. The camera turns with the device and with
 * rotate. Every call runs on the render thread, with the GL context current.
 */
public class VrRenderer {

    private static final float SPHERE_RADIUS = 18f;

    private final ConfigProvider configProvider;

    private final EyeTarget eyeTarget = new EyeTarget();

    private final float[] deviceRotation = new float[16];

    private final float[] view = new float[16];

    private final float[] projection = new float[16];

    private int textureId;

    /**
     * 1 once the video's texture is attached; before that frames are only cleared.
     */
    private int renderMode;

    private int viewportWidth;

    private int viewportHeight;

    private float angleX;

    private float angleY;

    private float angleZ;

    private TextureDrawable drawable;

    private boolean drawableStereo;

    public VrRenderer(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * The external texture the video is decoded into, created on first call.
     */
    public int getTextureId() {
        if (textureId == 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        return textureId;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void prepare() {
        updateDrawable();
    }

    public void setViewport(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    /**
     * Turns the camera further by the given angles, in degrees, about the x, y and z axes.
     */
    public void rotate(float x, float y, float z) {
        angleX += x;
        angleY += y;
        angleZ += z;
    }

    public void drawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (renderMode != 1 || viewportWidth <= 0 || viewportHeight <= 0) {
            return;
        }
        updateDrawable();
        // The camera undoes the device's rotation, then the angles given to rotate.
        GyroscopeController.getDeviceRotation(deviceRotation);
        System.arraycopy(deviceRotation, 0, view, 0, 16);
        Matrix.rotateM(view, 0, angleX, 1f, 0f, 0f);
        Matrix.rotateM(view, 0, angleY, 0f, 1f, 0f);
        Matrix.rotateM(view, 0, angleZ, 0f, 0f, 1f);
        int eyes = drawableStereo ? 2 : 1;
        int eyeWidth = viewportWidth / eyes;
        Matrix.perspectiveM(projection, 0, 90f, (float) eyeWidth / viewportHeight, 0.1f, SPHERE_RADIUS * 2);
        Matrix.multiplyMM(eyeTarget.mvpMatrix, 0, projection, 0, view, 0);
        for (int eye = 1; eye <= eyes; eye++) {
            eyeTarget.left = (eye - 1) * eyeWidth;
            drawable.draw(eyeTarget, textureId, eyeWidth, viewportHeight, eye);
        }
    }

    public void release() {
        if (drawable != null) {
            drawable.reset();
            drawable = null;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    /**
     * The stereo view mode shows a side-by-side video, each eye its own half; otherwise the whole
     * frame covers the sphere. A change of mode replaces the drawable.
     */
    private void updateDrawable() {
        ViewConfig config = configProvider.getConfig();
        boolean stereo = config != null && config.isStereo();
        if (drawable != null && stereo == drawableStereo) {
            return;
        }
        if (drawable != null) {
            drawable.reset();
        }
        drawable = stereo ? new Sphere180Texture(SPHERE_RADIUS, configProvider) : new SphereMonoTexture(SPHERE_RADIUS, configProvider);
        drawableStereo = stereo;
    }

    private static class EyeTarget implements RenderTarget {

        private final float[] mvpMatrix = new float[16];

        private int left;

        @Override
        public void setViewport(int width, int height) {
            GLES20.glViewport(left, 0, width, height);
        }

        @Override
        public void bindShader(ShaderProgram shader) {
            GLES20.glUniformMatrix4fv(shader.getMvpMatrixHandle(), 1, false, mvpMatrix, 0);
        }
    }
}
