package com.dallavik.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dallavik.android.controllers.LoginAndSignupController;
import com.dallavik.android.database.Database;
import com.dallavik.android.ui.activities.DonorLoginActivity;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.activities.HomeScreenActivity;
import com.dallavik.android.utils.AppSharedPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Test support: a fresh stand-in server for each test, always on the one port that the app's base URL setting
 * ("dallavik.api.url") points at, and helpers to follow the app from screen to screen.
 */
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The app's database connection is static; each test's application starts with none, as a new process would.
        Database.mdb = null;
        Database.mdbhelper = null;
        String url = System.getProperty("dallavik.api.url");
        int port;
        if (url == null) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
        } else {
            port = Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1"));
        }
        server = StubServer.start(port);
        System.setProperty("dallavik.api.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the cropper that {@code host} started with {@code toCrop}: it asks for a picture, gets a new one of this size
     * and hands the cropped file back to the host as Android would; returns that result.
     */
    public static Intent cropPicture(Activity host, Intent toCrop, int width, int height) throws Exception {
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        if (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) throw new AssertionError("no picture asked: " + pick);
        File picture = new File(crop.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        if (!crop.isFinishing()) throw new AssertionError("the cropper did not finish");
        shadowOf(host).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultIntent();
    }

    /** Logs in through the app's login controller as the login screen does, and returns the drawer it opens. */
    public static DonorNavigationDrawerActivity login(String email, String password, String role) {
        HomeScreenActivity host = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        JsonObject d = new JsonObject();
        d.addProperty("email_phone", email);
        d.addProperty("country_code", "91");
        d.addProperty("password", password);
        d.addProperty("login_with", "1");
        d.addProperty("role", role);
        prefs().edit().putString("password", AppSharedPreferences.hashPassword(password)).apply();
        try {
            new LoginAndSignupController(host, DonorLoginActivity.class.getSimpleName()).apiCallLogin(d, false);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        if (!waitFor(() -> shadowOf(host).peekNextStartedActivity() != null)) throw new AssertionError("no login");
        return follow(host, DonorNavigationDrawerActivity.class);
    }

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

    /** Logs in on the stand-in and stores the user object in the prefs as LoginAndSignupController does; returns it. */
    public JsonObject storeLogin(String email, String password, String role) throws Exception {
        JsonObject user = serverLogin(email, password, role);
        SharedPreferences.Editor e = prefs().edit();
        for (Map.Entry<String, JsonElement> f : user.entrySet()) {
            if (f.getValue().isJsonPrimitive()) e.putString(f.getKey(), f.getValue().getAsString());
        }
        e.putBoolean("is_login", true).commit();
        return user;
    }

    public static SharedPreferences prefs() {
        return new AppSharedPreferences(RuntimeEnvironment.getApplication()).getprefsPrivate();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Starts the activity that {@code from} started last, as Android would, and returns it resumed. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(android.app.Application.class.cast(from.getApplicationContext())).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The text of every TextView shown in the window, e.g. to find a banner's message. */
    public static String textOf(View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView && view.isShown()) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}
