package app.vr.render;

/**
 * The part of the screen one eye is drawn into, as the textures draw themselves.
 */
public interface RenderTarget {

    /**
     * Sets the GL viewport to this eye's part, width by height.
     */
    void setViewport(int width, int height);

    /**
     * Gives the shader, in use, this eye's model-view-projection matrix.
     */
    void bindShader(ShaderProgram shader);
}
