/*
 * Broadcast receiver that turns an intent's "notificationId", "title" and "message" extras into a
 * notification on its own channel, which opens the app's launch activity when tapped and then
 * dismisses itself.
 */
package com.tencent.nba2kol;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sdk.privacy.device.info.DeviceInfoFacade;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Only on Android O and later, where notifications need a channel; registering the same id
     * again does not duplicate it.
     */
    private void createNotificationChannel2(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "NBA2KOL2_CHANNEL_ID";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,"NBA2KOL2_CHANNEL_NAME", NotificationManager.IMPORTANCE_DEFAULT);
            // 注册通道，再发送通知
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id becomes 0; the long is later cast to int, so 4294967297 wraps to 1 and can
        // replace another notification.
        long notificationId = intent.getLongExtra("notificationId",0);
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        createNotificationChannel2(context);

        Intent intent2 = DeviceInfoFacade.getLaunchIntentForPackage(context.getPackageManager(),context.getPackageName(),"com.tencent.nba2kol.NotificationReceiver.onReceive");
        // CLEAR_TOP reuses a running launch activity instead of stacking a new one; NEW_TASK is
        // needed when starting from a receiver context.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 for every notification means all of them share one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent2, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "NBA2KOL2_CHANNEL_ID")
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify((int)notificationId, builder.build());
    }
}
