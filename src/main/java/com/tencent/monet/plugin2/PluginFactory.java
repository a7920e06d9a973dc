/*
 * Maps plugin type 10201 to a new OES2CommonPlugin sharing the given handler; any other type
 * yields null.
 */
package com.tencent.monet.plugin2;

import android.content.Context;

import com.tencent.monet.log.SyncHandler;
import com.tencent.monet.plugin.MonetPlugin;

public class PluginFactory {
    public static MonetPlugin create(Context context, int type, SyncHandler eglHandler) {
        switch (type) {
            case 10201:
                return new OES2CommonPlugin(context, eglHandler);
        }
        return null;
    }
}
