package com.dallavik.android.recipient;

import android.content.Intent;
import android.widget.TextView;

import com.dallavik.android.AppTestBase;
import com.dallavik.android.R;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;

import org.robolectric.Robolectric;

/** Recipient screens against the stand-in server: a stored login, the drawer and its QR code page. */
public abstract class RecipientTestBase extends AppTestBase {

    /** Logs the recipient in and stores the user object into the app's prefs as LoginAndSignupController does. */
    protected String logInRecipient(String email) throws Exception {
        return storeLogin(email, "recipient123", "2").get("login_token").getAsString();
    }

    protected static DonorNavigationDrawerActivity drawer(Intent intent) {
        return Robolectric.buildActivity(DonorNavigationDrawerActivity.class, intent).setup().get();
    }

    /** Opens the QR code page from the drawer and waits for its meal counts. */
    protected static DonorNavigationDrawerActivity qrPage(DonorNavigationDrawerActivity drawer) {
        drawer.findViewById(R.id.view_my_qr_code).performClick();
        waitFor(() -> drawer.findViewById(R.id.ctv_sub_meal_show) != null && text(drawer, R.id.ctv_sub_meal_show).length() > 0);
        return drawer;
    }

    protected static String text(DonorNavigationDrawerActivity drawer, int id) {
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }
}
