/*
 * Feeds Firebase push payloads straight to the app's messaging service and checks where each one
 * ends up. push finds the service the package registers for the messaging event and builds it with
 * Robolectric. It hands that service a RemoteMessage made from key-value pairs and returns the
 * intent behind the first posted notification. The tests then start that intent's activity, or,
 * for meal counts, read the QR page and the broadcast that was sent. Each test first stores a
 * recipient login through the base class.
 */
package com.dallavik.android.recipient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dallavik.android.R;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.activities.RatingDialogActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Push messages handed to the app's messaging service end in their screen or broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends RecipientTestBase {

    /** Hands the message (key, value, ...) to the service and returns the intent its notification opens. */
    private static Intent push(String... data) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < data.length; i += 2) map.put(data[i], data[i + 1]);
        Context app = RuntimeEnvironment.getApplication();
        // The service is found by resolving the messaging action within the app's package rather
        // than by naming a class, so whichever service the package declares is used.
        ResolveInfo registered = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // registered is null when nothing handles the action, and the test then fails here with a
        // NullPointerException.
        Class<? extends Service> service = Class.forName(registered.serviceInfo.name).asSubclass(Service.class);
        ((FirebaseMessagingService) Robolectric.buildService(service).create().get()).onMessageReceived(new RemoteMessage(map));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Reads the first notification posted in the test, so a second push still returns the
        // first one's intent.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification must be posted on the app's first channel.
        assertEquals(app.getString(R.string.notif_channel_1_id), notification.getChannelId());
        // Unwraps the content PendingIntent to the intent it would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void ratingMessageOpensRatingDialogThatRates() throws Exception {
        logInRecipient("recipient@example.com");
        // As the assertions below show, the ort value 2 becomes the bar's starting rating and sn
        // becomes the merchant name in the prompt.
        Intent intent = push("mid", "3", "uid", "21", "sn", "Lal Darwaja Rasoi", "ort", "2", "message", "Please rate your meal.");
        assertEquals(RatingDialogActivity.class.getName(), intent.getComponent().getClassName());
        RatingDialogActivity activity = Robolectric.buildActivity(RatingDialogActivity.class, intent).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("How was your meal at Lal Darwaja Rasoi? Please rate the merchant.",
                ((TextView) prompt.findViewById(R.id.ctv_msg_rating)).getText().toString());
        RatingBar bar = prompt.findViewById(R.id.ratingbar_merchant);
        assertEquals(2f, bar.getRating(), 0f);
        // Raised to 5 before OK, so the rating the server returns for that store must read 5.0.
        bar.setRating(5);
        prompt.findViewById(R.id.cbtn_ok).performClick();
        // After OK a second dialog replaces the prompt, and its own OK then finishes the activity.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != prompt));
        assertEquals("5.0", serverLogin("merchant3@example.com", "merchant123", "3").getAsJsonObject("store").get("rating").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.cbtn_ok).performClick();
        assertTrue(waitFor(activity::isFinishing));
    }

    @Test
    public void newsMessageOpensTheNewsPage() throws Exception {
        logInRecipient("recipient@example.com");
        // A payload carrying only a message opens the drawer on the news page, index 2 of the
        // recipient pager.
        Intent intent = push("message", "Some stores close early on 31 December.");
        assertEquals(DonorNavigationDrawerActivity.class.getName(), intent.getComponent().getClassName());
        DonorNavigationDrawerActivity drawer = drawer(intent);
        assertEquals("News", text(drawer, R.id.customTextViewToolbarTitle));
        assertEquals(2, ((ViewPager) drawer.findViewById(R.id.viewPagerRecipientContent)).getCurrentItem());
    }

    @Test
    public void mealMessageUpdatesTheOpenQRPage() throws Exception {
        logInRecipient("recipient@example.com");
        // The drawer is open, but the QR page has not yet been shown when the first counts arrive.
        DonorNavigationDrawerActivity drawer = drawer(null);
        push("main_meal_count", "4", "sub_meal_count", "3"); // before the QR page was ever shown
        assertEquals("5", text(qrPage(drawer), R.id.ctv_main_meal_show));
        // A main count of -1 shows as Unlimited once the page's receiver gets the broadcast.
        push("main_meal_count", "-1", "sub_meal_count", "2", "message", "You received a meal.");
        assertTrue(waitFor(() -> text(drawer, R.id.ctv_main_meal_show).equals("Unlimited")));
        assertEquals("2", text(drawer, R.id.ctv_sub_meal_show));
        // The page's receiver is not exported, so the broadcast names the app's package.
        Context app = RuntimeEnvironment.getApplication();
        // Only the first broadcast sent in the test is checked.
        assertEquals(app.getPackageName(), shadowOf((Application) app).getBroadcastIntents().get(0).getPackage());
    }
}
