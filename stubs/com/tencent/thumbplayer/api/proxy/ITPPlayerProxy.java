// Stands in for the player engine's download proxy handle of one player.
package com.tencent.thumbplayer.api.proxy;

public interface ITPPlayerProxy {
    void setTPPlayerProxyListener(ITPPlayerProxyListener listener);

    void setIsActive(boolean active);
}
