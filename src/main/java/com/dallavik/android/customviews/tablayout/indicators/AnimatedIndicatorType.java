/*
 * Lists the five indicator animation styles that can be selected by name.
 */
package com.dallavik.android.customviews.tablayout.indicators;

public enum AnimatedIndicatorType {
    DACHSHUND,
    POINT_MOVE,
    LINE_MOVE,
    POINT_FADE,
    LINE_FADE
}
