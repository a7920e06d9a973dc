// Stand-in for the QQ Connect SDK (members under the short names the app calls). QQ sign-in and
// sharing are another app's service and are not rebuilt: a request starts QQ's activity for a
// result, and QQ's answer, handed back through l(), reaches the IUiListener. Where QQ is not
// installed the listener gets an error at once. Nobody is ever signed in by this stand-in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_SHARE = 10103;
    public static final int ERROR_NOT_INSTALLED = -6;

    private final String appId;
    private final String authorities;

    private Tencent(String appId, String authorities) {
        this.appId = appId;
        this.authorities = authorities;
    }

    /** createInstance(appId, context, fileProviderAuthorities). */
    public static Tencent f(String appId, Context context, String authorities) {
        return new Tencent(appId, authorities);
    }

    /** setIsPermissionGranted(granted, model). */
    public static void n(boolean granted, String model) {
    }

    /** onActivityResultData: QQ's answer goes to the listener; false for another request. */
    public static boolean l(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        if (response == null) {
            listener.onError(new UiError(-4, "no response from QQ", null));
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response from QQ", response));
        }
        return true;
    }

    /** login(activity, scope, listener): 0 when QQ was asked, else the error code. */
    public int j(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        return start(activity, "login", REQUEST_LOGIN, params, listener);
    }

    /** logout(context). */
    public void k(Context context) {
    }

    /** shareToQQ(activity, params, listener). */
    public void o(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "shareToQQ", REQUEST_SHARE, params, listener);
    }

    /** publishToQzone(activity, params, listener). */
    public void m(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "publishToQzone", REQUEST_SHARE, params, listener);
    }

    /** shareToQzone(activity, params, listener). */
    public void p(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "shareToQzone", REQUEST_SHARE, params, listener);
    }

    private int start(Activity activity, String action, int requestCode, Bundle params, IUiListener listener) {
        Intent intent = new Intent(QQ_PACKAGE + ".action." + action)
                .setPackage(QQ_PACKAGE)
                .putExtra("appid", appId)
                .putExtra("file_provider_authorities", authorities)
                .putExtras(params);
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            return ERROR_NOT_INSTALLED;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            return ERROR_NOT_INSTALLED;
        }
        return 0;
    }
}
