/*
 * Applies the shared regular typeface from TypeFaceInstance right after the superclass
 * constructor, replacing any typeface the XML attributes set.
 */
package com.dallavik.android.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dallavik.android.typefacehandler.TypeFaceInstance;

/**
 * Edit text in the app's regular font.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypeFaceInstance.getRegularFont(context));
    }
}
