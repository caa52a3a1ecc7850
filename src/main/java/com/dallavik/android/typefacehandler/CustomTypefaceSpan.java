package com.dallavik.android.typefacehandler;

import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import android.graphics.Typeface;

/**
 * TypefaceSpan that draws and measures its text with the given Typeface (e.g. an asset font)
 * instead of the family name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(newType);
    }
}
