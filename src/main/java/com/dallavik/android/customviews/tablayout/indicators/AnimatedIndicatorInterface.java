/*
 * Declares what an animated tab indicator must provide: start and end positions as ints, a
 * settable play time, drawing onto a Canvas, and setters for height and color.
 */
package com.dallavik.android.customviews.tablayout.indicators;

import android.content.Context;
import android.graphics.Canvas;

public interface AnimatedIndicatorInterface {
    long DEFAULT_DURATION = 500;

    long getDuration();

    void setIntValues(int startLeft, int startRight, int startY, int endLeft, int endRight, int endY);

    void draw(Canvas canvas);

    void setCurrentPlayTime(long duration);

    void setSelectedTabIndicatorHeight(int height);

    void setSelectedTabIndicatorColor(int color, Context context);
}
