// Stand-in for the push SDK's (TPNS) XGPushManager and its service. It keeps the device token and
// the bound accounts and tags in the app's preferences, and answers each request with a broadcast
// to the app's own receivers, as the service does. push() stands for a message arriving from the
// push server: it posts the notification and reports it shown; the notification's click and
// delete intents report it clicked or cleared. No server is reached.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    private static final String CHANNEL_ID = "tpns_default";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("tpns_stand_in", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("token", "");
        if (token.isEmpty()) {
            // The token is made on the device as a random 32-character hex string and kept in
            // preferences, so repeat calls return the same token; the SDK gets its token from the
            // push server instead.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        // The callback runs synchronously, before registerPush returns; in the SDK it runs later,
        // once the server answers.
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
        feedback(context, "register", token);
    }

    public static void bindAccount(Context context, String account) {
        edit(context, "accounts", account, true);
        feedback(context, "setAccount", account);
    }

    public static void delAccount(Context context, String account) {
        edit(context, "accounts", account, false);
        feedback(context, "deleteAccount", account);
    }

    public static void delAllAccount(Context context) {
        prefs(context).edit().remove("accounts").apply();
        feedback(context, "deleteAccount", "");
    }

    public static void setTag(Context context, String tag) {
        edit(context, "tags", tag, true);
        feedback(context, "setTag", tag);
    }

    public static void deleteTag(Context context, String tag) {
        edit(context, "tags", tag, false);
        feedback(context, "deleteTag", tag);
    }

    public static void cleanTags(Context context, String operation) {
        prefs(context).edit().remove("tags").apply();
        Intent intent = feedbackIntent(context, "deleteTag", "").putExtra(EXTRA_OPERATION, operation);
        context.sendBroadcast(intent);
    }

    private static Set<String> bound(Context context, String key) {
        return new HashSet<>(prefs(context).getStringSet(key, new HashSet<>()));
    }

    /** A notification arrives from the push server: posted, then reported shown. */
    public static void push(Context context, long msgId, String title, String content, String customContent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(message(context, "clicked", msgId, title, content, customContent))
                .setDeleteIntent(message(context, "deleted", msgId, title, content, customContent))
                .build();
        manager.notify((int) msgId, notification);
        context.sendBroadcast(messageIntent(context, "showed", msgId, title, content, customContent));
    }

    private static PendingIntent message(Context context, String type, long msgId, String title, String content, String custom) {
        return PendingIntent.getBroadcast(context, (int) msgId * 2 + ("clicked".equals(type) ? 0 : 1),
                messageIntent(context, type, msgId, title, content, custom),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Intent messageIntent(Context context, String type, long msgId, String title, String content, String custom) {
        return new Intent(ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_MSG_ID, msgId).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content).putExtra(EXTRA_CUSTOM_CONTENT, custom);
    }

    private static void edit(Context context, String key, String value, boolean add) {
        Set<String> values = bound(context, key);
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        prefs(context).edit().putStringSet(key, values).apply();
    }

    private static Intent feedbackIntent(Context context, String type, String name) {
        // Every feedback here carries error code 0, so no request is ever reported as failed,
        // unlike the push service, which reports a nonzero code when an operation fails.
        return new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_ERROR_CODE, 0).putExtra(EXTRA_NAME, name);
    }

    private static void feedback(Context context, String type, String name) {
        context.sendBroadcast(feedbackIntent(context, type, name));
    }
}
