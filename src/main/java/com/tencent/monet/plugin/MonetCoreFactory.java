/*
 * Each create call returns a new TPMonetProcessCore built from the given Android context.
 */
package com.tencent.monet.plugin;

import android.content.Context;

import com.tencent.monet.core.TPMonetProcessCore;

public class MonetCoreFactory {
    public static MonetCore create(Context context) {
        return new TPMonetProcessCore(context);
    }
}
