package com.tencent.qqlive.tvkplayer.api;

/**
 * The post-processing stage of a player: effects applied to the picture before it is drawn.
 */
public interface ITVKPlayerProcess {

    void addEffect(TVKPlayerEffect effect);

    void removeEffect(TVKPlayerEffect effect);
}
