// Stand-in for Shadow's PluginManager.
package com.tencent.shadow.dynamic.host;

import android.content.Context;
import android.os.Bundle;

public interface PluginManager {
    void enter(Context context, long formId, Bundle bundle, EnterCallback callback);
}
