// Stands in for the player engine's factory: it makes the plain engine TPPlayer, whose callbacks
// run on the looper given first.
package com.tencent.thumbplayer.api;

import android.content.Context;
import android.os.Looper;

public class TPPlayerFactory {
    public static ITPPlayer createTPPlayer(Context context, Looper looper) {
        return new TPPlayer(looper);
    }

    public static ITPPlayer createTPPlayer(Context context, Looper callbackLooper, Looper workLooper) {
        return new TPPlayer(callbackLooper);
    }
}
