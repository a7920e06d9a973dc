/*
 * The sphere drawables' shared contract for drawing per eye and resetting.
 */
package app.vr.texture;

import app.vr.render.RenderTarget;

public interface TextureDrawable {

    void draw(RenderTarget target, int textureId, int w, int h,int eye);

    void reset();
}
