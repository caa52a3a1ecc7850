/*
 * Picks user-facing permission text from the app's string resources. The camera method checks the
 * camera grant through hasPermission and returns a no-permission message when the grant is
 * missing, or the storage message when it is held. The location method returns the same location
 * message either way, and the storage method returns its message without any check.
 */
package com.dallavik.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.dallavik.android.R;

public class MarshMallowPermissionMessage {

    public static String getCameraPermissionMessage(Activity activity) {

        if (!hasPermission(activity, Manifest.permission.CAMERA)) {
            return activity.getResources().getString(R.string.msg_no_permission_photos_and_videos);
        }
        return activity.getResources().getString(R.string.msg_storage);
    }

    public static String getLocationPermissionMessage(Activity activity) {

        if (!hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return activity.getResources().getString(R.string.msg_no_permission_location);
        }
        return activity.getResources().getString(R.string.msg_no_permission_location);
    }

    /**
     * True only when this process or its caller holds the grant.
     */
    public static boolean hasPermission(Activity activity, String permission) {

       // The check returns PERMISSION_GRANTED or PERMISSION_DENIED, so any other result, including
       // one for an unknown permission name, reads as not held.
       return activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getStorageAccessMessage(Activity activity) {
        return activity.getResources().getString(R.string.msg_storage);
    }
}
