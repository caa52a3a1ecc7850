package com.dallavik.android.recipient;

import android.content.Intent;
import android.widget.TextView;

import com.dallavik.android.AppTestBase;
import com.dallavik.android.R;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Recipient screens against the stand-in server: direct server calls, a real login and the drawer. */
public abstract class RecipientTestBase extends AppTestBase {

    /** Posts the fields (name, value, ...) to the stand-in server as the app does; returns the reply's "result". */
    protected JsonObject post(String path, String... fields) throws IOException {
        JsonObject in = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) in.addProperty(fields[i], fields[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(in.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result");
    }

    /** Logs in on the server and returns the user object. */
    protected JsonObject serverLogin(String email, String password, String role) throws IOException {
        return post("user/login", "email_phone", email, "password", password, "role", role).getAsJsonObject("data");
    }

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
