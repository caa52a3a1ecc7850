/*
 * Callback pair through which a dialog host receives the user's yes or no choice.
 */
package com.dallavik.android.controllers.interfaces;

public interface DialogOnClickListener {
    void onDialogClickYes();
    void onDialogClickNo();
}
