/*
 * Drives the merchant's scan page under Robolectric. A merchant logs in, and the scan button
 * starts the scanner for a result. The test then feeds back a code or a cancel and reads the
 * dialog that follows. After a scan it checks both the quota shown in the organization list and
 * the row cached in the local table, and it visits the statement and meals-served tabs to see an
 * accepted scan reach them. loginMerchant and shown are package-visible so the statement test can
 * reuse them. Other tests start a second drawer, either without a network or after the tooltip is
 * closed, to check what survives into a fresh activity.
 */
package com.dallavik.android.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallavik.android.AppTestBase;
import com.dallavik.android.R;
import com.dallavik.android.customdialogs.QRCodeValidDialog;
import com.dallavik.android.database.Database;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.activities.ScannerActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Merchant home page 0: organizations with the meals left today, scanning a recipient's QR code, the tooltip. */
@RunWith(RobolectricTestRunner.class)
public class MerchantScanTest extends AppTestBase {

    /** Logs the seed merchant in through the app's login controller and opens the drawer it starts on the scan page. */
    static DonorNavigationDrawerActivity loginMerchant() throws Exception {
        DonorNavigationDrawerActivity drawer = login("merchant@example.com", "merchant123", "3");
        // Waiting for the seeded organization name means the page has loaded its list, so callers
        // can read rows straight away.
        assertTrue(waitFor(() -> shown(drawer).contains("City Night Shelter")));
        return drawer;
    }

    static String shown(Activity a) {
        return textOf(a.getWindow().getDecorView());
    }

    /** Taps the scan button and hands the scanner's result back as zxing's capture activity would. */
    private static Dialog scan(DonorNavigationDrawerActivity drawer, String code) {
        // Kept so the wait below can tell a new dialog from one left over from an earlier step; on
        // a cancel nothing new shows, and this same instance comes back.
        Dialog before = ShadowDialog.getLatestDialog();
        drawer.findViewById(R.id.civ_scanBtn).performClick();
        // Robolectric records the startActivityForResult call instead of launching anything, and
        // the assertion pins its target to the app's scanner activity.
        ShadowActivity.IntentForResult started = shadowOf(drawer).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        // A null code stands for backing out of the scanner: RESULT_CANCELED with no data. Any
        // other code comes back as RESULT_OK with the text under zxing's scan result extra key.
        shadowOf(drawer).receiveResult(started.intent, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                code == null ? null : new Intent().putExtra(Intents.Scan.RESULT, code));
        // A scan that is sent shows the progress dialog at once, and the result dialog on the reply.
        waitFor(() -> code == null || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof QRCodeValidDialog);
        // The wait's result is not checked here. So this returns whatever dialog is latest: the
        // result dialog after a reply, or the earlier dialog after a cancel, which the cancel test
        // compares by identity.
        return ShadowDialog.getLatestDialog();
    }

    private static String close(Dialog dialog) {
        // Fails if the latest dialog is anything but a showing result dialog, for instance the
        // progress dialog left up when no reply came.
        assertTrue(dialog instanceof QRCodeValidDialog && dialog.isShowing());
        // The text is read before OK is tapped, so the caller still gets the message once the
        // dialog is closed.
        String text = textOf(dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.cbtn_qrcode_ok).performClick();
        return text;
    }

