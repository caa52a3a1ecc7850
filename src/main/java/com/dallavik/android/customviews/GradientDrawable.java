package com.dallavik.android.customviews;

/**
 * This class shares its name with the platform drawable, so the platform type is always written
 * fully qualified here.
 */
public class GradientDrawable {
    public static android.graphics.drawable.GradientDrawable setDrawableBackGround(int fillColor, int strokeColor, int strokeSize,
                                                                                   float chAngle, float cIAngle, float cJAngle, float cKAngle) {
        android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setStroke(strokeSize, strokeColor);
        // The radii run clockwise from top-left as x/y pairs, so ch, cI, cJ and cK set the
        // top-left, top-right, bottom-right and bottom-left corners.
        gradientDrawable.setCornerRadii(new float[]{chAngle, chAngle, cIAngle, cIAngle, cJAngle, cJAngle, cKAngle, cKAngle});
        return gradientDrawable;
    }
}
