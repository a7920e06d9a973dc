package com.tencent.monet.core;

/**
 * A texture of the Monet engine: its GL ids, size, format and type. Native code and the plugins
 * fill the fields; a texture that could not be created keeps the zero defaults.
 */
public class TPMonetTexture {
    public int mTextureId = 0;
    public int mFrameBufferId = 0;
    public int mWidth = 0;
    public int mHeight = 0;
    public int mFormat = 0;
    public int mTextureType = 0;
    public String mName = null;
}
