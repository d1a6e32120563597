/*
 * A foreground service whose lifetime marks an active screen share. onCreate creates the
 * notification channel on API 26 and later. It builds an ongoing notification whose "Stop sharing"
 * action reopens MainActivity with STOP_SCREEN_SHARE, enters the foreground, and only then sets
 * the static sharing flag. onDestroy clears the flag. MainActivity polls this flag in
 * replyWhenScreenShareReady and forwards the stop action to Dart.
 */
package com.welvarex.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import unnamed.ForegroundCompat;
import unnamed.NotificationApiHelper;
import unnamed.NotificationBuilder;

public final class ScreenShareService extends Service {
    /**
     * The field is volatile, so a write made during the service lifecycle is visible to whichever
     * thread polls it. It is set only after startForeground returns, so it stays false if building
     * the notification or entering the foreground throws.
     */
    public static volatile boolean sharing;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26. Creating the channel again with the same
        // id on each onCreate is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationApiHelper.checkChannelApi();
            NotificationChannel notificationChannel = new NotificationChannel("zaure_screen_share", "Screen sharing", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("com.welvarex.app.STOP_SCREEN_SHARE");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request codes 1011 and 1012 keep the stop intent and the content intent from being
        // matched as the same PendingIntent.
        PendingIntent activity = PendingIntent.getActivity(this, 1011, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationBuilder builder = new NotificationBuilder(this, "zaure_screen_share");
        builder.notification.icon = R.drawable.ic_stat_zaure;
        builder.contentTitle = NotificationBuilder.limitLength("Zaure");
        builder.contentText = NotificationBuilder.limitLength("You are sharing your screen");
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        Intent intent2 = new Intent(this, MainActivity.class);
        // The content intent has no action, so handleIntent ignores it and a tap only brings
        // MainActivity forward.
        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.contentIntent = PendingIntent.getActivity(this, 1012, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(0, activity, "Stop sharing");
        Notification notification = builder.build();
        // Below API 29, the plain startForeground with notification id 1010 is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundCompat.startWithType(this, notification);
        } else {
            startForeground(1010, notification);
        }
        sharing = true;
    }

    @Override
    public final void onDestroy() {
        // The flag is cleared before the superclass teardown.
        sharing = false;
        super.onDestroy();
    }
}
