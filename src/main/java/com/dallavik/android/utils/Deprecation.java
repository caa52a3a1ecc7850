/*
 * Wraps ContextCompat.getColor, which resolves a color resource on every API level.
 */
package com.dallavik.android.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class Deprecation {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
