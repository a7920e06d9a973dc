/*
 * React Native module named QQConnect that gives JavaScript SDK setup, login, logout and image or
 * news sharing to QQ or Qzone. Each entry point first fills the static mTencent from Tencent.f,
 * using mAppid, the current activity and the file-provider authority, and then calls one of its
 * methods with baseUIListener. That listener turns SDK callbacks into device events that
 * JavaScript subscribes to, and activity results reach it through the listener registered in the
 * constructor. Callbacks passed from JavaScript only receive an immediate return code, while the
 * final outcome arrives as an event.
 */
package com.tencent.nba2kol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class QQConnectModule extends ReactContextBaseJavaModule {
    /**
     * Values of the scene argument of the two public share methods; any other value makes those
     * methods do nothing.
     */
    public static final int kShareTypeQQ   = 0;
    public static final int kShareTypeQzone   = 1;

    /**
     * Static, so it is shared by every module instance; it is set by whichever entry point runs
     * first and is never reset here.
     */
    public static com.tencent.tauth.Tencent mTencent;

    private ReactApplicationContext mContext = null;

    /**
     * Passed to Tencent.f together with the current activity whenever mTencent is still null.
     */
    public static String mAppid = "YOUR_QQ_APP_ID";
    public static String mAppName = "NBA2K助手";

    /**
     * One listener serves login, every share and activity results, so all of their outcomes arrive
     * under the same event names.
     */
    private QQUiListener baseUIListener = new QQUiListener();

    /**
     * Event names emitted through RCTDeviceEventEmitter; JavaScript listeners must subscribe with
     * these exact strings.
     */
    public static String kLoginSuccessed    = "loginSuccessed";
    public static String kLoginFailed       = "loginFailed";
    public static String kLoginCancelled    = "didnotlogin";
    public static String kLogoutSuccessed   = "logoutSuccessed";
    public static String kQQConnectError      = "qqConnectError";

    /**
     * Copies fromfile into dirname under the same file name and overwrites any existing target.
     * mkdir creates only one missing level, so a missing parent makes the output stream fail.
     * Returns true once the whole copy finishes and false if any open, read or write throws.
     */
    public static boolean copyFileToDir(String fromfile,String dirname)
    {
        File direc = new File(dirname);

        if(!direc.exists())
            direc.mkdir();

        File f1 = new File(fromfile);

        try(InputStream in = new FileInputStream(fromfile);
            OutputStream out = new FileOutputStream(dirname + "/" + f1.getName())){

            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte file is
            // written as 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0){
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        }
        catch(Exception e){

        }
        return false;
    }

    /**
     * Every callback builds a fresh map whose values are all strings before emitting it.
     */
    private class QQUiListener implements com.tencent.tauth.IUiListener {

        @Override
        public void onCancel() {
            // Emits didnotlogin with ret "0" whether the cancelled action was a login or a share.
            WritableMap returnData = Arguments.createMap();
            returnData.putString("ret", "0");
            returnData.putString("msg", "Cancel");
            getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(QQConnectModule.kLoginCancelled, returnData);
        }

        @Override
        public void onError(com.tencent.tauth.UiError uiError) {
            WritableMap returnData = Arguments.createMap();
            // String concatenation turns uiError.a into text so that the payload stays all
            // strings.
            returnData.putString("ret", ""+uiError.a);
            returnData.putString("msg", uiError.b);
            getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(QQConnectModule.kQQConnectError, returnData);
        }

        /**
         * Warnings send no event to JavaScript; only code -19 is logged, under the tag
         * ERROR_NO_AUTHORITY.
         */
        @Override
        public void onWarning(int code) {
            // -19: QQ was not granted read access to the shared file
            if (code == -19) {
                Log.d("ERROR_NO_AUTHORITY","请授权手Q访问分享的文件的读取权限!");
            }
        }

        @Override
        public void onComplete(Object response) {
            WritableMap returnData = Arguments.createMap();

            try {
                // Each top-level key is copied as text, so numbers arrive in decimal form and
                // nested objects as JSON text; for example, {"ret":0} becomes ret "0". If the
                // response is null or not JSON, the map stays empty but the event is still sent.
                JSONObject json = new JSONObject(response.toString());
                Iterator iterator = json.keys();
                String key = "";
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                    returnData.putString(key, json.get(key).toString());
                }
            }
            catch (Exception e) {

            }

            // Sent for every completion, including shares, because all calls use this listener.
            getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(QQConnectModule.kLoginSuccessed, returnData);
        }
    }


    /**
     * The constructor is the only place where activity results are handed to Tencent.l, with
     * baseUIListener as the target.
     */
    public QQConnectModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;

        reactContext.addActivityEventListener(new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

                com.tencent.tauth.Tencent.l(requestCode,resultCode,data,baseUIListener);
            }

            @Override
            public void onNewIntent(Intent intent) {
            }
        });
    }

    /**
     * Sends req_type 5 with the local image path and the app name. No result is reported to
     * successBack on this path.
     */
    private void shareToQQForImage(String imageLocalUrl, com.facebook.react.bridge.Callback successBack) {
        if (null == mTencent) {
            ReactApplicationContext context = getReactApplicationContext();
            mTencent = com.tencent.tauth.Tencent.f(mAppid, context.getCurrentActivity(),"com.tencent.nba2kol.fileprovider");
        }

        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", imageLocalUrl);
        params.putString("appName", mAppName);
        params.putInt("req_type", 5);
        // React methods are not called on the UI thread, so the SDK call is posted there.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.o(getReactApplicationContext().getCurrentActivity(), params, baseUIListener);
            }
        });
    }

    /**
     * Sends req_type 1 with the title, summary, target URL, a single image URL string and the app
     * name. The 0 passed to successBack is sent right after the call is posted, before the SDK
     * reports anything.
     */
    private void shareToQQForNews(String URL,String title,String desc, String imageURL,com.facebook.react.bridge.Callback successBack) {
        if (null == mTencent) {
            ReactApplicationContext context = getReactApplicationContext();
            mTencent = com.tencent.tauth.Tencent.f(mAppid, context.getCurrentActivity(),"com.tencent.nba2kol.fileprovider");
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl",URL);
        params.putString("imageUrl", imageURL);
        params.putString("appName", mAppName);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.o(getReactApplicationContext().getCurrentActivity(), params, baseUIListener);
            }
        });

        successBack.invoke(0);
    }

    /**
     * Sends req_type 3 with the path wrapped in a one-element list. Unlike the other share paths,
     * mTencent.m runs on the calling thread, and neither successBack nor the app name is used.
     */
    private void shareToQzoneForImage(String imageLocalUrl, com.facebook.react.bridge.Callback successBack) {
        if (null == mTencent) {
            ReactApplicationContext context = getReactApplicationContext();
            mTencent = com.tencent.tauth.Tencent.f(mAppid, context.getCurrentActivity(),"com.tencent.nba2kol.fileprovider");
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 3);

        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageLocalUrl);
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.m(getReactApplicationContext().getCurrentActivity(), params, baseUIListener);
    }

    private void shareToQzoneForNews(String URL,String title,String desc, String imageURL,com.facebook.react.bridge.Callback successBack) {
        if (null == mTencent) {
            ReactApplicationContext context = getReactApplicationContext();
            mTencent = com.tencent.tauth.Tencent.f(mAppid, context.getCurrentActivity(),"com.tencent.nba2kol.fileprovider");
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", URL);

        // The Qzone news path sends the image as a one-element list rather than as a string; a
        // null imageURL becomes a list holding one null.
        ArrayList<String> images = new ArrayList<>();
        images.add(imageURL);
        params.putStringArrayList("imageUrl", images);
        params.putString("appName", mAppName);

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.p(getReactApplicationContext().getCurrentActivity(), params, baseUIListener);
            }
        });

        successBack.invoke(0);
    }

    @Override
    public String getName() {
        // Name under which JavaScript reaches this module.
        return "QQConnect";
    }

    /**
     * Fills mTencent if needed, then makes the static call Tencent.n with true and "model".
     */
    @ReactMethod
    public void setInitSdk() {
        if (null == mTencent) {
            ReactApplicationContext context = getReactApplicationContext();
            mTencent = com.tencent.tauth.Tencent.f(mAppid, context.getCurrentActivity(),"com.tencent.nba2kol.fileprovider");
        }
        com.tencent.tauth.Tencent.n(true, "model");
    }

    /**
     * The int returned by mTencent.j, called with "all", goes straight to successBack. The outcome
     * arrives later as a loginSuccessed, didnotlogin or qqConnectError event.
     */
    @ReactMethod
    public void Login(com.facebook.react.bridge.Callback successBack) {
        if (mTencent == null) {
            ReactApplicationContext context = getReactApplicationContext();
            mTencent = com.tencent.tauth.Tencent.f(mAppid, context.getCurrentActivity(),"com.tencent.nba2kol.fileprovider");
        }

        int ret = mTencent.j(getReactApplicationContext().getCurrentActivity(), "all", baseUIListener);
        successBack.invoke(ret);
    }

    /**
     * Calls mTencent.k, then reports 0 and emits logoutSuccessed at once, without waiting for any
     * SDK result.
     */
    @ReactMethod
    public void Logout(com.facebook.react.bridge.Callback successBack) {
        if (mTencent == null) {
            ReactApplicationContext context = getReactApplicationContext();
            mTencent = com.tencent.tauth.Tencent.f(mAppid, context.getCurrentActivity(),"com.tencent.nba2kol.fileprovider");
        }

        mTencent.k(getReactApplicationContext().getCurrentActivity());
        successBack.invoke(0);

        WritableMap returnData = Arguments.createMap();
        returnData.putString("ret", "0");
        returnData.putString("msg", "Logout");
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(QQConnectModule.kLogoutSuccessed, returnData);
    }

    /**
     * Scene 0 sends the image to QQ and scene 1 sends it to Qzone; other values do nothing and
     * never call successBack.
     */
    @ReactMethod
    public void shareToQQForImage(String imageLocalUrl, int scene, com.facebook.react.bridge.Callback successBack) {
        switch(scene)
        {
            case QQConnectModule.kShareTypeQQ:
            {
                this.shareToQQForImage(imageLocalUrl,successBack);
            }
            break;
            case QQConnectModule.kShareTypeQzone:
            {
                this.shareToQzoneForImage(imageLocalUrl,successBack);
            }
            break;
            default:
                break;

        }
    }

    /**
     * Same dispatch for news; for example, scene 1 posts a Qzone news share and then calls
     * successBack with 0.
     */
    @ReactMethod
    public void shareToQQForNews(String URL,String title,String desc, String imageURL, int scene, com.facebook.react.bridge.Callback successBack) {
        switch(scene)
        {
            case QQConnectModule.kShareTypeQQ:
            {
                this.shareToQQForNews(URL,title,desc, imageURL, successBack);
            }
            break;
            case QQConnectModule.kShareTypeQzone:
            {
                this.shareToQzoneForNews(URL,title,desc, imageURL, successBack);
            }
            break;
            default:
                break;
        }
    }
}
