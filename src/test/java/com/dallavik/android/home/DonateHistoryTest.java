/*
 * Drives the donor home's Donate and History pages through the activity that DonorSession.open
 * builds, with each click followed by a wait before the screen is read. The donate test sets an
 * amount on the picker dialog's four wheels. It then walks the confirm dialog's no and confirm
 * buttons through to the thank-you dialog. The history tests choose a date range with the calendar
 * dialogs and search, then check the listed rows, what an offline reopen shows, and the empty
 * state with its donate link.
 */
package com.dallavik.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.NumberPicker;

import androidx.viewpager.widget.ViewPager;

import com.dallavik.android.R;
import com.dallavik.android.customdialogs.CustomDonateAmountConfirmDialog;
import com.dallavik.android.customdialogs.CustomDonateAmountThankyouDialog;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Donor home pages Donate and History. */
@RunWith(RobolectricTestRunner.class)
public class DonateHistoryTest extends DonorSession {

    /**
     * Reads a TextView inside a dialog; String.valueOf turns a null text into the string "null"
     * instead of throwing.
     */
    private static String dialogText(Dialog d, int id) {
        return String.valueOf(((android.widget.TextView) d.findViewById(id)).getText());
    }

    @Test
    public void donateAmountThroughPickerConfirmAndThanks() {
        DonorNavigationDrawerActivity a = open("api_id", "donate");
        assertTrue(waitFor(() -> a.findViewById(R.id.customButtonDonateNow) != null));
        click(a, R.id.customButtonDonateNow);
        // With nothing picked the amount is 0, so the first tap on donate only shows the error
        // banner.
        assertTrue(shown(a).contains("Error\nThe donation amount cannot be 0."));

        click(a, R.id.constraintLayoutdonationamount);
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] pickers = {R.id.number_picker1, R.id.number_picker2, R.id.number_picker3, R.id.number_picker4};
        int[] values = {0, 2, 4, 1};
        // Each wheel's value is set directly instead of being scrolled; the assertion below pins
        // the amount the page derives from these four values once OK is pressed.
        for (int i = 0; i < 4; i++) ((NumberPicker) picker.findViewById(pickers[i])).setValue(values[i]);
        picker.findViewById(R.id.cbtn_ok).performClick();
        assertEquals("245", text(a, R.id.ctv_donation_amount));

        click(a, R.id.customButtonDonateNow);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CustomDonateAmountConfirmDialog);
        assertEquals("245 SGD", dialogText(confirm, R.id.ctv_donate_amount));
        // At 5 SGD a meal, 245 SGD comes to 245 / 5 = 49 meals.
        assertEquals("(49 meals at 5 SGD each)", dialogText(confirm, R.id.ctv_meal_avg));
        confirm.findViewById(R.id.cbtn_no).performClick();
        // No closes the dialog and leaves the chosen amount in place, so the donation can be
        // confirmed on the next tap.
        assertFalse(confirm.isShowing());
        assertEquals("245", text(a, R.id.ctv_donation_amount));

        click(a, R.id.customButtonDonateNow);
        // Confirming clears the page amount back to 0 and brings up the thank-you dialog, which
        // still shows the 245 SGD just donated.
        confirm.findViewById(R.id.cbtn_iconfirm).performClick();
        assertEquals("0", text(a, R.id.ctv_donation_amount));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks instanceof CustomDonateAmountThankyouDialog && thanks.isShowing());
        assertEquals("245 SGD", dialogText(thanks, R.id.ctv_donate_amount));
    }

    private static void pickDate(DonorNavigationDrawerActivity a, int icon, int year, int month0, int day) {
        click(a, icon);
        // The calendar dialog is looked up by the empty tag it is shown with; onDayOfMonthSelected
        // selects the day as a tap would, and OK then commits it.
        DatePickerDialog d = (DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("");
        d.onDayOfMonthSelected(year, month0, day);
        d.getDialog().findViewById(R.id.mdtp_ok).performClick();
        waitFor(() -> true);
    }

    private static DonorNavigationDrawerActivity history() {
        DonorNavigationDrawerActivity a = open("api_id", "donate");
        click(a, R.id.view_history);
        return a;
    }

    @Test
    public void historyOfARangeByLocalDayAndOfflineTheLastReply() {
        DonorNavigationDrawerActivity a = history();
        // Before any search the list shows the page's default range, and it must finish loading
        // before the range is changed.
        assertTrue(waitFor(() -> shown(a).contains("December 12, 2026")));
        // month0 is zero-based, so 10 appears as month 11 in the dd/MM/yyyy fields checked below.
        pickDate(a, R.id.ivFromCalander, 2026, 10, 1);
        pickDate(a, R.id.ivToCalander, 2026, 10, 30);
        assertEquals("01/11/2026", text(a, R.id.ctv_FromDate));
        assertEquals("30/11/2026", text(a, R.id.ctv_ToDate));
        click(a, R.id.cbtn_search);
        // Rows come newest first, each as date, amount and time, and the search leaves out every
        // row outside the chosen range.
        assertTrue(waitFor(() -> shown(a).contains("November 21, 2026\nSGD  250.00\n06:40 PM\nNovember 05, 2026\nSGD  500.00\n10:00 AM")));
        assertFalse(shown(a).contains("December"));

        // Offline, a newly opened History page shows the rows of the last search reply rather than
        // the default range.
        offline();
        DonorNavigationDrawerActivity again = history();
        assertTrue(waitFor(() -> shown(again).contains("November 21, 2026\nSGD  250.00")));
    }

    @Test
    public void emptyRangeOffersToDonate() {
        DonorNavigationDrawerActivity a = history();
        pickDate(a, R.id.ivFromCalander, 2026, 9, 1);
        pickDate(a, R.id.ivToCalander, 2026, 9, 31);
        click(a, R.id.cbtn_search);
        // A range with no donations shows the empty message and the donate link together.
        assertTrue(waitFor(() -> a.findViewById(R.id.ctv_no_history).isShown() && a.findViewById(R.id.ctv_i_want_to_donate).isShown()));
        click(a, R.id.ctv_i_want_to_donate);
        // The donate link switches the donor content pager to page index 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPagerDonorContent)).getCurrentItem());
    }
}
