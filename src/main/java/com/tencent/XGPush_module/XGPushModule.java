/*
 * Exposes account and tag binding to JavaScript and emits push events back to it. The constructor
 * registers this instance with MessageReceiver. Shown and clicked notifications then arrive
 * through pushReceived and pushClicked, which emit them on the device event emitter. The device
 * token is a static string that the receiver fills in after a successful registration.
 */
package com.tencent.XGPush_module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.android.tpush.XGPushManager;

public class XGPushModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mContext = null;

    /**
     * These are the event names JavaScript listeners must subscribe to; pushReceived and
     * pushClicked emit under them.
     */
    public static String kPushReceived = "pushReceived";
    public static String kPushClicked = "pushClicked";
    /**
     * Static so the receiver can write it without a module instance; it stays empty until
     * registration succeeds.
     */
    public static String mDeviceToken = "";

    public XGPushModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;

        // Without this registration the receiver has nowhere to send notification events.
        MessageReceiver.setPushModule(this);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name.
        return "XGPush";
    }

    @ReactMethod
    public void bindAccountWithIdentifier(String identifier) {
        XGPushManager.bindAccount(mContext, identifier);
    }

    @ReactMethod
    public void bindTagWithIdentifier(String identifier) {
        XGPushManager.setTag(mContext, identifier);
    }

    @ReactMethod
    public void unbindAccountWithIdentifier(String identifier) {
        XGPushManager.delAccount(mContext, identifier);
    }

    @ReactMethod
    public void unbindTagWithIdentifier(String identifier) {
        XGPushManager.deleteTag(mContext, identifier);
    }

    @ReactMethod
    public void clearAllAccountIdentifiers() {
        XGPushManager.delAllAccount(mContext);
    }

    @ReactMethod
    public void clearAllTagIdentifiers() {
        // Appending the current time gives each call a distinct operation string.
        XGPushManager.cleanTags(mContext, "cleanTags:" + System.currentTimeMillis());
    }

    @ReactMethod
    public void getDeviceToken(Callback callback) {
        // The callback receives whatever token is stored now, which may still be "".
        callback.invoke(mDeviceToken);
    }

    public void pushReceived(WritableMap map) {
        // The map is emitted as-is, so JavaScript receives the kEvent, kPage and kAct keys built
        // by the receiver.
        this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(kPushReceived, map);
    }

    public void pushClicked(WritableMap map) {
        this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(kPushClicked, map);
    }


}
