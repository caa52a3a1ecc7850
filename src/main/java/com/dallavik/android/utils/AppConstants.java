/*
 * Holds app-wide settings as static fields: server base addresses, the API version path, input and
 * paging limits, fallback screen size, colors, meal labels and date patterns. Fields without
 * final, such as DEVICE_ID, THEME_COLOR and the screen size, can be reassigned by any code at run
 * time, so the values here are only the starting ones.
 */
package com.dallavik.android.utils;

public class AppConstants {
    public static final int ANDROID_CONNECTION_TIMEOUT = 120000;

    public static String DEVICE_ID = "1";
    public static final String DEVICE_TYPE = "2";

    public static String PACKAGE_NAME = "com.dallavik.android";
    public static String APP_TITLE = "DallaVik";
    /**
     * Ends with a slash and is appended to every base URL below, so a relative endpoint path can
     * be concatenated straight onto any of them.
     */
    public static final String API_VERSION = "v1_0/";
    public static String THEME_COLOR = "#e55652";
    public static final String APPLICATION_DIR_NAME = "DallaVik";
    public static final String IMAGES_DIR = "/Images/";
    public static final String VIDEOS_DIR = "/Videos/";
    public static final String MMC_LIVE_URL = "https://vendor-site.example/app/api/" + API_VERSION;
    public static final String LIVE_URL = "https://www.client-site.example/api/" + API_VERSION;
    public static final String DEV_AWS = "https://www.client-site.example/demo/app/api/" + API_VERSION;
    public static final String LIVE_BASIC_URL = "https://www.client-site.example/api/" + API_VERSION;
    public static final String DEV_URL = "https://dev.vendor-site.example/app/api/" + API_VERSION;

    public static final String LOCAL_URL_1 = "http://192.168.0.2/app/api/" + API_VERSION;
    public static final String LOCAL_URL_2 = "http://192.168.0.14/app/api/" + API_VERSION;

    public static final String API_KEY = "YOUR_API_KEY";
    public static final String API_SECRET = "YOUR_API_SECRET";

    public static final int COUNTRY_CODE_TXT_LIMIT = 5;
    public static final int PASSWORD_LENGTH_MAX_LIMIT = 50;
    public static final int PAGENUMBER_LIMIT = 20;
    public static final int ZoomMap = 15;
    public static final int PHONE_NUMBER_TXT_LIMIT = 11;
    public static int screenWidth = 800;
    public static int screenHeight = 1024;

    public static class Color {
        public static String RED_COLOR = "#E9374C";
        public static String GREEN_COLOR = "#359D53";

    }
    public static class MealType {
        public static final String MAIN_MEAL = "Main Meals left";
        public static final String SUB_MEAL = "Sub Meals left";

    }

    /**
     * Patterns use java.text.SimpleDateFormat letters: quoted text prints literally, h and hh are
     * 12-hour with a for the AM/PM marker, HH is 24-hour, EEEE is the full weekday and MMM the
     * short month.
     */
    public static class dateFormate {
        public static final String CONVERT_DATE_FORMAT_AMPM = "dd MMM yyyy hh:mm aa";
        public static final String SERVER_DATE_FORMAT_SEC = "yyyy-MM-dd HH:mm:ss";

        /**
         * At 3:05 in the afternoon this prints "Today at 3:05PM", since h has no padding and a
         * follows mm with no space.
         */
        public static final String today = "'Today at' h:mma";
        public static final String tomorrow = "'Tomorrow at' h:mma";
        public static final String yesterday = "'Yesterday at' h:mma";
        public static final String sameWeek = "EEEE 'at' h:mma";
        public static final String sameYear = "MMM d 'at' h:mma";
        /**
         * Same pattern as sameYear, and moreThenOneDays matches sameWeek, but each is its own
         * constant, so changing one leaves the other as it is.
         */
        public static final String moreThenSevenDays = "MMM d 'at' h:mma";
        public static final String moreThenOneDays = "EEEE 'at' h:mma";
        public static final String moreThanYear = "MMMM d, yyyy";

        public static final String moreThenOneYear = "MMM d , yyyy 'at' h:mma";
        public static final String moreThenOneYearEvent = "EEE, MMM d, yyyy 'at' h:mma";
        public static final String moreThenSevenDaysEvent = "EEE, MMM d 'at' h:mma";
        public static final String sameYearEvent = "EEE, MMM d 'at' h:mma";
        public static final String moreThanYearEvent = "EEE, MMM d, yyyy 'at' h:mma";


    }
}
