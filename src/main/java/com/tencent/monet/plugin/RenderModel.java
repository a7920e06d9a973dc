/*
 * Draws an output texture to a Surface set by the caller and reports its render time.
 */
package com.tencent.monet.plugin;

import android.view.Surface;

import com.tencent.monet.core.TPMonetTexture;

public interface RenderModel{
    void render(TPMonetTexture output);
    void setSurface(Surface surface);
    void release();
    long getRenderTime();
}