    /** The quota the organization row shows. */
    private static String quotaShown(Activity a, String organization) {
        // Only the row views currently attached under the list are searched, so a row that is not
        // laid out gives null, as does a name that differs in any character.
        ViewGroup rows = a.findViewById(R.id.rv_organization);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.ctv_organization_name)).getText().toString().equals(organization)) {
                return ((TextView) row.findViewById(R.id.ctv_meal_show)).getText().toString();
            }
        }
        return null;
    }

    private static String cachedQuota(String organizationId) {
        // Opens the app's own database helper on the application context, so the cached quota is
        // read straight from the table rather than through the UI.
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.open();
        try (Cursor c = db.getSQLiteDatabase().rawQuery(
                "SELECT meal_quota FROM organization_list_master WHERE organization_id = ?", new String[]{organizationId})) {
            // Gives null when no row has that id. The column is read as a string, so a count of
            // zero compares equal to "0".
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // The helper is closed in finally, so it is released even when the query throws.
            db.close();
        }
    }

    @Test
    public void acceptedScanLowersTheQuotaAndReachesStatementAndMealsServed() throws Exception {
        DonorNavigationDrawerActivity drawer = loginMerchant();
        // One meal is left before the scan, so one accepted scan must bring the shown count to
        // zero.
        assertEquals("1", quotaShown(drawer, "City Night Shelter"));
        TabLayout tabs = drawer.findViewById(R.id.tabLayoutMerchant);
        // The statement is opened once before the scan and shows no payments, so the later visit
        // shows the page picking up the new payment instead of keeping its empty result.
        tabs.getTabAt(1).select();
        assertTrue(waitFor(() -> shown(drawer).contains("No payments in this period")));
        tabs.getTabAt(0).select();

        String text = close(scan(drawer, "DLV-R-0002"));
        assertTrue(text, text.contains("QR code accepted") && text.contains("R2002 | Meena Solanki"));
        // Both the list on screen and the locally cached row for the scanned organization drop to
        // zero.
        assertEquals("0", quotaShown(drawer, "City Night Shelter"));
        assertEquals("0", cachedQuota("2"));

        tabs.getTabAt(1).select();
        assertTrue(waitFor(() -> shown(drawer).contains("R2002 | Meena Solanki")));
        // The accepted scan is the only payment in today's statement, so the total is that one
        // meal's amount.
        assertEquals("60.00 SGD", ((TextView) drawer.findViewById(R.id.ctv_total_sgd)).getText().toString());
        tabs.getTabAt(2).select();
        // The window text is the failure message, so a timeout prints what the meals-served tab
        // actually showed.
        assertTrue(shown(drawer), waitFor(() -> shown(drawer).contains("11 Meals")));
    }

    @Test
    public void cancelledScanSendsNothingAndUnknownCodeOrExhaustedQuotaIsRefused() throws Exception {
        DonorNavigationDrawerActivity drawer = loginMerchant();
        // A cancelled scan sends nothing, so no progress or result dialog appears and scan returns
        // this same instance.
        Dialog none = ShadowDialog.getLatestDialog();
        assertSame(none, scan(drawer, null));

        // A code the server does not know is refused with the generic invalid-code message.
        String text = close(scan(drawer, "DLV-X-9999"));
        assertTrue(text, text.contains("QR code not accepted") && text.contains("Invalid QR code."));

        // The first scan uses up the one meal left. The next recipient is then refused with a
        // message naming the organization, and neither the view nor the cache goes below zero.
        close(scan(drawer, "DLV-R-0002"));
        text = close(scan(drawer, "DLV-R-0003"));
        assertTrue(text, text.contains("QR code not accepted") && text.contains("City Night Shelter has no meals left"));
        assertEquals("0", quotaShown(drawer, "City Night Shelter"));
        assertEquals("0", cachedQuota("2"));
    }

    @Test
    public void organizationsShowFromTheLocalTableWithoutNetwork() throws Exception {
        loginMerchant();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second drawer must build its list from the local table that
        // the login above filled.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A fresh activity, not a recreation of the first one, so only stored data can carry over.
        DonorNavigationDrawerActivity again = Robolectric.buildActivity(DonorNavigationDrawerActivity.class).setup().get();
        assertTrue(waitFor(() -> shown(again).contains("City Night Shelter")));
        // An unlimited quota shows as a word, while a counted one shows its number.
        assertEquals("Unlimited", quotaShown(again, "Helping Hands Trust"));
        assertEquals("1", quotaShown(again, "City Night Shelter"));
    }

    @Test
    public void closedTooltipStaysHidden() throws Exception {
        DonorNavigationDrawerActivity drawer = loginMerchant();
        assertTrue(drawer.findViewById(R.id.ctv_label).isShown());
        // Closing the tooltip hides both its label and its pointer image.
        drawer.findViewById(R.id.civ_close).performClick();
        assertEquals(View.GONE, drawer.findViewById(R.id.ctv_label).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.iv_tooltip).getVisibility());
        // A second drawer opened after the close must keep the tooltip and its close button
        // hidden, so the choice has to be stored beyond the first activity.
        DonorNavigationDrawerActivity again = Robolectric.buildActivity(DonorNavigationDrawerActivity.class).setup().get();
        assertTrue(waitFor(() -> shown(again).contains("City Night Shelter")));
        assertEquals(View.GONE, again.findViewById(R.id.ctv_label).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.civ_close).getVisibility());
    }
}
