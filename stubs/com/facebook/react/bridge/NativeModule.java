// Stand-in for React Native's NativeModule.
package com.facebook.react.bridge;

import java.util.Map;

public interface NativeModule {
    String getName();

    default Map<String, Object> getConstants() {
        return null;
    }
}
