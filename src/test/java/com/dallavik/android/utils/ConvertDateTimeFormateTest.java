/*
 * Pins the default locale to US and the default zone to Asia/Kolkata around each test, then checks
 * the static date helpers of ConvertDateTimeFormate. The cases cover day start and end bounds,
 * plain reformatting, conversion between local time and UTC both ways, the Monday-to-Sunday week
 * label, and the current month, year and today checks. setUp saves the previous defaults and
 * tearDown puts them back, so other tests in the same JVM keep theirs.
 */
package com.dallavik.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ConvertDateTimeFormateTest {

    /**
     * The 24-hour pattern used as source or target in most cases.
     */
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private Locale locale;
    private TimeZone zone;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        zone = TimeZone.getDefault();
        // Fixed so that month names are English and the UTC offset is known whatever machine runs
        // the test.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void dayBoundsAndPlainReformat() {
        // The same day gives 00:00:00 as its start and 23:59:59 as its end, whichever input
        // pattern is used.
        assertEquals("2024-03-05 00:00:00", ConvertDateTimeFormate.convertDateFormatForStartDate("05/03/2024", "dd/MM/yyyy", FULL));
        assertEquals("2024-03-05 23:59:59", ConvertDateTimeFormate.convertDateFormatToDate("05/03/2024", "dd/MM/yyyy", FULL));
        assertEquals("2024-03-05 23:59:59", ConvertDateTimeFormate.convertDateFormatToDate("Mar 05, 2024", "MMM dd, yyyy", FULL));
        // Reformatting pads single digits and can turn a month number into its name.
        assertEquals("05/03/2024", ConvertDateTimeFormate.convertDateFormat("5/3/2024", "d/M/yyyy", "dd/MM/yyyy"));
        assertEquals("03", ConvertDateTimeFormate.convertDateFormat("3", "M", "MM"));
        assertEquals("March 2024", ConvertDateTimeFormate.convertDateFormat("03 2024", "M yyyy", "MMMM yyyy"));
        assertEquals("02:05 PM", ConvertDateTimeFormate.convertDateFormat("2024-03-05 14:05:00", FULL, "hh:mm a"));
        // unparsable text comes back unchanged
        assertEquals("bad", ConvertDateTimeFormate.convertDateFormat("bad", "dd/MM/yyyy", FULL));
    }

    @Test
    public void localToUtcAndBack() {
        // Asia/Kolkata is UTC+5:30
        assertEquals("2024-03-04 18:30:00", ConvertDateTimeFormate.convertLocalToUtcDate("2024-03-05 00:00:00", FULL, FULL));
        // Subtracting 5:30 from 23:59:59 gives 18:29:59 on the same day, while midnight lands at
        // 18:30 on the day before.
        assertEquals("2024-03-05 18:29:59", ConvertDateTimeFormate.convertLocalToUtcDate("2024-03-05 23:59:59", FULL, FULL));
        assertEquals("2024-03-05 00:00:00", ConvertDateTimeFormate.convertUTCToLocalDate("2024-03-04 18:30:00", FULL, FULL));
        // The source pattern uses 12-hour hh with no AM/PM marker, so 10:30 parses as morning, and
        // adding 5:30 gives 4:00 PM.
        assertEquals("March 05, 2024 | 4:00 PM",
                ConvertDateTimeFormate.convertUTCToLocalDate("2024-03-05 10:30:00", "yyyy-MM-dd hh:mm:ss", "MMMM dd, yyyy | h:mm a"));
    }

    @Test
    public void weekRunsMondayToSundayAndLeavesCalendarAlone() {
        Calendar calendar = Calendar.getInstance();
        // Every day of one Monday-to-Sunday week maps to the same label, and the Calendar passed
        // in must keep its own day afterwards.
        for (int day = 4; day <= 10; day++) { // Mon 4 .. Sun 10 March 2024
            calendar.set(2024, Calendar.MARCH, day);
            assertEquals("Mar 04, 2024-Mar 10, 2024", ConvertDateTimeFormate.getCurrentWeekUtils(calendar));
            assertEquals(day, calendar.get(Calendar.DAY_OF_MONTH));
        }
        // For a Tuesday at year end, the week starts on a Monday in the old year and ends in the
        // new one.
        calendar.set(2024, Calendar.DECEMBER, 31); // a Tuesday, week crosses the year
        assertEquals("Dec 30, 2024-Jan 05, 2025", ConvertDateTimeFormate.getCurrentWeekUtils(calendar));
    }

    @Test
    public void currentMonthYearAndToday() {
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH) + 1, ConvertDateTimeFormate.getCurrentMonth());
        assertEquals(now.get(Calendar.YEAR), ConvertDateTimeFormate.getCurrentYear());
        assertTrue(ConvertDateTimeFormate.isToday(new Date()));
        // isToday is false for a date two days back, and for null it returns false rather than
        // throwing.
        assertFalse(ConvertDateTimeFormate.isToday(new Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)));
        assertFalse(ConvertDateTimeFormate.isToday(null));
    }
}
