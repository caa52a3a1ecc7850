/*
 * Declares helper operations an activity view offers: hiding the keyboard, looking up resources
 * and checking the network.
 */
package com.dallavik.android.ui.baseui;

import android.graphics.drawable.Drawable;

public interface BaseActivityView {
    void hideKeyboard();

    Drawable getResDrawable(int resId);

    int getResColor(int color);

    boolean isNetworkConnected();
}
