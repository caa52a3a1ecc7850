/*
 * Base class for the donor home tests: each test runs logged in as a donor with Asia/Kolkata as
 * the default time zone, and the old zone is put back afterwards. The static helpers open the
 * drawer activity, cut the network, and read or click views, with every click followed by waitFor.
 */
package com.dallavik.android.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dallavik.android.AppTestBase;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** A donor logged in against the stand-in server (the USER object stored as LoginAndSignupController stores it), in India time. */
abstract class DonorSession extends AppTestBase {
    /**
     * Captured when JUnit creates the test instance, before login() changes the default, so
     * restoreZone() can put back the JVM's own zone; otherwise the Kolkata zone would carry over
     * into later tests in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void login() throws Exception {
        // Times on screen follow the default zone, so the expected strings in the subclasses
        // assume India time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        storeLogin("donor@example.com", "donor123", "4");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The drawer as a notification (extra firebase_screen) or the login (extra api_id) opens it. */
    static DonorNavigationDrawerActivity open(String extra, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DonorNavigationDrawerActivity.class).putExtra(extra, value);
        // setup() takes the activity through create, start and resume and makes it visible before
        // the caller reads any view.
        DonorNavigationDrawerActivity a = Robolectric.buildActivity(DonorNavigationDrawerActivity.class, i).setup().get();
        waitFor(() -> true);
        return a;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection, so code that
        // checks it takes its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void click(DonorNavigationDrawerActivity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static String shown(DonorNavigationDrawerActivity a) {
        // Gathers the text of the whole decor view, so banners and list rows can all be matched
        // with contains.
        return textOf(a.getWindow().getDecorView());
    }

    static String text(DonorNavigationDrawerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
