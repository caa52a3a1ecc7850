/*
 * Builds, posts and opens settings for notifications through a ContextWrapper around the given
 * context. The NotificationManager is fetched lazily and reused by both notify overloads and by
 * createNotificationChannel. Both builder methods use their title argument as the channel id and
 * their message argument as the visible title, so on Android 8 and later a channel with that id
 * should be created first. Tapping a notification starts the given intent through a shared
 * PendingIntent helper.
 */
package com.dallavik.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.dallavik.android.R;

public class NotificationHelper extends ContextWrapper {

    private NotificationManager manager;
    /**
     * Holds the id last posted through the Notification.Builder overload; the NotificationCompat
     * overload does not update it.
     */
    private int id;

    public NotificationHelper(Context base) {
        super(base);
    }

    public void notify(int id, Notification.Builder builder) {

        this.id = id;
        getNotificationManager().notify(id, builder.build());
    }

    private NotificationManager getNotificationManager() {

        // The manager is looked up once and cached, and every later call reuses it.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
    public void notify(int id, NotificationCompat.Builder builder) {

        getNotificationManager().notify(id, builder.build());
    }

    /**
     * Notification.Builder with a channel id requires API 26, so this builder is for Android 8 and
     * later. title becomes the channel id, message the visible title, and body both the short and
     * the expanded text.
     */
    public Notification.Builder getNotificationBuilderForOreo(String title, String message, String body, Intent intent) {

        return new Notification.Builder(getApplicationContext(), title)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(getBitmap())
                .setContentTitle(message)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(getPendingIntent(intent));
    }

    private Bitmap getBitmap() {

        return BitmapFactory.decodeResource(
                getApplicationContext().getResources(),
                R.mipmap.ic_launcher);
    }

    private PendingIntent getPendingIntent(Intent intent) {

        // CLEAR_TOP brings an already running instance of the target activity forward and finishes
        // the activities above it. Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier
        // matching pending intent, so an older notification built from an equal intent no longer
        // opens anything.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this,0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public NotificationCompat.Builder getNotificationBuilder(String title, String message, String body, Intent intent) {

        // Sound, priority and vibration set here take effect before Android 8; from then on, the
        // channel's own settings decide them. The vibrate array alternates off and on times in
        // milliseconds: a 100 ms wait, then 200 ms of vibration, and so on.
        return new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(getBitmap())
                .setContentTitle(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentText(body)
                .setChannelId(title)
                .setAutoCancel(true)
                .setSound(getDefaultSoundUri())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setContentIntent(getPendingIntent(intent));
    }

    private Uri getDefaultSoundUri() {

        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    public void createNotificationChannel(String channel_id, String channel_name, String channel_description, int importance) {

        // Channels exist only from API 26, so on older releases the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channel_id, channel_name, importance);
            channel.setDescription(channel_description);
            setDefaultConfigsForChannel(channel);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    private void setDefaultConfigsForChannel(NotificationChannel channel) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
    }

    public void goToNotificationSettings() {

        // Opens the system notification screen for this app; before API 26 nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        }
    }

    public void goToNotificationSettings(String channel) {
       
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Opens the settings of a single channel, so channel must be an id given to
            // createNotificationChannel.
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel);
            startActivity(intent);
        }
    }

}
