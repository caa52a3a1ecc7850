/*
 * Holds a public developer-mode flag, which defaults to true, and a log tag taken from the app
 * title constant.
 */
package com.dallavik.android.utils;

import android.app.Activity;
import android.content.Context;

public class LogShowHide {

    public static boolean developer_mode = true;
    private static String tag = AppConstants.APP_TITLE;

    public static void LogShowHideMethod(Activity activity, String msg) {
    }

    public static void LogShowHideMethod(Context activity, String msg) {
    }
}
