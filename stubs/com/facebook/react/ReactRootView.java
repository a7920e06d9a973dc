// Stand-in for React Native's ReactRootView: the view that the JS app's root component fills.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        this.jsModuleName = moduleName;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }
}
