/*
 * Logs in as each role through the base class and drives the DonorNavigationDrawerActivity that
 * login returns for all three roles. row taps a drawer entry and checks the toolbar title, the
 * fragment in the container and the content pager's page. The settings tests edit profile, photo,
 * address, password and the notify switch, then read the result back from the server's account
 * store and the app's preferences. tap idles the looper one second after each click, and waitFor
 * covers replies that come later.
 */
package com.dallavik.android.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dallavik.android.AppTestBase;
import com.dallavik.android.R;
import com.dallavik.android.customdialogs.CustomDonorProfileUpdateDialog;
import com.dallavik.android.customdialogs.UpdateDialog;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.database.Database;
import com.dallavik.android.ui.activities.DonorMerchantSearchActivity;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.activities.HomeScreenActivity;
import com.dallavik.android.ui.fragments.AboutUsFragment;
import com.dallavik.android.ui.fragments.DonorFeedbackFaqFragment;
import com.dallavik.android.ui.fragments.DonorHomeFragment;
import com.dallavik.android.ui.fragments.DonorSettingFragment;
import com.dallavik.android.ui.fragments.MerchantHomeFragment;
import com.dallavik.android.ui.fragments.MerchantSettingFragment;
import com.dallavik.android.ui.fragments.RecipientHomeFragment;
import com.dallavik.android.ui.fragments.RecipientSettingFragment;
import com.dallavik.android.utils.AppSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The drawer of each role and the settings pages: profile, photo, address, password, notifications, sign out. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSettingsTest extends AppTestBase {

    /**
     * The one-second idle lets work posted by the click run before the next check.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void type(Activity a, int id, String text) {
        ((CustomTextInputLayout) a.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Reads the inner EditText of a CustomTextInputLayout or the text of a plain TextView; any
     * other view type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return (v instanceof CustomTextInputLayout ? ((CustomTextInputLayout) v).getEditText() : (TextView) v).getText().toString();
    }

    /**
     * Robolectric keeps dialogs in this list after they close, so isShowing keeps only those still
     * on screen.
     */
    private static boolean shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return true;
        return false;
    }

    /** Taps a drawer row (or the toolbar icon) and checks the toolbar title, the screen shown and the pager's page. */
    private static void row(DonorNavigationDrawerActivity a, int row, int title, Class<?> screen, int pager, int page) {
        tap(a, row);
        assertEquals(a.getString(title), text(a, R.id.customTextViewToolbarTitle));
        // Compares exact classes, so a subclass of the expected fragment would fail.
        assertEquals(screen, a.getSupportFragmentManager().findFragmentById(R.id.linearlayoutcontainer).getClass());
        if (pager != 0) assertEquals(page, ((ViewPager) a.findViewById(pager)).getCurrentItem());
    }

    /**
     * Drains the queue of started intents and returns the last class name, or null when none was
     * started; this also clears older intents for the next check.
     */
    private static String lastStarted(Activity a) {
        Intent i, last = null;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) last = i;
        return last == null ? null : last.getComponent().getClassName();
    }

    @Test
    public void donorRowsOpenTheirPagesAndIconSearchesOnlyOnMap() throws Exception {
        DonorNavigationDrawerActivity a = login("donor2@example.com", "donor123", "4");
        // The header text is compared exactly, double space included.
        assertEquals("Dev  Patel", text(a, R.id.customTextViewDonorName));
        assertEquals(a.getString(R.string.merchant_map), text(a, R.id.customTextViewToolbarTitle));
        // Clears intents left from login so the next check sees only what the search icon starts.
        lastStarted(a);
        tap(a, R.id.imageViewSearch);
        assertEquals(DonorMerchantSearchActivity.class.getName(), lastStarted(a));
        int p = R.id.viewPagerDonorContent;
        row(a, R.id.view_donate, R.string.donate, DonorHomeFragment.class, p, 1);
        // Once off the map page the search icon shows the home drawable, and tapping it later
        // returns to the map rather than searching.
        assertEquals(R.drawable.ic_home, shadowOf(((ImageView) a.findViewById(R.id.imageViewSearch)).getDrawable()).getCreatedFromResId());
        row(a, R.id.view_history, R.string.history, DonorHomeFragment.class, p, 2);
        row(a, R.id.view_news, R.string.news, DonorHomeFragment.class, p, 3);
        row(a, R.id.view_feedback, R.string.feedback, DonorFeedbackFaqFragment.class, R.id.pager_feedback_faq, 0);
        row(a, R.id.view_faq, R.string.FAQ, DonorFeedbackFaqFragment.class, R.id.pager_feedback_faq, 1);
        row(a, R.id.view_aboutus, R.string.about_us, AboutUsFragment.class, 0, 0);
        Object about = a.getSupportFragmentManager().findFragmentById(R.id.linearlayoutcontainer);
        // About-us data arrives later, so the fragment's private field is polled through
        // reflection until it is set.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(about, "mAboutUsData") != null));
        row(a, R.id.view_setting, R.string.setting, DonorSettingFragment.class, 0, 0);
        row(a, R.id.imageViewSearch, R.string.merchant_map, DonorHomeFragment.class, p, 0);
        // The icon now acts as home, so the last started activity must not be the search screen.
        assertNotEquals(DonorMerchantSearchActivity.class.getName(), lastStarted(a));
        row(a, R.id.view_merchant_map, R.string.merchant_map, DonorHomeFragment.class, p, 0);

        // A second drawer activity started with api_id "donate" must open straight to the donate
        // title and pager page 1.
        Intent donate = new Intent(a, DonorNavigationDrawerActivity.class).putExtra("api_id", "donate");
        DonorNavigationDrawerActivity b = Robolectric.buildActivity(DonorNavigationDrawerActivity.class, donate).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(a.getString(R.string.donate), text(b, R.id.customTextViewToolbarTitle));
        assertEquals(1, ((ViewPager) b.findViewById(p)).getCurrentItem());
    }

    @Test
    public void merchantRowsOpenTheirPages() throws Exception {
        DonorNavigationDrawerActivity a = login("merchant@example.com", "merchant123", "3");
        assertEquals("Annapurna Kitchen", text(a, R.id.customTextViewDonorName));
        // A tolerance is given because the rating is a float.
        assertEquals(4.5f, ((android.widget.RatingBar) a.findViewById(R.id.ratingbar_nav)).getRating(), 0.01f);
        int p = R.id.viewPagerMerchantContent;
        row(a, R.id.view_statement, R.string.statement, MerchantHomeFragment.class, p, 1);
        row(a, R.id.view_news, R.string.news, MerchantHomeFragment.class, p, 2);
        row(a, R.id.view_scan, R.string.scan, MerchantHomeFragment.class, p, 0);
        row(a, R.id.view_setting, R.string.setting, MerchantSettingFragment.class, 0, 0);
        row(a, R.id.imageViewSearch, R.string.scan, MerchantHomeFragment.class, p, 0);
        // After going back to scan, the merchant drawer hides the icon.
        assertEquals(View.GONE, a.findViewById(R.id.imageViewSearch).getVisibility());
    }

    @Test
    public void recipientRowsOpenTheirPages() throws Exception {
        DonorNavigationDrawerActivity a = login("recipient@example.com", "recipient123", "2");
        assertEquals("Ravi  Kumar", text(a, R.id.customTextViewDonorName));
        int p = R.id.viewPagerRecipientContent;
        row(a, R.id.view_my_qr_code, R.string.my_qr_code, RecipientHomeFragment.class, p, 1);
        row(a, R.id.view_news, R.string.news, RecipientHomeFragment.class, p, 2);
        row(a, R.id.view_setting, R.string.setting, RecipientSettingFragment.class, 0, 0);
        row(a, R.id.imageViewSearch, R.string.merchant_map, RecipientHomeFragment.class, p, 0);
        row(a, R.id.view_merchant_map, R.string.merchant_map, RecipientHomeFragment.class, p, 0);
    }

    @Test
    public void donorProfileEditIsSavedAndHeaderFollows() throws Exception {
        DonorNavigationDrawerActivity a = login("donor2@example.com", "donor123", "4");
        tap(a, R.id.view_setting);
        // The first tap on the edit link opens the fields for editing; the second tap saves them.
        tap(a, R.id.ctv_editbasicinfo);
        type(a, R.id.ctil_firstname, "Devraj");
        type(a, R.id.ctil_phone, "9000000099");
        tap(a, R.id.ctv_editbasicinfo);
        assertTrue(waitFor(() -> shown(CustomDonorProfileUpdateDialog.class)));
        // Read from the server's account store, so this checks the saved data rather than the
        // screen.
        assertEquals("Devraj", server.account("donor2@example.com", "first_name"));
        assertEquals("9000000099", server.account("donor2@example.com", "phone_number"));
        // The header is read after the menu icon is tapped; the test expects the new first name
        // there.
        tap(a, R.id.imageViewNavMenu);
        assertEquals("Devraj  Patel", text(a, R.id.customTextViewDonorName));
    }

    @Test
    public void removedPhotoStaysRemovedAfterNextSave() throws Exception {
        DonorNavigationDrawerActivity a = login("donor2@example.com", "donor123", "4");
        tap(a, R.id.view_setting);
        // Granted before Replace so the tap goes on to start the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(a, R.id.ctv_replace);
        cropPicture(a, shadowOf(a).getNextStartedActivityForResult().intent, 40, 30);
        // The upload and the preference update both finish later, so each is polled.
        assertTrue(waitFor(() -> !server.account("donor2@example.com", "photo").isEmpty()));
        assertTrue(waitFor(() -> !prefs().getString("photo", "").isEmpty()));

        tap(a, R.id.ctv_remove);
        assertTrue(waitFor(() -> server.account("donor2@example.com", "photo").isEmpty()));
        // The default "x" means a missing key fails the check; only a stored empty value passes.
        assertTrue(waitFor(() -> prefs().getString("photo", "x").isEmpty()));
        // Saving another field afterwards must not put the removed photo back on the server, as
        // the last assertion checks.
        tap(a, R.id.ctv_editbasicinfo);
        type(a, R.id.ctil_lastname, "Patil");
        tap(a, R.id.ctv_editbasicinfo);
        assertTrue(waitFor(() -> server.account("donor2@example.com", "last_name").equals("Patil")));
        assertEquals("", server.account("donor2@example.com", "photo"));
    }

    @Test
    public void merchantAddressEditIsSavedAndShownAgain() throws Exception {
        DonorNavigationDrawerActivity a = login("merchant@example.com", "merchant123", "3");
        tap(a, R.id.view_setting);
        tap(a, R.id.ctv_editlocation);
        type(a, R.id.ctil_street_add1, "12 Gandhi Road");
        type(a, R.id.ctil_pincode, "380002");
        tap(a, R.id.ctv_editlocation);
        // Waits for the confirmation dialog before reading its message.
        assertTrue(waitFor(() -> shown(UpdateDialog.class)));
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.location_has_been_changed)));
        // Leaving settings and coming back rebuilds the page, which must show the saved street.
        tap(a, R.id.view_scan);
        tap(a, R.id.view_setting);
        assertEquals("12 Gandhi Road", text(a, R.id.ctil_street_add1));
        // Logging in again reloads preferences from the server, so postal_code checks the server's
        // copy.
        login("merchant@example.com", "merchant123", "3");
        assertEquals("380002", prefs().getString("postal_code", ""));
    }

    @Test
    public void passwordChangeNeedsTheRightOldPassword() throws Exception {
        DonorNavigationDrawerActivity a = login("recipient@example.com", "recipient123", "2");
        tap(a, R.id.view_setting);
        tap(a, R.id.ctv_editpassword);
        type(a, R.id.ctil_currentpassword, "wrong123");
        type(a, R.id.ctil_newpassword, "newpass1");
        type(a, R.id.ctil_confirmpassword, "newpass1");
        tap(a, R.id.ctv_editpassword);
        // Checked right after the tap's one-second idle with no waitFor, and the server's password
        // stays unchanged.
        assertTrue(textOf(a.getWindow().getDecorView()).contains(a.getString(R.string.error_msg_current_password_wrong)));
        assertEquals("recipient123", server.account("recipient@example.com", "password"));

        type(a, R.id.ctil_currentpassword, "recipient123");
        tap(a, R.id.ctv_editpassword);
        assertTrue(waitFor(() -> shown(UpdateDialog.class)));
        assertEquals("newpass1", server.account("recipient@example.com", "password"));

        // Changed on another device meanwhile: the server refuses, and the device keeps the password it had.
        post("user/changepassword", "login_token", prefs().getString("login_token", ""), "old_password", "newpass1", "new_password", "elsewhere1");
        // Reopens the password fields, which the earlier save closed.
        tap(a, R.id.ctv_editpassword);
        type(a, R.id.ctil_currentpassword, "newpass1");
        type(a, R.id.ctil_newpassword, "newpass2");
        type(a, R.id.ctil_confirmpassword, "newpass2");
        tap(a, R.id.ctv_editpassword);
        assertTrue(waitFor(() -> textOf(a.getWindow().getDecorView()).contains("Your old password is incorrect.")));
        // Preferences still hold the hash of newpass1, the last password the server accepted from
        // this device.
        assertEquals(AppSharedPreferences.hashPassword("newpass1"), prefs().getString("password", ""));
    }

    @Test
    public void notifySwitchIsSavedOnServer() throws Exception {
        DonorNavigationDrawerActivity a = login("donor2@example.com", "donor123", "4");
        tap(a, R.id.view_setting);
        View button = a.findViewById(R.id.switchBtn_notify);
        // A down and an up at the same point, 50 ms apart, are dispatched so the switch gets a
        // full touch sequence.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The switch turns notifications on; the server and then preferences must both show "1".
        assertTrue(waitFor(() -> server.account("donor2@example.com", "notify_me").equals("1")));
        assertTrue(waitFor(() -> prefs().getString("notify_me", "").equals("1")));
    }

    @Test
    public void signOutClearsTheDeviceAndEndsTheToken() throws Exception {
        DonorNavigationDrawerActivity a = login("merchant@example.com", "merchant123", "3");
        Database db = new Database(a);
        // Waits until login has filled the local organization table, so the zero count after
        // sign-out shows it was cleared.
        assertTrue(waitFor(() -> DatabaseUtils.queryNumEntries(db.open().getSQLiteDatabase(), "organization_list_master") > 0));
        String token = prefs().getString("login_token", "");
        // Proves the token works before sign-out, so the later refusal is caused by signing out.
        assertEquals("success", post("notifyme/update", "notify_me", "1", "login_token", token).get("status").getAsString());
        tap(a, R.id.view_setting);
        tap(a, R.id.ctv_logout);
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.msg_logout)));
        // Sign-out runs only after Yes in the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cbtn_yes).performClick();
        assertTrue(waitFor(() -> prefs().getAll().isEmpty()));
        // The home screen opened after sign-out carries api_id "setting".
        assertEquals("setting", follow(a, HomeScreenActivity.class).getIntent().getStringExtra("api_id"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.open().getSQLiteDatabase(), "organization_list_master"));
        // The server now rejects the old token, which shows sign-out ended it there too.
        assertEquals("Invalid Token.", post("notifyme/update", "notify_me", "1", "login_token", token).get("message").getAsString());
    }
}
