/*
 * Turns a broadcast into a local notification: it reads id, title and content from the intent,
 * builds the notification on one fixed channel, and makes a tap open the app's launch activity.
 */
package com.dorrimex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorrimex.farmfun.ohayoo.R;

/**
 * 本地通知: 收到广播后按其 extras ("id", "title", "content") 发出通知
 */
public class MOMNotification extends BroadcastReceiver {

    private static final String CHANNEL_ID = "MOMNotification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id becomes 0, so all such broadcasts share one notification slot and replace
        // each other.
        int id = intent.getIntExtra("id", 0);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists is allowed on Android O and later, so
            // doing it on every broadcast does not add more channels.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(title != null ? title : appName)
                .setContentText(content)
                .setAutoCancel(true);

        // 点击通知打开游戏
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // The id is also the request code, so each id gets its own PendingIntent and
            // FLAG_UPDATE_CURRENT refreshes the one with the same id; FLAG_IMMUTABLE is required
            // from Android 12.
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }

        manager.notify(id, builder.build());
    }
}
