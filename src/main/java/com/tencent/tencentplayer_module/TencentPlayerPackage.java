/*
 * Exposes the player to React Native only as a view: the bridge gets an empty module list and a
 * one-item list of view managers.
 */
package com.tencent.tencentplayer_module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registered by MainApplication: offers the player view's manager, and no native module.
 */
public class TencentPlayerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // emptyList is immutable, so the bridge cannot add to it.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        // Each call builds a new manager inside an immutable one-item list.
        return Collections.singletonList(new TencentPlayerViewManager());
    }
}
