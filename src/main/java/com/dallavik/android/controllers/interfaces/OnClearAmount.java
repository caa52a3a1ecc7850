/*
 * Callback signalling, through a boolean flag, whether an amount should be cleared.
 */
package com.dallavik.android.controllers.interfaces;

public interface  OnClearAmount {
    void clearAmount(boolean isClear);
}
