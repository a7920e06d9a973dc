// Stands in for the player engine's media asset, a data source made of parts.
package com.tencent.thumbplayer.api.composition;

public interface ITPMediaAsset {
}
