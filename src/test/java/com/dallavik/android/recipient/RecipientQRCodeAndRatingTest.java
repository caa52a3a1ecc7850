/*
 * Checks the recipient's QR page and the rating prompt shown at launch, against the server the
 * tests talk to. One test scans a recipient's code as the merchant through the API before the
 * recipient logs in, so the QR page must show the counts the server then returns. Others build the
 * QR dialog directly, or collect every CustomRatingDialog shown so far to follow the prompts
 * across two drawers. The no-prompt test rates both merchants through the API, waits until no
 * request is running or queued, and drains the main looper before counting prompts.
 */
package com.dallavik.android.recipient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dallavik.android.R;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.customdialogs.CustomRatingDialog;
import com.dallavik.android.customdialogs.CustomRatingSubmitDialog;
import com.dallavik.android.customdialogs.QRCodeShowDialog;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Recipient home: my QR code with the meals left, and the rating prompt on launch. */
@RunWith(RobolectricTestRunner.class)
public class RecipientQRCodeAndRatingTest extends RecipientTestBase {

    @Test
    public void qrPageShowsCodeProfileAndMealsLeftAfterScan() throws Exception {
        // A merchant token from a direct server login lets the test spend one meal of this
        // recipient without going through the merchant UI.
        String merchant = serverLogin("merchant@example.com", "merchant123", "3").get("login_token").getAsString();
        assertEquals("success", post("merchantqrcode/scanorganization", "login_token", merchant, "qr_code", "DLV-R-0001").get("status").getAsString());
        logInRecipient("recipient@example.com");
        DonorNavigationDrawerActivity drawer = qrPage(drawer(null));
        // The counts are those the server returns after the scan above.
        assertEquals("4", text(drawer, R.id.ctv_main_meal_show));
        assertEquals("3", text(drawer, R.id.ctv_sub_meal_show));
        assertEquals("Ravi", text(drawer, R.id.ctv_recipientName));
        assertEquals("R2001", text(drawer, R.id.ctv_recipientId));
        ImageView qr = drawer.findViewById(R.id.iv_qrcode);
        // The image may be set after layout, so a drawable is awaited before it is tapped.
        assertTrue(waitFor(() -> qr.getDrawable() != null));
        qr.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QRCodeShowDialog);
    }

    @Test
    public void qrDialogShowsTheBitmapItIsGiven() throws Exception {
        logInRecipient("recipient@example.com");
        // Any bitmap will do: a blank 8x8 one only checks that the dialog puts what it is given
        // into its image view.
        QRCodeShowDialog dialog = new QRCodeShowDialog(drawer(null), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        dialog.show();
        ImageView qr = dialog.findViewById(R.id.iv_qrcode);
        assertTrue(waitFor(() -> qr.getDrawable() != null));
    }

    @Test
    public void promptRatesLastMerchantServedAndAverageFollows() throws Exception {
        logInRecipient("recipient@example.com");
        DonorNavigationDrawerActivity drawer = drawer(null);
        // The first prompt names the merchant that served last.
        CustomRatingDialog prompt = ratingPrompt(1);
        assertEquals("How was your meal at Lal Darwaja Rasoi? Please rate the merchant.", message(prompt));
        // OK with no rating chosen is refused: a message asks for 1 to 5 and the prompt stays
        // open.
        prompt.findViewById(R.id.cbtn_ok).performClick();
        assertTrue(waitFor(() -> textOf(drawer.getWindow().getDecorView()).contains("Please choose a rating from 1 to 5.")));
        assertTrue(prompt.isShowing());

        ((RatingBar) prompt.findViewById(R.id.ratingbar_merchant)).setRating(4);
        prompt.findViewById(R.id.cbtn_ok).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomRatingSubmitDialog));
        // The rating of 4 reaches the server, and the rated store's rating reads 4.0.
        assertEquals("4.0", serverLogin("merchant3@example.com", "merchant123", "3").getAsJsonObject("store").get("rating").getAsString());

        // A new drawer launch prompts again, now for a different merchant, so the count of prompts
        // grows to two.
        drawer(null);
        CustomRatingDialog next = ratingPrompt(2);
        assertEquals("How was your meal at Annapurna Kitchen? Please rate the merchant.", message(next));
    }

    @Test
    public void noPromptWhenNothingIsLeftToRate() throws Exception {
        String token = logInRecipient("recipient@example.com");
        for (String merchant : new String[]{"1", "3"}) {
            // Merchants 1 and 3 are rated through the API first, leaving nothing to prompt for.
            assertEquals("success", post("rating/create", "login_token", token, "merchant_id", merchant, "rating", "5").get("status").getAsString());
        }
        drawer(null);
        // Idle request counts are not enough on their own; the main looper is then drained so any
        // response callback has run before prompts are counted.
        assertTrue(waitFor(() -> RestClient.dispatcher.runningCallsCount() + RestClient.dispatcher.queuedCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prompts().size());
    }

    /** Waits for the n-th rating prompt of the test and returns it. */
    private static CustomRatingDialog ratingPrompt(int n) {
        // Prompts are counted over every dialog shown in the test, so n is cumulative across
        // drawers.
        assertTrue(waitFor(() -> prompts().size() == n));
        return prompts().get(n - 1);
    }

    private static List<CustomRatingDialog> prompts() {
        List<CustomRatingDialog> prompts = new ArrayList<>();
        // Keeps only the rating prompts among all dialogs Robolectric recorded as shown, in the
        // order they were shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomRatingDialog) prompts.add((CustomRatingDialog) d);
        return prompts;
    }

    private static String message(Dialog prompt) {
        return ((TextView) prompt.findViewById(R.id.ctv_msg_rating)).getText().toString();
    }
}
