package com.dallavik.android.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dallavik.android.typefacehandler.TypeFaceInstance;

/**
 * Number picker in the app's regular font.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The picker adds its input field while its own constructor runs, before it copies the field's
     * typeface to the wheel, so setting the font here styles both.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            ((EditText) child).setTypeface(TypeFaceInstance.getRegularFont(getContext()));
        }
    }
}
