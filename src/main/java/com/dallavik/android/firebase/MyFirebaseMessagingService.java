package com.dallavik.android.firebase;

import android.content.Intent;
import android.os.Build;

import com.dallavik.android.R;
import com.dallavik.android.api.JsonKeys;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.activities.RatingDialogActivity;
import com.dallavik.android.utils.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the server's push messages; their data keys are the extras' own names. A message with
 * "mid" asks the recipient to rate a merchant and its notification opens RatingDialogActivity with
 * "mid", "uid", "sn" and "ort". Any other opens the drawer with "firebase_screen", which shows the
 * news page of the user's role. A message with "main_meal_count" also sends "broadcast_send_meal"
 * with both meal counts to an open QR code page.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent;
        if (data.containsKey(JsonKeys.MID)) {
            intent = new Intent(this, RatingDialogActivity.class);
            intent.putExtra(JsonKeys.MID, data.get(JsonKeys.MID));
            intent.putExtra(JsonKeys.UID, data.get(JsonKeys.UID));
            intent.putExtra(JsonKeys.SN, data.get(JsonKeys.SN));
            intent.putExtra(JsonKeys.ORT, data.get(JsonKeys.ORT));
        } else {
            intent = new Intent(this, DonorNavigationDrawerActivity.class);
            intent.putExtra("firebase_screen", "firebase_notification");
        }
        if (data.containsKey(JsonKeys.MAIN_MEAL_COUNT)) {
            // The QR code page registers its receiver as not exported, so the broadcast names
            // this app's package.
            Intent meal = new Intent("broadcast_send_meal").setPackage(getPackageName());
            meal.putExtra(JsonKeys.MAIN_MEAL_COUNT, data.get(JsonKeys.MAIN_MEAL_COUNT));
            meal.putExtra(JsonKeys.SUB_MEAL_COUNT, data.get(JsonKeys.SUB_MEAL_COUNT));
            sendBroadcast(meal);
        }
        // The notification is started from outside any activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendNotification(data.get(JsonKeys.MESSAGE), intent);
    }

    /**
     * Posts on the channel SplashScreenActivity creates. One id is used, as NotificationHelper's
     * pending intents replace each other anyway.
     */
    private void sendNotification(String body, Intent intent) {
        NotificationHelper notificationHelper = new NotificationHelper(this);
        String channelId = getString(R.string.notif_channel_1_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.notify(1, notificationHelper.getNotificationBuilderForOreo(channelId, getString(R.string.app_name), body, intent));
        } else {
            notificationHelper.notify(1, notificationHelper.getNotificationBuilder(channelId, getString(R.string.app_name), body, intent));
        }
    }
}
