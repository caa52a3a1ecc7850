/*
 * Drives donor registration through its three steps. basicInfo opens sign-up from the donor login
 * screen and fills step one. Each test then either sets a cropped photo or skips step two, and
 * register finishes step three. The first test compares the photo the server serves with the
 * cropped file, then logs in with the password the server holds for the new account. The other two
 * check that a taken email is refused and that a missing zone keeps the pager on its first page.
 */
package com.dallavik.android;

import static com.dallavik.android.SignInTest.banner;
import static com.dallavik.android.SignInTest.device;
import static com.dallavik.android.SignInTest.loginScreen;
import static com.dallavik.android.SignInTest.prefs;
import static com.dallavik.android.SignInTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dallavik.android.customdialogs.CustomDonorWelcomeDialog;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.ui.activities.DonorLoginActivity;
import com.dallavik.android.ui.activities.DonorSignUpActivity;
import com.dallavik.android.ui.activities.DonorSignupThankYouActivity;
import com.dallavik.android.ui.fragments.DonorSignUpBasicInfoFragment;
import com.dallavik.android.ui.fragments.DonorSignUpPaymentMethodFragment;
import com.dallavik.android.ui.fragments.DonorSignupSetupPhotoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Donor sign-up in three steps from the login screen's Register link, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest extends AppTestBase {

    /**
     * Runs before every test, so each scenario starts from the same setup the sign-in tests use
     * through SignInTest.device.
     */
    @Before
    public void onPhone() {
        device();
    }

    /**
     * Looks only at fragments attached to the activity's fragment manager and returns the view of
     * the first one of the given class. If that step's fragment is not attached, the test fails
     * with an AssertionError naming the class instead of getting null.
     */
    static View page(DonorSignUpActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type);
    }

    /**
     * The id must name a CustomTextInputLayout on the page, because the view is cast before its
     * inner EditText is filled; any other view type throws ClassCastException.
     */
    static void type(View page, int id, String text) {
        ((CustomTextInputLayout) page.findViewById(id)).getEditText().setText(text);
    }

    /** Opens sign-up from the donor login screen and fills step 1; zone 0 is the "select zone" prompt. */
    static DonorSignUpActivity basicInfo(String email, String phone, int zone) {
        // "4" is the role the home screen's donor card passes, as StartTest checks, so this is the
        // donor login screen.
        DonorLoginActivity login = loginScreen("4");
        // Under Robolectric the click only records the started intent; follow is what brings up
        // the DonorSignUpActivity the rest of the helper drives.
        login.findViewById(R.id.customTextViewRegister).performClick();
        DonorSignUpActivity a = follow(login, DonorSignUpActivity.class);
        View p = page(a, DonorSignUpBasicInfoFragment.class);
        type(p, R.id.customTextInputLayoutFirstName, "Asha");
        type(p, R.id.customTextInputLayoutLastName, "Mehta");
        type(p, R.id.customTextInputLayoutEmail, email);
        type(p, R.id.customTextInputLayoutCountryCode, "+91");
        type(p, R.id.customTextInputLayoutPhone, phone);
        ((Spinner) p.findViewById(R.id.spinner_zone)).setSelection(zone);
        // Next is pressed only after every field and the zone are set, so step one is judged on
        // the whole form.
        p.findViewById(R.id.customButtonNext).performClick();
        return a;
    }

    /** Step 3: "I agree", then Register. */
    static void register(DonorSignUpActivity a) {
        // Step three is found by its fragment class rather than by pager position.
        View p = page(a, DonorSignUpPaymentMethodFragment.class);
        p.findViewById(R.id.layout_agree).performClick();
        p.findViewById(R.id.customButtonRegister).performClick();
    }

    @Test
    public void aSignUpWithAPhotoThenLogsInWithTheMailedPassword() throws Exception {
        // The camera and storage permissions are granted before the photo is tapped, so the tap
        // can start the picker intent that the next lines read with getNextStartedActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Zone 5 is a real choice rather than the prompt, so step one passes to the photo page.
        DonorSignUpActivity a = basicInfo("asha@example.com", "9876543210", 5);
        page(a, DonorSignupSetupPhotoFragment.class).findViewById(R.id.customCircleImageViewPhoto).performClick();
        // The 60 by 40 picture is expected below to come back 40 by 40, a square on the shorter
        // side.
        Intent result = cropPicture(a, shadowOf(a).getNextStartedActivity(), 60, 40);
        page(a, DonorSignupSetupPhotoFragment.class).findViewById(R.id.customButtonNext).performClick();
        register(a);
        // Register must have started another screen before follow is asked for the thank-you
        // activity.
        assertTrue(started(a));
        DonorSignupThankYouActivity thanks = follow(a, DonorSignupThankYouActivity.class);

        // The crop result carries the file URI under "crop_result_uri"; its bytes are what the
        // server is expected to hold.
        byte[] cropped = Files.readAllBytes(new File(result.<Uri>getParcelableExtra("crop_result_uri").getPath()).toPath());
        byte[] served;
        // The photo URL saved in preferences after sign-up is fetched over HTTP, so the check
        // covers what the server stores, not only what was sent.
        try (InputStream in = new URL(prefs().getString("photo", "")).openStream()) {
            served = in.readAllBytes();
        }
        // A byte-for-byte match means the upload was stored without being re-encoded.
        assertArrayEquals(cropped, served);
        Bitmap square = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());

        thanks.findViewById(R.id.customButtonOk).performClick();
        DonorLoginActivity login = follow(thanks, DonorLoginActivity.class);
        // Register is visible again, which shows the thank-you screen returned to the donor login
        // screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.customTextViewRegister).getVisibility());
        SignInTest.type(login, R.id.customTextInputLayoutEmailorPhone, "asha@example.com");
        // The test reads the password the server set for the new account rather than from any
        // mail.
        SignInTest.type(login, R.id.customTextInputLayoutPassword, server.account("asha@example.com", "password"));
        login.findViewById(R.id.customButtonLogin).performClick();
        // Login replies arrive later, so waitFor polls until the welcome dialog is the latest
        // dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDonorWelcomeDialog));
        assertEquals("Asha", prefs().getString("first_name", ""));
        assertTrue(prefs().getBoolean("is_login", false));
    }

    @Test
    public void aSecondSignUpWithTheSameEmailIsRefused() {
        // This address is expected to clash with an account the server already holds.
        DonorSignUpActivity a = basicInfo("DONOR@example.com", "9876543210", 1);
        // Skip leaves the photo step without a picture, so no permissions or crop are needed here.
        page(a, DonorSignupSetupPhotoFragment.class).findViewById(R.id.customTextViewSkip).performClick();
        register(a);
        // The refusal arrives asynchronously and is read from the banner text.
        assertTrue(waitFor(() -> banner(a).contains("This email is already registered.")));
        // peek leaves the queue untouched; null means no thank-you screen was started.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void stepOneWithoutAZoneShowsAnError() {
        // Zone 0 is the prompt, so step one must be rejected.
        DonorSignUpActivity a = basicInfo("asha@example.com", "9876543210", 0);
        assertTrue(banner(a).contains(a.getString(R.string.error_msg_empty_zone)));
        // Page 0 of the sign-up pager shows the form never moved on to the photo step.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.customViewpagerSignUp)).getCurrentItem());
    }
}
