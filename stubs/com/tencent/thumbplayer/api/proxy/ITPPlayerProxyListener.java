// Stands in for the player engine's download proxy listener.
package com.tencent.thumbplayer.api.proxy;

public interface ITPPlayerProxyListener {
    long getAdvRemainTimeMs();
}
