package com.dallavik.android.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dallavik.android.AppTestBase;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.utils.AppSharedPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TimeZone;

/** A donor logged in against the stand-in server (the USER object stored as LoginAndSignupController stores it), in India time. */
abstract class DonorSession extends AppTestBase {
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void login() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "user/login").openConnection();
        c.setDoOutput(true);
        JsonObject in = new JsonObject();
        in.addProperty("email_phone", "donor@example.com");
        in.addProperty("password", "donor123");
        in.addProperty("role", "4");
        try (OutputStream o = c.getOutputStream()) {
            o.write(in.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject user = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("result").getAsJsonObject("data");
        SharedPreferences.Editor e = new AppSharedPreferences(RuntimeEnvironment.getApplication()).getprefsPrivate().edit();
        for (Map.Entry<String, JsonElement> f : user.entrySet()) e.putString(f.getKey(), f.getValue().getAsString());
        e.putBoolean("is_login", true).commit();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The drawer as a notification (extra firebase_screen) or the login (extra api_id) opens it. */
    static DonorNavigationDrawerActivity open(String extra, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DonorNavigationDrawerActivity.class).putExtra(extra, value);
        DonorNavigationDrawerActivity a = Robolectric.buildActivity(DonorNavigationDrawerActivity.class, i).setup().get();
        waitFor(() -> true);
        return a;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void click(DonorNavigationDrawerActivity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static String shown(DonorNavigationDrawerActivity a) {
        return textOf(a.getWindow().getDecorView());
    }

    static String text(DonorNavigationDrawerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
