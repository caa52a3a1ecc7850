package com.dallavik.android.utils;

import android.app.Activity;

public class GetResources {

    /**
     * Returns the string resource named like the server message, if the app has one, else the
     * message itself.
     */
    public static String getDefaultString(Activity activity, String message) {
        int id = activity.getResources().getIdentifier(message, "string", activity.getPackageName());
        return id == 0 ? message : activity.getString(id);
    }
}
