/*
 * Holds app-wide constant values: a device type code, API credentials, the app title and package
 * name, dialog corner radius, a contact address, storage folder names and the API version path.
 */
package com.dallavik.android.constants;

public class AppConstants {
    public static final String DEVICE_TYPE = "2";
    public static String API_KEY = "YOUR_API_KEY";
    public static String API_SECRET = "YOUR_API_SECRET";


    public static String APP_TITLE = "DallaVik";
    public static String PACKAGE_NAME = "com.concierge.android";
    public static int DIALOG_BORDER_RADIUS = 40;
    public static String CONTACT_US_EMAIL = "support@mail.example";
    public static final String APPLICATION_DIR_NAME = "DallaVik";
    /**
     * The folder names start and end with a slash, so each fits between a parent path and a file
     * name.
     */
    public static final String IMAGES_DIR = "/Images/";
    public static final String VIDEOS_DIR = "/Videos/";
    public static final String DEVICE_DIR = "/Device Info/";
    public static final String API_VERSION = "v1_0/";

    public static String DEVICE_ID = "1";

}
