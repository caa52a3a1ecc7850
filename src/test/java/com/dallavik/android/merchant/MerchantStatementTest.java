/*
 * Drives the merchant's statement tab on a fixed 360 by 800 dp screen. Each test logs in through
 * the scan test's helper and switches to the second tab. It then taps range buttons, arrows and
 * date pickers, and checks the total and the list or chart that come back. expect is the common
 * wait: it polls the window text for given strings and the total field for an exact amount, and on
 * timeout it fails with the whole window text. The drawer field is set by openStatement and read
 * by every helper, so openStatement must run first in each test.
 */
package com.dallavik.android.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dallavik.android.AppTestBase;
import com.dallavik.android.R;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.tabs.TabLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Merchant home page 1: the statement for today, a week, a month or a custom range, as a list or a line chart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MerchantStatementTest extends AppTestBase {
    /**
     * Text the page shows for a range with no payments.
     */
    private static final String EMPTY = "No payments in this period";
    private DonorNavigationDrawerActivity drawer;

    /** Logs in and opens the statement page, which asks for today (no meals of this merchant). */
    private void openStatement() throws Exception {
        // Reuses the scan test's login, which has already waited for the organization list, so the
        // tab switch happens on a loaded drawer.
        drawer = MerchantScanTest.loginMerchant();
        ((TabLayout) drawer.findViewById(R.id.tabLayoutMerchant)).getTabAt(1).select();
        // Before any range is picked the page asks for today, which has no payment for this
        // merchant, so both a zero total and the empty text must show.
        expect("0.00 SGD", EMPTY);
    }

    private String text(int id) {
        // Throws if the view is missing or is not a TextView, which is why expect checks the total
        // view for null before calling this.
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        drawer.findViewById(id).performClick();
    }

    /** Waits until the total and the given texts show, and tells what showed when they don't. */
    private void expect(String total, String... texts) {
        // The window text is the failure message, so a timeout prints what did show.
        assertTrue(MerchantScanTest.shown(drawer), waitFor(() -> {
            String shown = MerchantScanTest.shown(drawer);
            // Every given text must appear somewhere; their order is not checked here.
            for (String t : texts) if (!shown.contains(t)) return false;
            // The null check keeps polling from throwing while the total view is not yet in the
            // layout.
            return drawer.findViewById(R.id.ctv_total_sgd) != null && text(R.id.ctv_total_sgd).equals(total);
        }));
    }

    private DatePickerDialog picker() {
        // The material date picker is a dialog fragment added to the activity's fragment manager,
        // so it is found by type rather than through ShadowDialog.
        for (Fragment f : drawer.getSupportFragmentManager().getFragments()) {
            if (f instanceof DatePickerDialog) return (DatePickerDialog) f;
        }
        // Null once the picker has been dismissed, which pickDay waits for.
        return null;
    }

    /** Taps a day in the date picker the last tap opened, then OK. */
    private void pickDay(int year, int month0, int day) {
        // The fragment and its dialog appear only after the tap is processed, so both are awaited.
        assertTrue(waitFor(() -> picker() != null && picker().getDialog() != null));
        // month0 is zero-based as in Calendar, so 11 is the twelfth month. The day is selected as
        // a tap on its cell would select it.
        picker().onDayOfMonthSelected(year, month0, day);
        // OK is pressed through the picker's own button id, so the date reaches the page the same
        // way a real confirm would.
        picker().getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // Waiting for removal keeps the next pickDay from finding this old picker.
        assertTrue(waitFor(() -> picker() == null));
    }

    private LineDataSet chartData() {
        // Reads the first data set of the chart; this throws if the chart has no data object yet.
        return ((LineChart) drawer.findViewById(R.id.linechart_statement)).getData().getDataSets().get(0);
    }

    private static String today(String pattern) {
        // Formats the current day in the JVM's default locale and zone, for comparison with the
        // page's own current-date labels.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void listAndChartForACustomRangeWithMealsOnTwoDays() throws Exception {
        openStatement();
        tap(R.id.cbtn_custom);
        // The default custom range already lists payments, so the total is nonzero before any day
        // is picked.
        expect("180.00 SGD", "December 14, 2026");
        tap(R.id.ivFromCalander);
        // From and To are set two days apart. The search then lists the two paid days in that
        // span, and 30 + 60 gives the 90 SGD total.
        pickDay(2026, 11, 1);
        tap(R.id.ivToCalander);
        pickDay(2026, 11, 3);
        tap(R.id.cbtn_search);
        expect("90.00 SGD", "December 03, 2026", "R2001 | Ravi Kumar", "06:04 AM", "December 01, 2026", "R2004 | Sita Parmar");
        String list = MerchantScanTest.shown(drawer);
        // The list runs newest first, so the later day's header comes before the earlier one's.
        assertTrue(list.indexOf("December 03, 2026") < list.indexOf("December 01, 2026"));
        // Picking a From after the current To is not taken: the From field keeps its earlier
        // value.
        tap(R.id.ivFromCalander);
        pickDay(2026, 11, 5);
        assertEquals("01/12/2026", text(R.id.ctv_FromDate));

        ((Spinner) drawer.findViewById(R.id.spinner_view_option)).setSelection(1);
        // Spinner position 1 switches to the chart. The chart has one entry per day of the
        // three-day range, including the day without payments.
        assertTrue(waitFor(() -> drawer.findViewById(R.id.linechart_statement).isShown() && chartData().getEntryCount() == 3));
        // Entries are keyed by day offset from From: 30 on the first day, 0 on the second and 60
        // on the third, which sum to the same 90 as the list.
        assertEquals(30f, chartData().getEntryForXValue(0).getY(), 0);
        assertEquals(0f, chartData().getEntryForXValue(1).getY(), 0);
        assertEquals(60f, chartData().getEntryForXValue(2).getY(), 0);
        assertEquals("90.00 SGD", text(R.id.ctv_total_sgd));
        // The list is hidden while the chart shows.
        assertEquals(View.GONE, drawer.findViewById(R.id.recyclerViewStatement).getVisibility());

        // The chart's own total, not the list's earlier one.
        tap(R.id.cbtn_today);
        // Today has no payments, so the chart empties and the total drops to zero.
        expect("0.00 SGD");
        assertEquals(0, chartData().getEntryCount());
    }

    @Test
    public void eachRangeButtonAsksForItsRange() throws Exception {
        openStatement();
        // The day label starts on the current day in short month form.
        assertEquals(today("MMM dd, yyyy"), text(R.id.ctv_dateShow));
        // Tapping the label opens the day picker.
        tap(R.id.ctv_dateShow);
        pickDay(2026, 11, 14);
        expect("60.00 SGD", "Dec 14, 2026", "December 14, 2026", "R2004 | Sita Parmar");
        // The arrows step one day back and forward, and the page reloads each time.
        tap(R.id.iv_leftArrow);
        expect("0.00 SGD", "Dec 13, 2026", EMPTY);
        tap(R.id.iv_rightArrow);
        expect("60.00 SGD", "Dec 14, 2026", "R2004 | Sita Parmar");

        // Weekly starts on the current Monday-to-Sunday week, and the test builds the same label
        // with a Monday-first Calendar.
        tap(R.id.cbtn_weekly);
        Calendar monday = Calendar.getInstance();
        // Monday has to be made the first day before DAY_OF_WEEK is set. Otherwise, in a
        // Sunday-first locale on a Sunday, the set would land on the next day's Monday.
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat day = new SimpleDateFormat("MMM dd, yyyy");
        String week = day.format(monday.getTime()) + " - ";
        // Six days after Monday is the Sunday that ends the label.
        monday.add(Calendar.DATE, 6);
        assertEquals(week + day.format(monday.getTime()), text(R.id.ctv_dateShow));
        // Waits 1.5 s of wall-clock time; waitFor's result is ignored because the condition can
        // only become true as time passes.
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        tap(R.id.ctv_dateShow);
        // Picking any day selects the whole Monday-to-Sunday week around it. After the left arrow,
        // picking that week's last day returns to the same week, label and total.
        pickDay(2026, 11, 9);
        expect("30.00 SGD", "Dec 07, 2026 - Dec 13, 2026", "R2005 | Kiran Makwana");
        // The left arrow moves a whole week back.
        tap(R.id.iv_leftArrow);
        expect("90.00 SGD", "Nov 30, 2026 - Dec 06, 2026", "R2001 | Ravi Kumar", "R2004 | Sita Parmar");
        tap(R.id.ctv_dateShow);
        pickDay(2026, 11, 13);
        expect("30.00 SGD", "Dec 07, 2026 - Dec 13, 2026", "R2005 | Kiran Makwana");

        // Monthly starts on the current month.
        tap(R.id.cbtn_monthly);
        expect("180.00 SGD", today("MMM yyyy"));
        tap(R.id.ctv_monthShow);
        // The month chooser is a plain AlertDialog holding number pickers, and the first picker
        // found is set.
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        // Value 10 gives the eleventh month, as the expected label shows.
        firstPicker(months.getWindow().getDecorView()).setValue(10);
        months.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expect("270.00 SGD", "Nov 2026", "November 27, 2026");

        tap(R.id.cbtn_custom);
        // Custom opens on the first of the current month and runs through today.
        assertEquals("01" + today("/MM/yyyy"), text(R.id.ctv_FromDate));
        assertEquals(today("dd/MM/yyyy"), text(R.id.ctv_ToDate));
        expect("180.00 SGD", "December 14, 2026", "December 01, 2026");
    }

    @Test
    public void aStoppedRightArrowKeepsTheWeekForTheChart() throws Exception {
        openStatement();
        tap(R.id.cbtn_weekly);
        expect("60.00 SGD", "December 14, 2026");
        // On the current week the right arrow does not move forward, so the chart must still total
        // the current week's 60 SGD.
        tap(R.id.iv_rightArrow);
        ((Spinner) drawer.findViewById(R.id.spinner_view_option)).setSelection(1);
        assertTrue(waitFor(() -> drawer.findViewById(R.id.linechart_statement).isShown()));
        assertEquals("60.00 SGD", text(R.id.ctv_total_sgd));
    }

    /**
     * Searches the view tree depth first and returns the first NumberPicker in child order, or
     * null if there is none.
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void emptyRangeShowsTheEmptyTextAndAnEmptyChart() throws Exception {
        // The initial today range has no payments, so the list is hidden and the chart has no
        // entries, with a zero total.
        openStatement();
        assertEquals(View.GONE, drawer.findViewById(R.id.recyclerViewStatement).getVisibility());
        ((Spinner) drawer.findViewById(R.id.spinner_view_option)).setSelection(1);
        assertTrue(waitFor(() -> drawer.findViewById(R.id.linechart_statement).isShown()));
        assertEquals(0, chartData().getEntryCount());
        assertEquals("0.00 SGD", text(R.id.ctv_total_sgd));
    }
}
