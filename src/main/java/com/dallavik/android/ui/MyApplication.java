package com.dallavik.android.ui;

import android.app.Application;

import com.dallavik.android.typefacehandler.TypeFaceInstance;

/**
 * The application: loads the asset fonts once at start-up.
 */
public class MyApplication extends Application {
    public static TypeFaceInstance typeFaceInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        typeFaceInstance = new TypeFaceInstance(this);
    }
}
