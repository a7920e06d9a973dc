// Stands in for the player engine's DRM-protected asset: one URL with its DRM properties.
package com.tencent.thumbplayer.api.composition;

public interface ITPMediaDRMAsset extends ITPMediaAsset {
    void setDrmProperty(String key, String value);
}
