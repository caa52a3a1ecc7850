/*
 * Checks where the app goes from the launcher intent. The intent must name the splash activity,
 * and after five seconds of idle time the splash hands off to the home screen, or to the drawer
 * when preferences already hold a login. The last test clicks the three role cards on the home
 * screen and checks that each starts DonorLoginActivity with its own role string.
 */
package com.dallavik.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dallavik.android.ui.activities.DonorLoginActivity;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.activities.HomeScreenActivity;
import com.dallavik.android.ui.activities.SplashScreenActivity;
import com.dallavik.android.utils.AppSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start from the launcher intent, and choosing a role on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    private static SplashScreenActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dallavik.android");
        // Fails early if the launcher intent no longer names the splash activity.
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // The splash hands off after a delay, so the looper is advanced five seconds before the
        // caller follows the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    @Test
    public void splashOpensHomeWithoutLogin() {
        follow(launch(), HomeScreenActivity.class);
    }

    @Test
    public void splashOpensDrawerWhenLoggedIn() {
        // Written before launch so the splash reads a logged-in donor ("4" is the donor card's
        // role) from the private preferences.
        AppSharedPreferences prefs = new AppSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.getprefsPrivate().edit().putBoolean("is_login", true).putString("role", "4").apply();
        follow(launch(), DonorNavigationDrawerActivity.class);
    }

    @Test
    public void eachRoleCardOpensLoginWithItsRole() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // cards and roles are parallel arrays: donor "4", merchant "3", recipient "2".
        int[] cards = {R.id.cardviewDonor, R.id.cardviewMerchant, R.id.cardviewRecipient};
        String[] roles = {"4", "3", "2"};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // card's intent.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(DonorLoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(roles[i], next.getStringExtra("role"));
        }
    }
}
