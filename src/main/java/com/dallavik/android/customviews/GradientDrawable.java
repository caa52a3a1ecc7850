/*
 * Builds a platform gradient drawable with a solid fill, a stroke and four separately sized corner
 * radii in one static call. Because this class shares the platform type's simple name, the
 * platform class is always written out in full.
 */
package com.dallavik.android.customviews;

public class GradientDrawable {
    public static android.graphics.drawable.GradientDrawable setDrawableBackGround(int fillColor, int strokeColor, int strokeSize,
                                                                                   float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable();
        gradientDrawable.setColor(fillColor);
        // setStroke takes the width first and the colour second, the reverse of this method's
        // parameter order; the width is in pixels.
        gradientDrawable.setStroke(strokeSize, strokeColor);
        // The radii run clockwise from top-left as x/y pairs, one pair per corner.
        gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        return gradientDrawable;
    }
}
