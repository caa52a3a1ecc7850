/*
 * Wraps two app-private SharedPreferences files with typed getters that read the private one, plus
 * static helpers for a third file named by STR_PRIVATE_PREF and a SHA-256 password hasher. The
 * instance getters and the static helpers use different file names, so a value written through
 * getPrivateEditor cannot be read back with getString, getBoolean or getInt. Both constructors
 * open the same files, because a named getSharedPreferences call resolves to one app-wide file
 * whatever context makes it.
 */
package com.dallavik.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSharedPreferences {
    public static final String USER_ID = "mUserId";
    public static final String  IS_LOGIN= "isLoggedIn";


    public final static String STR_PRIVATE_PREF = "dallavik_private_pref";

    private Context context;
    private Activity activity;
    private SharedPreferences prefsPrivate;
    private SharedPreferences prefsRememberMe;

    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editorRememberMe;
    private final String PREFS_PRIVATE = "PREFS_PRIVATE";
    private final String PREFS_REMEMBER_ME = "PREFS_REMEMBER_ME";

    public AppSharedPreferences(Activity activity)
    {

        this.activity = activity;
        context = activity.getApplicationContext();
        prefsPrivate = this.activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
        prefsRememberMe = this.activity.getSharedPreferences(PREFS_REMEMBER_ME, Context.MODE_PRIVATE);

        editor = prefsPrivate.edit();
        editorRememberMe = prefsRememberMe.edit();

        editor.apply();
        editorRememberMe.apply();
    }

    public AppSharedPreferences(Context context)
    {

        this.context = context;
        prefsPrivate = this.context.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
        prefsRememberMe = this.context.getSharedPreferences(PREFS_REMEMBER_ME, Context.MODE_PRIVATE);

        editor = prefsPrivate.edit();
        editorRememberMe = prefsRememberMe.edit();

        editor.apply();
        editorRememberMe.apply();
    }

    public SharedPreferences getprefsPrivate() {
        return prefsPrivate;
    }

    public static SharedPreferences getPrivateSharedPref(Context context)
    {
        return context.getSharedPreferences(STR_PRIVATE_PREF, Context.MODE_PRIVATE);
    }
    public static SharedPreferences.Editor getPrivateEditor(Context context)
    {
        return getPrivateSharedPref(context).edit();
    }
    public SharedPreferences getPrefsRememberMe() {
        return prefsRememberMe;
    }

    /**
     * The editor is made once in the constructor and handed out shared; its edits reach the
     * remember-me file only after a later apply or commit on it.
     */
    public SharedPreferences.Editor getEditorRememberMe() {
        return editorRememberMe;
    }

    /**
     * Returns an empty string, not null, when the key is absent from the private file.
     */
    public String getString(String key)
    {
        return prefsPrivate.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return prefsPrivate.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue)
    {
        return prefsPrivate.getInt(key, defValue);
    }

    /**
     * The SHA-256 of a password as lowercase hex. The private "password" key keeps this, never the
     * password itself.
     */
    public static String hashPassword(String password)
    {
        try {
            StringBuilder hex = new StringBuilder();
            // Each byte prints as two hex digits, so 0x0a becomes "0a" rather than "a" and the
            // result is always 64 characters for the 32 digest bytes; a null password throws
            // NullPointerException here.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only wraps the checked exception
            // to keep the signature free of it.
            throw new IllegalStateException(e);
        }
    }
}
