// Stand-in for React Native's ReactApplication (the RN runtime is not in this tree).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
