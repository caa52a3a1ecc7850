package com.dallavik.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date text helpers. Patterns use the default locale; an unparsable input is returned unchanged.
 */
public class ConvertDateTimeFormate {

    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * 1 for January to 12 for December.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The given day at 00:00:00 local time, written with toPattern.
     */
    public static String convertDateFormatForStartDate(String date, String fromPattern, String toPattern) {
        return atTimeOfDay(date, fromPattern, toPattern, 0, 0, 0);
    }

    /**
     * The given day at 23:59:59 local time, written with toPattern.
     */
    public static String convertDateFormatToDate(String date, String fromPattern, String toPattern) {
        return atTimeOfDay(date, fromPattern, toPattern, 23, 59, 59);
    }

    private static String atTimeOfDay(String date, String fromPattern, String toPattern, int hour, int minute, int second) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(fromPattern).parse(date));
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
            calendar.set(Calendar.MILLISECOND, 0);
            return new SimpleDateFormat(toPattern).format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Reads the text as device-local time and writes it as UTC.
     */
    public static String convertLocalToUtcDate(String date, String fromPattern, String toPattern) {
        return convertZone(date, fromPattern, toPattern, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
    }

    /**
     * Reads the text as UTC and writes it as device-local time.
     */
    public static String convertUTCToLocalDate(String date, String fromPattern, String toPattern) {
        return convertZone(date, fromPattern, toPattern, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    private static String convertZone(String date, String fromPattern, String toPattern, TimeZone from, TimeZone to) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(fromPattern);
            in.setTimeZone(from);
            SimpleDateFormat out = new SimpleDateFormat(toPattern);
            out.setTimeZone(to);
            return out.format(in.parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * "MMM dd, yyyy-MMM dd, yyyy": Monday to Sunday of the week holding the given day, the same
     * Monday-first week MerchantStatementFragment steps through. The calendar is not changed.
     */
    public static String getCurrentWeekUtils(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
        Calendar day = (Calendar) calendar.clone();
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7));
        String start = format.format(day.getTime());
        day.add(Calendar.DATE, 6);
        return start + "-" + format.format(day.getTime());
    }

    /**
     * False for null.
     */
    public static boolean isToday(Date date) {
        if (date == null)
            return false;
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
