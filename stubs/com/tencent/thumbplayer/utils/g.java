// Stands in for the player engine's logger (under the short name the player calls).
package com.tencent.thumbplayer.utils;

import android.util.Log;

public class g {
    public static void e(String tag, String msg) {
        Log.i(tag, msg);
    }
}
