// Stand-in for the ad SDK's scheme handler type, which QADServiceHandler extends.
package com.tencent.qqlive.qadcore.view;

import android.content.Context;

public interface AdSchemeHandler {
    boolean isSchemeSupported(Context context, String url);
}
