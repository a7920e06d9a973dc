/*
 * Receives push SDK callbacks and forwards shown and clicked notifications to the React Native
 * side. For either event, the notification's custom content is parsed as JSON. Three keys are
 * copied into a map, with an empty string for any that is missing, and the map goes to the static
 * XGPushModule reference that the module's constructor sets. A successful registration stores the
 * device token in XGPushModule's static field, where getDeviceToken reads it. Every other result
 * is only logged or ignored.
 */
package com.tencent.XGPush_module;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    private Intent intent = new Intent();

    /**
     * Static so that receiver instances created by the SDK can reach the bridge. It is null until
     * an XGPushModule is constructed, and each newly constructed module replaces the previous one.
     */
    private static XGPushModule pushModule;

    public static void setPushModule(XGPushModule module) {
        pushModule = module;
    }

    public MessageReceiver() {
    }

    @Override
    // 透传消息
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The text is only logged; pass-through messages are not forwarded to JavaScript.
        String text = "收到消息:" + message.toString();
        Log.d("LC","++++++++++++++++透传消息");
        Log.d("TPushReceiver", text);
    }

    @Override
    // 通知被展示
    public void onNotificationShowedResult(Context context,    XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }

        String custom = notifiShowedRlt.getCustomContent();
        // Null or empty custom content skips parsing and emitting, so only the log line below
        // runs.
        if (custom != null && custom.length() != 0) {
            // get custom value here.
            try {
                // Malformed JSON throws JSONException, which is caught below, so no event is
                // emitted for that notification.
                JSONObject json = new JSONObject(custom);

                // isNull is true both for an absent key and for a JSON null, so either case leaves
                // the empty default and every emitted map has all three keys. For example,
                // {"kPage":"home"} yields kEvent "", kPage "home", kAct "".
                String event = "";
                if (!json.isNull("kEvent")) {
                    event = json.getString("kEvent");
                    Log.d("TPushReceiver", "get custom value:" + event);
                }

                String page = "";
                if (!json.isNull("kPage")) {
                    page = json.getString("kPage");
                    Log.d("TPushReceiver", "get custom value:" + page);
                }

                String action = "";
                if (!json.isNull("kAct")) {
                    action = json.getString("kAct");
                    Log.d("TPushReceiver", "get custom value:" + action);
                }

                WritableMap map = Arguments.createMap();
                map.putString("kEvent", event);
                map.putString("kPage", page);
                map.putString("kAct", action);

                // With no module constructed yet, the parsed map is dropped without notice.
                if (pushModule != null) {
                    pushModule.pushReceived(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.d("LC","+++++++++++++++++++++++++++++展示通知的回调");


    }

    @Override
    // 通知被点击
    public void onNotificationClickedResult(Context context,
            XGPushClickedResult message) {
        // Cancelling happens before the null and action-type checks, so it runs for clicks and
        // deletions alike.
        Log.e("LC", "+++++++++++++++ 通知被点击 跳转到指定页面。");
        // 手动移除通知
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This removes every notification this app is showing, not only the one acted on.
        nm.cancelAll();

        if (message == null) {
            return;
        }
        String text = "";
        // Only a click parses and emits; a deletion is just logged, and any other action type
        // leaves text empty.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
            String custom = message.getCustomContent();
            if (custom != null && custom.length() != 0) {
                try {
                    // The parsing matches onNotificationShowedResult, so both events carry the
                    // same three-key map shape.
                    JSONObject json = new JSONObject(custom);

                    String event = "";
                    if (!json.isNull("kEvent")) {
                        event = json.getString("kEvent");
                        Log.d("TPushReceiver", "get custom value:" + event);
                    }

                    String page = "";
                    if (!json.isNull("kPage")) {
                        page = json.getString("kPage");
                        Log.d("TPushReceiver", "get custom value:" + page);
                    }

                    String action = "";
                    if (!json.isNull("kAct")) {
                        action = json.getString("kAct");
                        Log.d("TPushReceiver", "get custom value:" + action);
                    }

                    WritableMap map = Arguments.createMap();
                    map.putString("kEvent", event);
                    map.putString("kPage", page);
                    map.putString("kAct", action);

                    if (pushModule != null) {
                        // The click goes out under the pushClicked event name, separate from
                        // pushReceived, so JavaScript can tell opening apart from display.
                        pushModule.pushClicked(map);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }

        Log.d("TPushReceiver", text);
    }

    @Override
    // 注册结果
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Zero means success. Only then is the token stored, so a failed registration keeps the
        // previous value, which is initially "".
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
            // getDeviceToken reads this static field; a JavaScript call made before this line runs
            // gets "".
            XGPushModule.mDeviceToken =  token;
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    @Override
    // 反注册结果
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // As with registration, zero means success; the result is only logged.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    @Override
    // 设置tag结果
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // The tag name is wrapped in quotes in the log so that empty or padded names stay visible.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    @Override
    // 删除tag结果
    public void onDeleteTagResult(Context context, int errorCode,
            String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    /**
     * Query, attribute and account results are not handled: nothing is logged or emitted.
     */
    @Override
    public void onQueryTagsResult(Context context, int errorCode, String tags,
                                  String operation) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {

    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {

    }

}
