// Stand-in for the push SDK's (TPNS) receiver base: turns the push stand-in's broadcasts
// (XGPushManager's ACTION_PUSH_MESSAGE and ACTION_FEEDBACK) into the callbacks below.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(XGPushManager.EXTRA_TYPE);
        // If an intent has no error code, 0 is reported, which the push SDK uses for success.
        int code = intent.getIntExtra(XGPushManager.EXTRA_ERROR_CODE, 0);
        String name = intent.getStringExtra(XGPushManager.EXTRA_NAME);
        if (type == null) {
            return;
        }
        if (XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            long msgId = intent.getLongExtra(XGPushManager.EXTRA_MSG_ID, 0);
            String title = intent.getStringExtra(XGPushManager.EXTRA_TITLE);
            String content = intent.getStringExtra(XGPushManager.EXTRA_CONTENT);
            String custom = intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT);
            switch (type) {
                case "text":
                    onTextMessage(context, new XGPushTextMessage(title, content, custom));
                    break;
                case "showed":
                    onNotificationShowedResult(context, new XGPushShowedResult(msgId, title, content, custom));
                    break;
                case "clicked":
                    onNotificationClickedResult(context, new XGPushClickedResult(msgId, title, content, custom,
                            XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
                    break;
                case "deleted":
                    onNotificationClickedResult(context, new XGPushClickedResult(msgId, title, content, custom,
                            XGPushClickedResult.NOTIFACTION_DELETED_TYPE));
                    break;
                default:
                    break;
            }
            return;
        }
        if (!XGPushManager.ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        // No type here leads to onSetAttributeResult or onDeleteAttributeResult, so this stub
        // never calls them, while the push SDK calls them after attribute operations.
        switch (type) {
            case "register":
                onRegisterResult(context, code, new XGPushRegisterResult(name));
                break;
            case "unregister":
                onUnregisterResult(context, code);
                break;
            case "setTag":
                onSetTagResult(context, code, name);
                break;
            case "deleteTag":
                onDeleteTagResult(context, code, name);
                break;
            case "queryTags":
                onQueryTagsResult(context, code, name, intent.getStringExtra(XGPushManager.EXTRA_OPERATION));
                break;
            case "setAccount":
                onSetAccountResult(context, code, name);
                break;
            case "deleteAccount":
                onDeleteAccountResult(context, code, name);
                break;
            default:
                break;
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String tags, String operation);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);
}
