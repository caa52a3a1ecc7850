/*
 * Opens a link in a Custom Tab whose toolbar uses the app's theme color. When the
 * com.android.chrome package is installed and enabled, the tab is pinned to it; otherwise,
 * whichever app handles the URL opens it. The Activity and Context overloads do the same work, and
 * appInstalledOrNot supplies the package check.
 */
package com.dallavik.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dallavik.android.R;

public class OpenCustomTabsIntent {

    public static void openCustomTabsIntent(Activity context, String link) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(Deprecation.getColor(context, R.color.ThemeColor));

        CustomTabsIntent customTabsIntent = builder.build();

        // Setting the package sends the tab to that package; without it, the system picks the
        // handler.
        if(appInstalledOrNot(context,"com.android.chrome"))
            customTabsIntent.intent.setPackage("com.android.chrome");

        customTabsIntent.launchUrl(context, Uri.parse(link));
    }

    public static void openCustomTabsIntent(Context context, String link) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(Deprecation.getColor(context, R.color.ThemeColor));

        CustomTabsIntent customTabsIntent = builder.build();

        if(appInstalledOrNot(context,"com.android.chrome"))
            customTabsIntent.intent.setPackage("com.android.chrome");

        customTabsIntent.launchUrl(context, Uri.parse(link));
    }

    /**
     * This is true only when the package packageName is installed and enabled.
     */
    public static boolean appInstalledOrNot(Activity context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, and the catch
            // turns that into false. An installed but disabled app also gives false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if(context.getPackageManager().getApplicationInfo(packageName, 0).enabled){
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Runs the same check as the Activity overload.
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if(context.getPackageManager().getApplicationInfo(packageName, 0).enabled){
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }
}
