package com.tencent.monet.core;

/**
 * A named data of a process net: the texture that holds it and its format.
 */
public class TPMonetData {
    /**
     * One constant for each TPMonetProtocol.DataDef.DataFormat, under the same name.
     */
    public enum TPMonetDataFormat {
        RGBA8888,
        R8,
        RG8,
        RGBA32F
    }

    public TPMonetTexture mTexture = null;
    public TPMonetDataFormat mFormat = null;
}
