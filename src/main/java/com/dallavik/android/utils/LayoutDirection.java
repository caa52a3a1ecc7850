/*
 * Reports whether the current layout runs right to left, as one of View's layout direction
 * constants. Both overloads work the same way and read the shared static config, so config must be
 * assigned before either is called on API 17 or later. Earlier releases always get left to right.
 */
package com.dallavik.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

public class LayoutDirection {

    public static Configuration config;

    public static int getLayoutDirection(Activity activity) {
        
        // Configuration.getLayoutDirection exists only from API 17, which is why the version test
        // guards the call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
                return View.LAYOUT_DIRECTION_RTL;
            } else {
                return View.LAYOUT_DIRECTION_LTR;
            }
        } else {
            return View.LAYOUT_DIRECTION_LTR;
        }
    }

    public static int getLayoutDirection(Context context) {
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
                return View.LAYOUT_DIRECTION_RTL;
            } else {
                return View.LAYOUT_DIRECTION_LTR;
            }
        } else {
            return View.LAYOUT_DIRECTION_LTR;
        }
    }
}
