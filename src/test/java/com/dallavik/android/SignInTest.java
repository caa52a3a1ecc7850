/*
 * Robolectric tests that drive login, forgot and reset password, session expiry, push-token upload
 * and About us through the real screens against a StubServer. They check what ends up in the
 * prefs, in the database and in the server's stored account fields. Each test first gets location
 * permission and a GPS fix from device(). Helpers type into CustomTextInputLayout fields, tap
 * buttons, run the main looper until a condition holds and start whichever activity a screen
 * launched.
 */
package com.dallavik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.dallavik.android.customdialogs.CustomDonorWelcomeDialog;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.database.Database;
import com.dallavik.android.ui.activities.DonorForgotActivity;
import com.dallavik.android.ui.activities.DonorLoginActivity;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.activities.DonorUpdatePasswordActivity;
import com.dallavik.android.ui.activities.HomeScreenActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Log in, forgot and new password, an expired session, the push token and About us, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    @Before
    public void onPhone() {
        device();
    }

    /** Location permission and a fix near the seed merchants, as on a phone. */
    static void device() {
        // Without these permissions getLastKnownLocation throws SecurityException and
        // GetUserLocation falls back to 0,0; the merchant login test expects 23.02 on the server.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.02);
        here.setLongitude(72.57);
        // GetUserLocation keeps the newest fix by time. Only the GPS provider is given one here,
        // so it wins whatever its time.
        here.setTime(1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Returns the layout, not its EditText. A wrong id gives null, and type then fails with a
     * NullPointerException.
     */
    static CustomTextInputLayout field(Activity a, int id) {
        return a.findViewById(id);
    }

    static void type(Activity a, int id, String text) {
        field(a, id).getEditText().setText(text);
    }

    /**
     * Collects the text of every shown TextView in the window, so a contains check finds a
     * banner's message wherever it sits.
     */
    static String banner(Activity a) {
        return textOf(a.getWindow().getDecorView());
    }

    /**
     * Peeks instead of taking, so the intent stays queued for follow to start.
     */
    static boolean started(Activity a) {
        return waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    /**
     * The role extra picks the login flow. In these tests 4 goes with donor accounts, 2 with
     * recipient accounts and 3 with the merchant.
     */
    static DonorLoginActivity loginScreen(String role) {
        return Robolectric.buildActivity(DonorLoginActivity.class, new Intent().putExtra("role", role)).setup().get();
    }

    /** Types into the login screen of the role and taps Log in; a null code leaves the country code as it is. */
    static DonorLoginActivity logIn(String role, String emailOrPhone, String code, String password) {
        DonorLoginActivity a = loginScreen(role);
        type(a, R.id.customTextInputLayoutEmailorPhone, emailOrPhone);
        // Email logins pass null and leave the code field untouched; only the merchant's phone
        // login sets +91.
        if (code != null) type(a, R.id.customTextInputLayoutCountryCode, code);
        type(a, R.id.customTextInputLayoutPassword, password);
        a.findViewById(R.id.customButtonLogin).performClick();
        return a;
    }

    @Test
    public void eachRoleLogsInToTheDrawerAndIsRemembered() {
        DonorLoginActivity donor = logIn("4", "donor@example.com", null, "donor123");
        // Only the donor login is checked for the welcome dialog; the drawer is followed only
        // after its OK button is tapped.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDonorWelcomeDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.customButtonOk).performClick();
        follow(donor, DonorNavigationDrawerActivity.class);
        assertEquals("D1001", prefs().getString("user_dynamic_id", ""));

        DonorLoginActivity recipient = logIn("2", "recipient@example.com", null, "recipient123");
        assertTrue(started(recipient));
        follow(recipient, DonorNavigationDrawerActivity.class);
        assertTrue(prefs().getString("qr_code", "").endsWith("/qr/DLV-R-0001.png"));

        DonorLoginActivity merchant = logIn("3", "9100000001", "+91", "merchant123");
        assertTrue(started(merchant));
        follow(merchant, DonorNavigationDrawerActivity.class);
        assertEquals("101", prefs().getString("user_id", ""));
        assertEquals("3", prefs().getString("role", ""));
        assertTrue(prefs().getBoolean("is_login", false));
        // The typed password must not appear as any stored pref value.
        assertFalse(prefs().getAll().containsValue("merchant123"));
        // The merchant's account on the server gets the fix set in device() at login.
        assertEquals("23.02", server.account("merchant@example.com", "lat"));

        // A new login screen for the same role must show the last phone, code and password again.
        DonorLoginActivity again = loginScreen("3");
        assertEquals("9100000001", field(again, R.id.customTextInputLayoutEmailorPhone).getEditText().getText().toString());
        assertEquals("+91", field(again, R.id.customTextInputLayoutCountryCode).getEditText().getText().toString());
        assertEquals("merchant123", field(again, R.id.customTextInputLayoutPassword).getEditText().getText().toString());
    }

    @Test
    public void aWrongPasswordOrFieldShowsTheReasonInARedBanner() {
        DonorLoginActivity a = logIn("4", "donor@example.com", null, "wrong123");
        assertTrue(waitFor(() -> banner(a).contains("Incorrect password.")));
        assertTrue(banner(a).contains("Error"));
        // A failed login must leave no login_token behind.
        assertEquals("", prefs().getString("login_token", ""));
        DonorLoginActivity b = logIn("4", "donor@example", null, "donor123");
        // An address with no domain suffix fails the local email check. No wait is needed because
        // the banner shows before any server call.
        assertTrue(banner(b).contains(b.getString(R.string.error_msg_invalid_email)));

        // A code emptied while a phone number was typed is hidden again for an email, and not asked for.
        DonorLoginActivity c = loginScreen("4");
        type(c, R.id.customTextInputLayoutEmailorPhone, "9");
        type(c, R.id.customTextInputLayoutCountryCode, "");
        type(c, R.id.customTextInputLayoutEmailorPhone, "d");
        type(c, R.id.customTextInputLayoutEmailorPhone, "donor@example.com");
        type(c, R.id.customTextInputLayoutPassword, "donor123");
        c.findViewById(R.id.customButtonLogin).performClick();
        // Success is seen as a non-empty login_token, since nothing is followed here.
        assertTrue(waitFor(() -> !prefs().getString("login_token", "").isEmpty()));
    }

    @Test
    public void forgotAndNewPasswordLogsInSettingsTakesItAndTheOldOneStopsWorking() {
        DonorLoginActivity login = loginScreen("2");
        login.findViewById(R.id.customTextViewForgotPassword).performClick();
        DonorForgotActivity forgot = follow(login, DonorForgotActivity.class);
        type(forgot, R.id.customTextInputLayoutEmailAddress, "recipient@example.com");
        forgot.findViewById(R.id.customButtonSend).performClick();
        assertTrue(started(forgot));
        DonorUpdatePasswordActivity reset = follow(forgot, DonorUpdatePasswordActivity.class);
        // Saves the first temporary password so the wait below can tell that Resend replaced it on
        // the server.
        String mailed = server.account("recipient@example.com", "temp_password");
        reset.findViewById(R.id.customTextViewResend).performClick();
        assertTrue(waitFor(() -> !server.account("recipient@example.com", "temp_password").equals(mailed)));
        // Reads the server again so the current password is the newest one, not the one saved
        // above.
        type(reset, R.id.customTextInputLayoutCurrentPassword, server.account("recipient@example.com", "temp_password"));
        type(reset, R.id.customTextInputLayoutNewPasssword, "fresh123");
        type(reset, R.id.customTextInputLayoutConfirmPassword, "fresh123");
        reset.findViewById(R.id.customButtonLogin).performClick();
        assertTrue(started(reset));
        DonorNavigationDrawerActivity drawer = follow(reset, DonorNavigationDrawerActivity.class);
        assertTrue(prefs().getBoolean("is_login", false));
        // 21 is the id the server returns for the recipient account.
        assertEquals("21", prefs().getString("user_id", ""));

        drawer.findViewById(R.id.view_setting).performClick();
        // Runs the main looper one second ahead so the settings screen is showing before its
        // controls are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ctv_editpassword is tapped both before and after the fields are filled; the wait on the
        // server then shows that the change was sent.
        drawer.findViewById(R.id.ctv_editpassword).performClick();
        type(drawer, R.id.ctil_currentpassword, "fresh123");
        type(drawer, R.id.ctil_newpassword, "fresh456");
        type(drawer, R.id.ctil_confirmpassword, "fresh456");
        drawer.findViewById(R.id.ctv_editpassword).performClick();
        assertTrue(waitFor(() -> server.account("recipient@example.com", "password").equals("fresh456")));

        // After two changes the recipient's first password must now be refused.
        DonorLoginActivity old = logIn("2", "recipient@example.com", null, "recipient123");
        assertTrue(waitFor(() -> banner(old).contains("Incorrect password.")));
    }

    @Test
    public void anInvalidTokenWipesTheSessionAndOpensHome() {
        // A session with a token the server will reject.
        prefs().edit().putString("role", "2").putString("user_id", "21").putString("login_token", "stale").putBoolean("is_login", true).apply();
        Database db = new Database(RuntimeEnvironment.getApplication()).open();
        // A cached FAQ row, so the test can check that the wipe also clears database tables.
        db.getSQLiteDatabase().execSQL("insert into faq_list_master (faq_id, question) values (?, ?)", new Object[]{"1", "Why?"});
        DonorNavigationDrawerActivity nav = Robolectric.buildActivity(DonorNavigationDrawerActivity.class).setup().get();
        assertTrue(started(nav));
        HomeScreenActivity home = follow(nav, HomeScreenActivity.class);
        assertTrue(banner(home).contains(home.getString(R.string.error_msg_session_expired)));
        // Every pref is removed, not just the login keys.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(0, DatabaseUtils.queryNumEntries(db.open().getSQLiteDatabase(), "faq_list_master"));
    }

    @Test
    public void theInstallationsPushTokenIsStoredOnTheServer() {
        // The drawer is never followed; the token upload must happen on its own after login.
        logIn("4", "donor2@example.com", null, "donor123");
        String token = FirebaseInstanceId.getInstance().getToken();
        // The server must store exactly the token Firebase gives this installation.
        assertTrue(waitFor(() -> token.equals(server.account("donor2@example.com", "device_token"))));
    }

    @Test
    public void aboutUsShowsTheServersText() {
        DonorLoginActivity login = logIn("4", "donor2@example.com", null, "donor123");
        assertTrue(started(login));
        DonorNavigationDrawerActivity nav = follow(login, DonorNavigationDrawerActivity.class);
        ((NavigationView) nav.findViewById(R.id.navigationViewDonor)).getHeaderView(0).findViewById(R.id.view_aboutus).performClick();
        // Waits until the About us web view exists and has loaded data, because the page is
        // fetched first.
        assertTrue(waitFor(() -> nav.findViewById(R.id.webview_aboutus) != null
                && shadowOf((WebView) nav.findViewById(R.id.webview_aboutus)).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf((WebView) nav.findViewById(R.id.webview_aboutus)).getLastLoadDataWithBaseURL().data;
        // The server's HTML must reach the web view unchanged.
        assertTrue(html, html.contains("<h2>About Dallavik</h2><p>Dallavik lets donors pay for meals"));
    }
}
