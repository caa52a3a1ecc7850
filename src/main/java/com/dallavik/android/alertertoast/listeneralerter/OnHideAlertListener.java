/*
 * Single-method callback interface: implementers supply onHide, which takes no arguments and
 * returns nothing.
 */
package com.dallavik.android.alertertoast.listeneralerter;

public interface OnHideAlertListener {

    void onHide();
}
