/*
 * Declares one call that hands a LogConfig to the implementing object.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

public interface LogTagSetter {
    void setLogConfig(LogConfig config);
}
