/*
 * Schedules a one-shot reminder and shows it. notifyAlarm2HourLater sets an RTC wakeup alarm two
 * hours ahead that carries the title as an extra. When the alarm's broadcast arrives, onReceive
 * posts a notification with that title.
 */
package com.mellenor.snakemerge.bridge.handler;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mellenor.snakemerge.SMApplication;

/**
 * Reminds the player to come back: an alarm two hours on, whose broadcast reaches this receiver
 * (declared in the manifest), which then posts a notification with the given title.
 */
public class NotificationHandler extends BroadcastReceiver {
    private static final String EXTRA_TITLE = "title";
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1;
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms; the L makes the product long.
     */
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000L;

    public static void notifyAlarm2HourLater(String title) {
        Context context = SMApplication.getInstance();
        Intent intent = new Intent(context, NotificationHandler.class);
        intent.putExtra(EXTRA_TITLE, title);
        // The same request code and target give the same pending intent, so a new call replaces
        // the earlier alarm, and FLAG_UPDATE_CURRENT puts the newest title in it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TWO_HOURS, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android 8.0 a notification needs a channel; creating one that already exists again
        // is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setAutoCancel(true);
        // The fixed id makes each new reminder replace the previous one instead of stacking.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
