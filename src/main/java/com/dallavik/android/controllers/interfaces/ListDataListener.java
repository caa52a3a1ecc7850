/*
 * Callback that delivers a raw list together with the Intent it relates to.
 */
package com.dallavik.android.controllers.interfaces;

import android.content.Intent;

import java.util.List;

public interface ListDataListener {
    public void list(List list , Intent mIntent);
}
