/*
 * Single callback invoked so an implementer can react to a sign-out.
 */
package com.dallavik.android.controllers.interfaces;

public interface SignOutListener {
    void OnSignOut();
}
