/*
 * Callbacks a fragment implements so its container can tell it to pause or resume.
 */
package com.dallavik.android.controllers.interfaces;

public interface FragmentLifeCycle {
    public void onPauseFragment();
    public void onResumeFragment();
}
