package com.evtemex.transferact;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.evtemex.R;

/**
 * Notification and home-screen shortcut that both open the app's launcher activity with a "tona"
 * extra telling how the app was opened.
 */
public class NotificationShortcutHelper {

    private static final int NOTIFY_ID = 1001;
    private static final String CHANNEL_ID = "remote";

    /**
     * The tap carries "tona"="notify" and the notification id as text in "code", so the launcher
     * activity can cancel it.
     */
    public static void showRemoteNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = launchIntent(context, "notify");
        intent.putExtra("code", String.valueOf(NOTIFY_ID));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle(context.getString(R.string.notify_title))
                .setContentText(context.getString(R.string.notify_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /** Asks the launcher to pin a shortcut; the launcher may ask the user or ignore the request. */
    public static void addShortcut(Context context, int iconRes) {
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "main")
                .setShortLabel(context.getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(launchIntent(context, "shortcut"))
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }

    /** The library does not know the app's classes, so it asks the package manager for the launcher activity. */
    private static Intent launchIntent(Context context, String tona) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("tona", tona);
        return intent;
    }
}
