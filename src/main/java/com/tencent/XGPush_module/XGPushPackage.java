/*
 * Registers XGPushModule with React Native, supplying no view managers. Building the module also
 * connects MessageReceiver to it.
 */
package com.tencent.XGPush_module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class XGPushPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // Each call builds a new module, which replaces the receiver's static reference.
        return Arrays.asList(new NativeModule[]{new XGPushModule(reactContext)});
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
