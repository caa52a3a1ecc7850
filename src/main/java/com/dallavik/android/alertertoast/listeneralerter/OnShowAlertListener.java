/*
 * Single-method callback interface: implementers supply onShow, which takes no arguments and
 * returns nothing.
 */
package com.dallavik.android.alertertoast.listeneralerter;

public interface OnShowAlertListener {

    void onShow();
}
