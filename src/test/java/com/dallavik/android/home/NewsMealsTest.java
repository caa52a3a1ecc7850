/*
 * Tests the donor news page, which the drawer opens on when started with the firebase_screen
 * extra. news() waits for both the news list and the meal total. pickMonth sets the month through
 * the year-month dialog, and graph() and meals() read the chart's first data set so that its
 * per-day values can be summed. The tests cover news order and the offline reload, how the meal
 * total follows month, zone and the location button, and the per-day graph with its touch marker
 * and reset.
 */
package com.dallavik.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallavik.android.R;
import com.dallavik.android.customviews.YearMonthPickerDialog;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.fragments.DonorNewsFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The news page of the donor home: news list, meals served per zone and month, and the meal graph. */
@RunWith(RobolectricTestRunner.class)
public class NewsMealsTest extends DonorSession {

    private static DonorNavigationDrawerActivity news() {
        DonorNavigationDrawerActivity a = open("firebase_screen", "firebase_notification");
        // " Meals" appears only once the meal total has loaded, so both halves of the page are
        // ready when this returns.
        assertTrue(waitFor(() -> shown(a).contains("Holiday hours") && shown(a).contains(" Meals")));
        return a;
    }

    /**
     * month0 is zero-based, as setMonth takes it, and the positive button commits the year and
     * month together.
     */
    private static void pickMonth(DonorNavigationDrawerActivity a, int year, int month0) {
        click(a, R.id.ctv_month_year);
        YearMonthPickerDialog d = (YearMonthPickerDialog) ShadowDialog.getLatestDialog();
        d.setYear(year);
        d.setMonth(month0);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static LineDataSet graph(DonorNavigationDrawerActivity a) {
        // Only the first data set is read, and it holds one entry per day of the chosen month.
        return ((LineChart) a.findViewById(R.id.linechart)).getData().getDataSets().get(0);
    }

    @Test
    public void newsForDonorNewestFirstInLocalTimeAndOfflineFromTable() {
        String s = shown(news());
        // Newest news comes first, so the indexOf positions must rise down the list.
        assertTrue(s, s.indexOf("Holiday hours") < s.indexOf("New partner stores")
                && s.indexOf("New partner stores") < s.indexOf("Thank you for 1,000 meals"));
        // Each item shows its date and time in the default zone set by DonorSession, then its body
        // on the next line.
        assertTrue(s, s.contains("December 10, 2026 | 5:30 PM\nSome stores close early on 31 December."));
        // An item that must not appear on the donor's list.
        assertFalse(s, s.contains("Statement update"));
        offline();
        DonorNavigationDrawerActivity a = open("firebase_screen", "firebase_notification");
        // Offline, the reopened page lists news from the local table; this item's text shows that
        // stored rows were read back.
        assertTrue(waitFor(() -> shown(a).contains("December 05, 2026 | 4:30 PM\nFive more stores")));
    }

    @Test
    public void mealTotalFollowsMonthAndZoneAndLocationButtonResetsMonth() {
        DonorNavigationDrawerActivity a = news();
        // With no month or zone chosen, the total covers all zones for the current month.
        assertEquals("10 Meals", text(a, R.id.ctv_total_meal_show));
        pickMonth(a, 2026, 10);
        assertTrue(waitFor(() -> text(a, R.id.ctv_total_meal_show).equals("18 Meals")));
        ((SeekBar) a.findViewById(R.id.seekBar_Zones)).setProgress(1);
        // Zone slider step 1 selects the North East zone and keeps the month already chosen.
        assertTrue(waitFor(() -> text(a, R.id.ctv_total_meal_show).equals("4 Meals")));
        assertEquals("North East zone", text(a, R.id.ctv_meal_heading));
        assertEquals("November 2026", text(a, R.id.ctv_month_year));

        // The location button drops both choices, putting the month back to the current one and
        // the zone back to all zones, so the total returns to the first 10.
        click(a, R.id.cciv_location);
        assertTrue(waitFor(() -> text(a, R.id.ctv_total_meal_show).equals("10 Meals")));
        assertEquals("December 2026", text(a, R.id.ctv_month_year));
        assertEquals("Total for all zones", text(a, R.id.ctv_meal_heading));

        // The news fragment is a child of the drawer's first fragment; calling onYearMonthSet on
        // it directly passes a month that the dialog itself may not offer.
        for (Fragment f : a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            // Month index 0 of the next year lies after the current month, so the page must refuse
            // it and keep the shown month.
            if (f instanceof DonorNewsFragment) ((DonorNewsFragment) f).onYearMonthSet(2027, 0);
        }
        assertTrue(waitFor(() -> shown(a).contains("Invalid month: it cannot be in the future.")));
        assertEquals("December 2026", text(a, R.id.ctv_month_year));
    }

    @Test
    public void graphShowsMealsPerDayAndItsMarker() {
        DonorNavigationDrawerActivity a = news();
        // The graph button charts the current month, whose days sum to the same 10 meals as the
        // total.
        click(a, R.id.cciv_graph);
        assertTrue(waitFor(() -> meals(a) == 10));
        pickMonth(a, 2026, 9);
        assertTrue(waitFor(() -> meals(a) == 12));
        // Month index 9 has 31 days, and the set has one entry per day, including days without
        // meals.
        assertEquals(31, graph(a).getEntryCount());
        assertEquals(2f, graph(a).getEntryForXValue(12).getY(), 0);

        LineChart chart = a.findViewById(R.id.linechart);
        // The chart is drawn once before the touch and again after it, so the highlight made by
        // the tap is rendered and the marker view is filled with the touched entry's value.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        long t = SystemClock.uptimeMillis();
        // The tap lands near the right edge, half way down, which falls on one of the month's last
        // days.
        float x = chart.getWidth() - 20, y = chart.getHeight() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        chart.draw(canvas);
        // The marker view is read from the chart's private field.
        View marker = ReflectionHelpers.getField(chart, "marker");
        assertEquals("1", ((TextView) marker.findViewById(R.id.ctv_markertText)).getText().toString());

        ((SeekBar) a.findViewById(R.id.seekBar_Zones)).setProgress(1);
        // Zone slider step 1 narrows the graph to that zone, which has 3 meals in this month.
        assertTrue(waitFor(() -> meals(a) == 3));
        click(a, R.id.cciv_graph);
        // A second tap on the graph button returns to the current month with the all-zones total
        // of 10.
        assertEquals("December 2026", text(a, R.id.ctv_month_year));
        assertTrue(waitFor(() -> meals(a) == 10));
    }

    /** The meals of all the graph's days. */
    private static int meals(DonorNavigationDrawerActivity a) {
        LineDataSet set = graph(a);
        float total = 0;
        // Adds the y value for each x from 1 up to the entry count, and a null set gives 0; with
        // 31 entries, days 1 to 31 are added.
        for (int day = 1; set != null && day <= set.getEntryCount(); day++) total += set.getEntryForXValue(day).getY();
        // Rounding absorbs the float error from adding the y values.
        return Math.round(total);
    }
}
