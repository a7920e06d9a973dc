package com.tencent.qqlive.tvkplayer.playerwrapper.player;

/**
 * A model of the wrapper that lets go of what it holds when the wrapper is released.
 */
interface Recyclable {
    void recycle();
}
