/*
 * Loads three typefaces from app assets once and shares them through static fields. The first
 * constructor call, made while the static context is still null, loads all three. Every getter
 * runs the constructor first, so later calls find the context set and just return the cached
 * typeface.
 */
package com.dallavik.android.typefacehandler;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaceInstance {
    public static final int REGULAR = 0;

    public static final int SEMI_BOLD = 1;

    public static final int LIGHT = 2;

    public static final String REGULAR_FONT = "Montserrat-Regular.otf";
    public static final String SEMI_BOLD_FONT = "Montserrat-SemiBold.otf";
    public static final String LIGHT_FONT = "Montserrat-Light.otf";
    public static Typeface regularFont;
    public static Typeface semiboldFont;
    public static Typeface lightFont;
    private static Context context;


    /**
     * Keeps the first context it receives for the life of the process and ignores the argument on
     * later calls; reading the public fields before any call gives null.
     */
    public TypeFaceInstance(Context context) {
        if (TypeFaceInstance.context == null) {

            TypeFaceInstance.context = context;
            regularFont = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);
            semiboldFont = Typeface.createFromAsset(TypeFaceInstance.context.getAssets(), SEMI_BOLD_FONT);
            lightFont = Typeface.createFromAsset(TypeFaceInstance.context.getAssets(), LIGHT_FONT);
        }
    }

    public static Typeface getRegularFont(Context mContext) {
        new TypeFaceInstance(mContext);
        return regularFont;
    }

    public static Typeface getSemiboldFont(Context mContext) {
        new TypeFaceInstance(mContext);
        return semiboldFont;
    }

    public static Typeface getLightFont(Context mContext) {
        new TypeFaceInstance(mContext);
        return lightFont;
    }
}
